/*
 * Connects DeliveryOrderDetailActivity to its layout: the constructor finds each view the activity
 * annotates, checks its type, stores it in the matching field, and wires four clickable views to
 * onViewClicked through debouncing listeners. unbind undoes this: it clears the target, nulls
 * every field, detaches the listeners and then lets the base binding release its own. The
 * activity's bound fields are usable only between construction and unbind.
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

public class DeliveryOrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null target marks the bindings as already cleared.
   */
  private DeliveryOrderDetailActivity target;

  /**
   * The click-target views are kept here only so unbind can detach their listeners.
   */
  private View ivCustomerCallPhoneView;

  private View ivShopCallPhoneView;

  private View rlFromAddressView;

  /**
   * rl_to_address has no field in the activity, so this is the only reference through which its
   * listener can be removed.
   */
  private View rlToAddressView;

  @UiThread
  public DeliveryOrderDetailActivity_ViewBinding(DeliveryOrderDetailActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliveryOrderDetailActivity_ViewBinding(final DeliveryOrderDetailActivity target,
      View source) {
    // The base binding is set up first, before any of this class's fields are assigned.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or the view has another type, so a layout change fails at bind time instead
    // of as a null later.
    target.tvRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'tvRemainingTime'", TextView.class);
    target.tvOrderEarn = Utils.findRequiredViewAsType(source, R.id.tv_order_earn, "field 'tvOrderEarn'", TextView.class);
    target.textOrderEarn = Utils.findRequiredViewAsType(source, R.id.text_order_earn, "field 'textOrderEarn'", TextView.class);
    target.tvOrderDistance = Utils.findRequiredViewAsType(source, R.id.tv_order_distance, "field 'tvOrderDistance'", TextView.class);
    target.tvOrderSendTime = Utils.findRequiredViewAsType(source, R.id.tv_order_send_time, "field 'tvOrderSendTime'", TextView.class);
    target.ivPaotuiType = Utils.findRequiredViewAsType(source, R.id.iv_paotui_type, "field 'ivPaotuiType'", ImageView.class);
    // A view that is both a field and a click target is found once, cast into the field, and kept
    // for unbind; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.rl_from_address, "field 'rlFromAddress' and method 'onViewClicked'");
    target.rlFromAddress = Utils.castView(view, R.id.rl_from_address, "field 'rlFromAddress'", RelativeLayout.class);
    rlFromAddressView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next loop, so a
    // double tap starts one dialer or route screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    target.tvShopMobile = Utils.findRequiredViewAsType(source, R.id.tv_shop_mobile, "field 'tvShopMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_shop_call_phone, "field 'ivShopCallPhone' and method 'onViewClicked'");
    target.ivShopCallPhone = Utils.castView(view, R.id.iv_shop_call_phone, "field 'ivShopCallPhone'", ImageView.class);
    ivShopCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerMobile = Utils.findRequiredViewAsType(source, R.id.tv_customer_mobile, "field 'tvCustomerMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_customer_call_phone, "field 'ivCustomerCallPhone' and method 'onViewClicked'");
    target.ivCustomerCallPhone = Utils.castView(view, R.id.iv_customer_call_phone, "field 'ivCustomerCallPhone'", ImageView.class);
    ivCustomerCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvGoodDescription = Utils.findRequiredViewAsType(source, R.id.tv_good_description, "field 'tvGoodDescription'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderWeight = Utils.findRequiredViewAsType(source, R.id.tv_order_weight, "field 'tvOrderWeight'", TextView.class);
    target.llQuSongJianInfo = Utils.findRequiredViewAsType(source, R.id.ll_qu_song_jian_info, "field 'llQuSongJianInfo'", LinearLayout.class);
    target.tvOrderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'tvOrderTips'", TextView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
    target.tvCreatOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_order_time, "field 'tvCreatOrderTime'", TextView.class);
    target.textOrderNum = Utils.findRequiredViewAsType(source, R.id.text_order_num, "field 'textOrderNum'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvPossibleSendTime = Utils.findRequiredViewAsType(source, R.id.tv_possible_send_time, "field 'tvPossibleSendTime'", TextView.class);
    target.llPossibleSendTime = Utils.findRequiredViewAsType(source, R.id.ll_possible_send_time, "field 'llPossibleSendTime'", LinearLayout.class);
    // rl_to_address is required only for its click, so it is found but never cast into a field.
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
    DeliveryOrderDetailActivity target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity no longer holds the views after unbind; later use of
    // any of them fails with NullPointerException.
    target.tvRemainingTime = null;
    target.tvOrderEarn = null;
    target.textOrderEarn = null;
    target.tvOrderDistance = null;
    target.tvOrderSendTime = null;
    target.ivPaotuiType = null;
    target.rlFromAddress = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.tvShopMobile = null;
    target.ivShopCallPhone = null;
    target.tvCustomerAddress = null;
    target.tvCustomerName = null;
    target.tvCustomerMobile = null;
    target.ivCustomerCallPhone = null;
    target.tvOrderPrice = null;
    target.tvGoodDescription = null;
    target.tvOrderTime = null;
    target.tvOrderType = null;
    target.tvOrderWeight = null;
    target.llQuSongJianInfo = null;
    target.tvOrderTips = null;
    target.llTips = null;
    target.tvOrderRemark = null;
    target.llRemark = null;
    target.tvCreatOrderTime = null;
    target.textOrderNum = null;
    target.tvOrderCode = null;
    target.tvPossibleSendTime = null;
    target.llPossibleSendTime = null;

    // Each listener holds the target activity, so the listeners are removed before the view
    // references are dropped.
    rlFromAddressView.setOnClickListener(null);
    rlFromAddressView = null;
    ivShopCallPhoneView.setOnClickListener(null);
    ivShopCallPhoneView = null;
    ivCustomerCallPhoneView.setOnClickListener(null);
    ivCustomerCallPhoneView = null;
    rlToAddressView.setOnClickListener(null);
    rlToAddressView = null;

    // The base class unbinds last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
