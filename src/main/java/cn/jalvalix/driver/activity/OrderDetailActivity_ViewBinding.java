/*
 * Binds OrderDetailActivity's annotated fields and its click handler to the layout. The
 * constructor looks up each view by ID, casts it to the field's type and stores it in the
 * activity. It fails at once if a required view is absent or has another type. Six views also get
 * a click listener that forwards to onViewClicked, and they are kept in fields here so unbind can
 * detach them. unbind undoes this once: it clears the activity's fields and the listeners, then
 * calls the parent's unbind; a second call throws.
 */
package cn.jalvalix.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;

public class OrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null means the binding has already been cleared.
   */
  private OrderDetailActivity target;

  /**
   * Kept only so unbind can remove the listener; the six View fields pair one to one with the
   * clickable IDs.
   */
  private View ivShopCallPhoneView;

  private View ivCustomerCallPhoneView;

  private View linearlayoutShopAddressView;

  private View linearlayoutCustomerAddressView;

  private View rlFromAddressView;

  private View rlToAddressView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, so it can only succeed after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    // The parent binding handles the base activity's own views first.
    super(target, source);

    this.target = target;

    View view;
    // The quoted description is used only in the error message when the view is missing or has
    // another type.
    target.tvRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'tvRemainingTime'", TextView.class);
    target.tvOrderEarn = Utils.findRequiredViewAsType(source, R.id.tv_order_earn, "field 'tvOrderEarn'", TextView.class);
    target.tvOrderDistance = Utils.findRequiredViewAsType(source, R.id.tv_order_distance, "field 'tvOrderDistance'", TextView.class);
    target.tvOrderSendTime = Utils.findRequiredViewAsType(source, R.id.tv_order_send_time, "field 'tvOrderSendTime'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    // For a view that is both a field and a click target, the raw View is looked up once, then
    // cast for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.iv_shop_call_phone, "field 'ivShopCallPhone' and method 'onViewClicked'");
    target.ivShopCallPhone = Utils.castView(view, R.id.iv_shop_call_phone, "field 'ivShopCallPhone'", ImageView.class);
    ivShopCallPhoneView = view;
    // DebouncingOnClickListener drops clicks on any debounced view until the next main-loop pass,
    // so a quick double tap opens only one dialer or route screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_customer_call_phone, "field 'ivCustomerCallPhone' and method 'onViewClicked'");
    target.ivCustomerCallPhone = Utils.castView(view, R.id.iv_customer_call_phone, "field 'ivCustomerCallPhone'", ImageView.class);
    ivCustomerCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.llOrderContain = Utils.findRequiredViewAsType(source, R.id.ll_order_contain, "field 'llOrderContain'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
    target.tvCreatOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_order_time, "field 'tvCreatOrderTime'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.llPossibleSendTime = Utils.findRequiredViewAsType(source, R.id.ll_possible_send_time, "field 'llPossibleSendTime'", LinearLayout.class);
    target.tvPossibleSendTime = Utils.findRequiredViewAsType(source, R.id.tv_possible_send_time, "field 'tvPossibleSendTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.linearlayout_shop_address, "field 'linerlyoutShopAddress' and method 'onViewClicked'");
    target.linerlyoutShopAddress = Utils.castView(view, R.id.linearlayout_shop_address, "field 'linerlyoutShopAddress'", LinearLayout.class);
    linearlayoutShopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_customer_address, "field 'linerlyoutCustomerAddress' and method 'onViewClicked'");
    target.linerlyoutCustomerAddress = Utils.castView(view, R.id.linearlayout_customer_address, "field 'linerlyoutCustomerAddress'", LinearLayout.class);
    linearlayoutCustomerAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopMobile = Utils.findRequiredViewAsType(source, R.id.tv_shop_mobile, "field 'tvShopMobile'", TextView.class);
    target.tvCustomerMobile = Utils.findRequiredViewAsType(source, R.id.tv_customer_mobile, "field 'tvCustomerMobile'", TextView.class);
    target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", ImageView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", RelativeLayout.class);
    // rl_from_address and rl_to_address have no field in the activity; here they serve only as
    // click targets.
    view = Utils.findRequiredView(source, R.id.rl_from_address, "method 'onViewClicked'");
    rlFromAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_to_address, "method 'onViewClicked'");
    rlToAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Guards against unbinding twice; target is set to null right after, so any later call fails
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the views, so the old layout is not
    // kept alive through the activity.
    target.tvRemainingTime = null;
    target.tvOrderEarn = null;
    target.tvOrderDistance = null;
    target.tvOrderSendTime = null;
    target.tvDistance = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.ivShopCallPhone = null;
    target.tvCustomerAddress = null;
    target.tvCustomerName = null;
    target.ivCustomerCallPhone = null;
    target.tvOrderNum = null;
    target.tvOrderPrice = null;
    target.llOrderContain = null;
    target.llRemark = null;
    target.tvOrderRemark = null;
    target.tvCreatOrderTime = null;
    target.tvOrderCode = null;
    target.llPossibleSendTime = null;
    target.tvPossibleSendTime = null;
    target.linerlyoutShopAddress = null;
    target.linerlyoutCustomerAddress = null;
    target.tvShopMobile = null;
    target.tvCustomerMobile = null;
    target.ivOrderType = null;
    target.tvOrderType = null;
    target.rlBg = null;

    // Listeners are removed because their anonymous classes hold the activity; leaving them in
    // place would keep the activity reachable from its views.
    ivShopCallPhoneView.setOnClickListener(null);
    ivShopCallPhoneView = null;
    ivCustomerCallPhoneView.setOnClickListener(null);
    ivCustomerCallPhoneView = null;
    linearlayoutShopAddressView.setOnClickListener(null);
    linearlayoutShopAddressView = null;
    linearlayoutCustomerAddressView.setOnClickListener(null);
    linearlayoutCustomerAddressView = null;
    rlFromAddressView.setOnClickListener(null);
    rlFromAddressView = null;
    rlToAddressView.setOnClickListener(null);
    rlToAddressView = null;

    // The parent's unbind runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
