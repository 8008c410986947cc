/*
 * Looks up the seven views of a history delivery order row in the given source view and stores
 * them on the holder, failing fast through findRequiredViewAsType if any id is missing or has
 * another view type; unbind later clears those references so the holder no longer keeps the row's
 * views alive.
 */
package cn.jalvalix.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;

public class HistoryDeliveryOrderItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which marks the bindings as cleared.
   */
  private HistoryDeliveryOrderItemAdapter.ViewHolder target;

  @UiThread
  public HistoryDeliveryOrderItemAdapter$ViewHolder_ViewBinding(
      HistoryDeliveryOrderItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.item_type = Utils.findRequiredViewAsType(source, R.id.item_type, "field 'item_type'", ImageView.class);
    target.llHistoryOrder = Utils.findRequiredViewAsType(source, R.id.ll_history_order, "field 'llHistoryOrder'", LinearLayout.class);
    target.llShopName = Utils.findRequiredViewAsType(source, R.id.ll_shop_name, "field 'llShopName'", LinearLayout.class);
    target.tvHistoryShopName = Utils.findRequiredViewAsType(source, R.id.tv_history_shop_name, "field 'tvHistoryShopName'", TextView.class);
    target.tvHistoryCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_history_customer_address, "field 'tvHistoryCustomerAddress'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvOrderEarn = Utils.findRequiredViewAsType(source, R.id.tv_order_earn, "field 'tvOrderEarn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryDeliveryOrderItemAdapter.ViewHolder target = this.target;
    // A second unbind call lands here and throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_type = null;
    target.llHistoryOrder = null;
    target.llShopName = null;
    target.tvHistoryShopName = null;
    target.tvHistoryCustomerAddress = null;
    target.tvOrderCode = null;
    target.tvOrderEarn = null;
  }
}
