package cn.jalvalix.driver.common.tool;

import android.view.View;
import android.widget.TextView;

public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Red-dot badge: shows the count ("99+" above 99) and hides the badge when the count is 0 or
     * less. A null view (e.g. a late reply after the screen was unbound) is ignored.
     */
    public static void setImageCount(TextView badge, int count) {
        if (badge == null) {
            return;
        }
        if (count <= 0) {
            badge.setText("");
            badge.setVisibility(View.GONE);
        } else {
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
            badge.setVisibility(View.VISIBLE);
        }
    }
}
