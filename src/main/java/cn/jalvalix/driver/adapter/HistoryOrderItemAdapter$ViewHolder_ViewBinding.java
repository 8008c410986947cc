/*
 * Looks up the five views of a history order row and stores them on HistoryOrderItemAdapter's
 * holder, throwing if a required view is missing or has another type; unbind clears them again.
 * Unlike the delivery row binding, no type icon is bound, although the other ids are the same.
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

public class HistoryOrderItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryOrderItemAdapter.ViewHolder target;

  @UiThread
  public HistoryOrderItemAdapter$ViewHolder_ViewBinding(HistoryOrderItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llHistoryOrder = Utils.findRequiredViewAsType(source, R.id.ll_history_order, "field 'llHistoryOrder'", LinearLayout.class);
    target.tvHistoryShopName = Utils.findRequiredViewAsType(source, R.id.tv_history_shop_name, "field 'tvHistoryShopName'", TextView.class);
    target.tvHistoryCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_history_customer_address, "field 'tvHistoryCustomerAddress'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvOrderEarn = Utils.findRequiredViewAsType(source, R.id.tv_order_earn, "field 'tvOrderEarn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderItemAdapter.ViewHolder target = this.target;
    // This guards against a double unbind: target is null only after a previous call has cleared
    // it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llHistoryOrder = null;
    target.tvHistoryShopName = null;
    target.tvHistoryCustomerAddress = null;
    target.tvOrderCode = null;
    target.tvOrderEarn = null;
  }
}
