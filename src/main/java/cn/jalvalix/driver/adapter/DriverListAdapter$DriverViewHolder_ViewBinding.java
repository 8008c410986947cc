/*
 * Connects the fields of a DriverListAdapter row holder to the row's views and routes taps on the
 * call icon to the holder's onViewClicked. The constructor resolves each id, failing if one is
 * absent or of the wrong type. It keeps the call-icon view so unbind can detach its listener.
 * unbind clears the fields and that listener once and throws on a repeat call.
 */
package cn.jalvalix.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.common.ui.CircleImageView;

public class DriverListAdapter$DriverViewHolder_ViewBinding implements Unbinder {
  private DriverListAdapter.DriverViewHolder target;

  /**
   * Kept only so unbind can remove the click listener attached here.
   */
  private View ivDriverCallPhoneView;

  @UiThread
  public DriverListAdapter$DriverViewHolder_ViewBinding(DriverListAdapter.DriverViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.llDriver = Utils.findRequiredViewAsType(source, R.id.ll_driver, "field 'llDriver'", LinearLayout.class);
    target.ivDriverAvater = Utils.findRequiredViewAsType(source, R.id.iv_driver_avater, "field 'ivDriverAvater'", CircleImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverStatus = Utils.findRequiredViewAsType(source, R.id.tv_driver_status, "field 'tvDriverStatus'", TextView.class);
    target.tvDriverAddress = Utils.findRequiredViewAsType(source, R.id.tv_driver_address, "field 'tvDriverAddress'", TextView.class);
    // Found as a plain View first, so the same reference receives both the field cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_driver_call_phone, "field 'ivDriverCallPhone' and method 'onViewClicked'");
    target.ivDriverCallPhone = Utils.castView(view, R.id.iv_driver_call_phone, "field 'ivDriverCallPhone'", ImageView.class);
    ivDriverCallPhoneView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another before the main
    // thread has posted its re-enable, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDistanceToMe = Utils.findRequiredViewAsType(source, R.id.tv_distance_to_me, "field 'tvDistanceToMe'", TextView.class);
    target.tvDistanceToShop = Utils.findRequiredViewAsType(source, R.id.tv_distance_to_shop, "field 'tvDistanceToShop'", TextView.class);
    target.tvDistanceToCustomer = Utils.findRequiredViewAsType(source, R.id.tv_distance_to_customer, "field 'tvDistanceToCustomer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverListAdapter.DriverViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llDriver = null;
    target.ivDriverAvater = null;
    target.tvDriverName = null;
    target.tvDriverStatus = null;
    target.tvDriverAddress = null;
    target.ivDriverCallPhone = null;
    target.tvDistanceToMe = null;
    target.tvDistanceToShop = null;
    target.tvDistanceToCustomer = null;

    // Detaching the listener removes its reference to target, so the view no longer reaches the
    // holder.
    ivDriverCallPhoneView.setOnClickListener(null);
    ivDriverCallPhoneView = null;
  }
}
