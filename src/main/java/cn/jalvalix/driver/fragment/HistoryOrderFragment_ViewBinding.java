/*
 * Looks up the four views by id in the inflated layout and stores them in the fragment's fields,
 * failing through Utils if any is missing or of the wrong type. unbind sets those fields and its
 * own reference to null, so a second call throws.
 */
package cn.jalvalix.driver.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.common.ui.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryOrderFragment_ViewBinding implements Unbinder {
  private HistoryOrderFragment target;

  @UiThread
  public HistoryOrderFragment_ViewBinding(HistoryOrderFragment target, View source) {
    this.target = target;

    target.tvTotalOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_total_order_num, "field 'tvTotalOrderNum'", TextView.class);
    target.historyOrderRecyclerview = Utils.findRequiredViewAsType(source, R.id.history_order_recyclerview, "field 'historyOrderRecyclerview'", EmptyRecyclerView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.historySmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.history_order_swipe_refresh_layout, "field 'historySmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalOrderNum = null;
    target.historyOrderRecyclerview = null;
    target.ivEmpty = null;
    target.historySmartRefreshLayout = null;
  }
}
