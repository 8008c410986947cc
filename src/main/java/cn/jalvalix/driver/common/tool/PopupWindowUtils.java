/*
 * Builds a full-width drop-down that lists drivers for an order transfer; tapping a row reports
 * its position to the caller's callback and then closes the popup. The caller receives the window
 * unshown and must display it.
 */
package cn.jalvalix.driver.common.tool;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.activity.TurnOrderActivity;
import cn.jalvalix.driver.adapter.DriverSelectPopWindowAdaptet;
import cn.jalvalix.driver.module.TurnOrderDriverSelect;

import java.util.List;

public class PopupWindowUtils {


    public static PopupWindow getDriverFilterPopupWindow(Context context, List<TurnOrderDriverSelect> beanList, final TurnOrderActivity.Callback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_turn_order_select, null);
        // Content sets the height; the final true makes the window focusable, so back presses and
        // key input go to the popup.
        final PopupWindow driverFilterPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        driverFilterPopupWindow.setOutsideTouchable(true);
        driverFilterPopupWindow.setFocusable(true);
        // On older Android releases a PopupWindow dismisses on outside touches and back only when
        // it has a background drawable.
        driverFilterPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        ListView listView = view.findViewById(R.id.lv_driver);
        DriverSelectPopWindowAdaptet driverAdapter = new DriverSelectPopWindowAdaptet(context, beanList);
        listView.setAdapter(driverAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is the tapped row's index in the list view; the callback runs before
                // the window is dismissed.
                callback.onItemClick(position);
                driverFilterPopupWindow.dismiss();
            }
        });
        driverFilterPopupWindow.setContentView(view);
        return driverFilterPopupWindow;
    }
}
