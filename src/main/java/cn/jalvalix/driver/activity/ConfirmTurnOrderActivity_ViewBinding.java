/*
 * Connects ConfirmTurnOrderActivity's sixteen annotated fields to views under a layout root, and
 * sends clicks on four of them to the activity's single onViewClicked. unbind clears those fields
 * and listeners, then releases the base binding.
 */
package cn.jalvalix.driver.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;
import cn.jalvalix.driver.common.ui.CircleImageView;

/**
 * Extends the base binding, so base-class views are bound first and released last.
 */
public class ConfirmTurnOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ConfirmTurnOrderActivity target;

  /**
   * The four clickable views are held apart from the activity's fields so unbind can still detach
   * their listeners after those fields are nulled.
   */
  private View ivDriverCallPhoneView;
  private View tvComeToMeView;
  private View tvComeToShopView;
  private View tvConfirmView;

  /**
   * Uses the window's decor view as the root, so the layout must already be set, as
   * ButterKnife.bind after setContentView ensures.
   */
  @UiThread
  public ConfirmTurnOrderActivity_ViewBinding(ConfirmTurnOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmTurnOrderActivity_ViewBinding(final ConfirmTurnOrderActivity target, View source) {
    // The base binding runs first, so its views are ready before these are looked up.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another class, naming the
    // field in the message.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.ivDriverAvater = Utils.findRequiredViewAsType(source, R.id.iv_driver_avater, "field 'ivDriverAvater'", CircleImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverStatus = Utils.findRequiredViewAsType(source, R.id.tv_driver_status, "field 'tvDriverStatus'", TextView.class);
    target.tvDriverAddress = Utils.findRequiredViewAsType(source, R.id.tv_driver_address, "field 'tvDriverAddress'", TextView.class);
    // Clickable views are first found as plain View, so one reference serves both the cast field
    // and the listener.
    view = Utils.findRequiredView(source, R.id.iv_driver_call_phone, "field 'ivDriverCallPhone' and method 'onViewClicked'");
    target.ivDriverCallPhone = Utils.castView(view, R.id.iv_driver_call_phone, "field 'ivDriverCallPhone'", ImageView.class);
    ivDriverCallPhoneView = view;
    // All four listeners pass the clicked view on, and onViewClicked tells them apart by id. The
    // debouncing base ignores further clicks until the main thread runs the re-enable step it
    // posts, so a double tap on confirm reaches onViewClicked once in that window.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDistanceToMe = Utils.findRequiredViewAsType(source, R.id.tv_distance_to_me, "field 'tvDistanceToMe'", TextView.class);
    target.tvDistanceToShop = Utils.findRequiredViewAsType(source, R.id.tv_distance_to_shop, "field 'tvDistanceToShop'", TextView.class);
    target.tvDistanceToCustomer = Utils.findRequiredViewAsType(source, R.id.tv_distance_to_customer, "field 'tvDistanceToCustomer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_come_to_me, "field 'tvComeToMe' and method 'onViewClicked'");
    target.tvComeToMe = Utils.castView(view, R.id.tv_come_to_me, "field 'tvComeToMe'", TextView.class);
    tvComeToMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_come_to_shop, "field 'tvComeToShop' and method 'onViewClicked'");
    target.tvComeToShop = Utils.castView(view, R.id.tv_come_to_shop, "field 'tvComeToShop'", TextView.class);
    tvComeToShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remark field needs no listener; requestConfirmTurn reads its text.
    target.etTurnOrderRemark = Utils.findRequiredViewAsType(source, R.id.et_turn_order_remark, "field 'etTurnOrderRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    ConfirmTurnOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShopName = null;
    target.tvShopAddress = null;
    target.tvCustomerAddress = null;
    target.tvCustomerName = null;
    target.ivDriverAvater = null;
    target.tvDriverName = null;
    target.tvDriverStatus = null;
    target.tvDriverAddress = null;
    target.ivDriverCallPhone = null;
    target.tvDistanceToMe = null;
    target.tvDistanceToShop = null;
    target.tvDistanceToCustomer = null;
    target.tvComeToMe = null;
    target.tvComeToShop = null;
    target.etTurnOrderRemark = null;
    target.tvConfirm = null;

    // Detaching each listener removes the reference these views hold to the activity through
    // target.
    ivDriverCallPhoneView.setOnClickListener(null);
    ivDriverCallPhoneView = null;
    tvComeToMeView.setOnClickListener(null);
    tvComeToMeView = null;
    tvComeToShopView.setOnClickListener(null);
    tvComeToShopView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    // Base fields are released last, in reverse of the constructor.
    super.unbind();
  }
}
