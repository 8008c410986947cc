/*
 * Fills the seven view fields of a DeliveryStatisticsAdapter row holder from its layout, and nulls
 * them on unbind. Every lookup requires the id to exist and the view to match the field's type, or
 * the constructor throws. unbind throws if it is called a second time.
 */
package cn.jalvalix.driver.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;

public class DeliveryStatisticsAdapter$DeliveryStatisticsViewHolder_ViewBinding implements Unbinder {
  private DeliveryStatisticsAdapter.DeliveryStatisticsViewHolder target;

  @UiThread
  public DeliveryStatisticsAdapter$DeliveryStatisticsViewHolder_ViewBinding(DeliveryStatisticsAdapter.DeliveryStatisticsViewHolder target,
      View source) {
    this.target = target;

    // rlTop must be a RelativeLayout; the remaining six lookups expect TextViews.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvShopOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_order_num, "field 'tvShopOrderNum'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.tv_send_time, "field 'tvSendTime'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvTel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryStatisticsAdapter.DeliveryStatisticsViewHolder target = this.target;
    // Reading target and then clearing it makes the binding one-shot, because a repeat call sees
    // null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTop = null;
    target.tvShopOrderNum = null;
    target.tvAddress = null;
    target.tvUserName = null;
    target.tvSendTime = null;
    target.tvSex = null;
    target.tvTel = null;
  }
}
