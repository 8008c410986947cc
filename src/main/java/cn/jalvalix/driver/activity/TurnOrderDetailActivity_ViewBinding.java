/*
 * Looks up the views of the transfer-order detail screen under a given root view, assigns them to
 * the activity's fields, and sends clicks on seven of them to the activity's single onViewClicked
 * handler. The base class bindings run first through super, then every lookup here, each of which
 * is required and fails if its id is absent. The seven clickable views are kept in private fields
 * so unbind can remove their listeners. unbind clears the activity's fields and those listeners,
 * then hands off to the base class, and may be called only once.
 */
package cn.jalvalix.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;
import cn.jalvalix.driver.common.ui.CircleImageView;

/**
 * 转单订单详情
 * 转单订单接受或者拒绝
 */


public class TurnOrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private TurnOrderDetailActivity target;

  /**
   * Clickable views kept only so unbind can remove their click listeners; the two address rows at
   * the end have no matching field on the activity.
   */
  private View shopCallPhoneView;
  private View customerCallPhoneView;
  private View driverCallPhoneView;
  private View refuseOrderView;
  private View receiveOrderView;
  private View shopAddressView;
  private View customerAddressView;

  @UiThread
  public TurnOrderDetailActivity_ViewBinding(TurnOrderDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the whole content layout is searched;
    // the activity's layout must already be set or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TurnOrderDetailActivity_ViewBinding(final TurnOrderDetailActivity target, View source) {
    // Base class bindings are done first, before this screen's own fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws instead of returning null when the id is missing or the view
    // has the wrong type; the quoted text only names the field in that error.
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    // Reused for each clickable view: looked up once, cast for the activity field, kept in a
    // private field, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_shop_call_phone, "field 'ivShopCallPhone' and method 'onViewClicked'");
    target.ivShopCallPhone = Utils.castView(view, R.id.iv_shop_call_phone, "field 'ivShopCallPhone'", ImageView.class);
    shopCallPhoneView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap fires the handler once; the clicked view is passed on so one handler can
    // serve all seven views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_customer_call_phone, "field 'ivCustomerCallPhone' and method 'onViewClicked'");
    target.ivCustomerCallPhone = Utils.castView(view, R.id.iv_customer_call_phone, "field 'ivCustomerCallPhone'", ImageView.class);
    customerCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.llOrderContain = Utils.findRequiredViewAsType(source, R.id.ll_order_contain, "field 'llOrderContain'", LinearLayout.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
    target.tvCreatOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_order_time, "field 'tvCreatOrderTime'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvPossibleSendTime = Utils.findRequiredViewAsType(source, R.id.tv_possible_send_time, "field 'tvPossibleSendTime'", TextView.class);
    // The avatar view must be a CircleImageView, not just any ImageView, or the type check fails.
    target.ivDriverAvater = Utils.findRequiredViewAsType(source, R.id.iv_driver_avater, "field 'ivDriverAvater'", CircleImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverAddress = Utils.findRequiredViewAsType(source, R.id.tv_driver_address, "field 'tvDriverAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_driver_call_phone, "field 'ivDriverCallPhone' and method 'onViewClicked'");
    target.ivDriverCallPhone = Utils.castView(view, R.id.iv_driver_call_phone, "field 'ivDriverCallPhone'", ImageView.class);
    driverCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvComeToWhere = Utils.findRequiredViewAsType(source, R.id.tv_come_to_where, "field 'tvComeToWhere'", TextView.class);
    target.tvTurnOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_turn_order_remark, "field 'tvTurnOrderRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refuse_order, "field 'tvRefuseOrder' and method 'onViewClicked'");
    target.tvRefuseOrder = Utils.castView(view, R.id.tv_refuse_order, "field 'tvRefuseOrder'", TextView.class);
    refuseOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive_order, "field 'tvReceiveOrder' and method 'onViewClicked'");
    target.tvReceiveOrder = Utils.castView(view, R.id.tv_receive_order, "field 'tvReceiveOrder'", TextView.class);
    receiveOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The shop address row is clickable but has no activity field, so it is found without a cast
    // and only given a listener.
    view = Utils.findRequiredView(source, R.id.linearlayout_shop_address, "method 'onViewClicked'");
    shopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_customer_address, "method 'onViewClicked'");
    customerAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local and cleared first, so a repeated unbind fails at the null
    // check instead of working on fields that are already null.
    TurnOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be released even if the activity object is still
    // reachable.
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
    target.tvOrderRemark = null;
    target.tvCreatOrderTime = null;
    target.tvOrderCode = null;
    target.tvPossibleSendTime = null;
    target.ivDriverAvater = null;
    target.tvDriverName = null;
    target.tvDriverAddress = null;
    target.ivDriverCallPhone = null;
    target.tvComeToWhere = null;
    target.tvTurnOrderRemark = null;
    target.tvRefuseOrder = null;
    target.tvReceiveOrder = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // activity.
    shopCallPhoneView.setOnClickListener(null);
    shopCallPhoneView = null;
    customerCallPhoneView.setOnClickListener(null);
    customerCallPhoneView = null;
    driverCallPhoneView.setOnClickListener(null);
    driverCallPhoneView = null;
    refuseOrderView.setOnClickListener(null);
    refuseOrderView = null;
    receiveOrderView.setOnClickListener(null);
    receiveOrderView = null;
    shopAddressView.setOnClickListener(null);
    shopAddressView = null;
    customerAddressView.setOnClickListener(null);
    customerAddressView = null;

    // Base bindings are released last, the reverse of the constructor's order.
    super.unbind();
  }
}
