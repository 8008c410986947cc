/*
 * Binds the day header views of HistoryOrderListAdapter's holder (day text, order count and row
 * container) from the given view, throwing if one is missing; unbind clears them and may run only
 * once.
 */
package cn.jalvalix.driver.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;

public class HistoryOrderListAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private HistoryOrderListAdapter.HistoryViewHolder target;

  @UiThread
  public HistoryOrderListAdapter$HistoryViewHolder_ViewBinding(
      HistoryOrderListAdapter.HistoryViewHolder target, View source) {
    this.target = target;

    target.tvHistoryOrderDay = Utils.findRequiredViewAsType(source, R.id.tv_history_order_day, "field 'tvHistoryOrderDay'", TextView.class);
    target.tvHistoryOrderDayNum = Utils.findRequiredViewAsType(source, R.id.tv_history_order_day_num, "field 'tvHistoryOrderDayNum'", TextView.class);
    target.llHistoryOrderContain = Utils.findRequiredViewAsType(source, R.id.ll_history_order_contain, "field 'llHistoryOrderContain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderListAdapter.HistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above, while this call
    // still releases the fields below.
    this.target = null;

    target.tvHistoryOrderDay = null;
    target.tvHistoryOrderDayNum = null;
    target.llHistoryOrderContain = null;
  }
}
