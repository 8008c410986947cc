/*
 * Connects each view of one reservation-order row to the matching holder field, and sends clicks
 * on five of those views to the holder's single onClick method. The constructor runs once per
 * inflated row. It looks up every view by id inside source, checks the view's type, stores it on
 * the target, and keeps its own reference to each clickable view. unbind reverses this by clearing
 * the holder fields and detaching the listeners, and it may run only once per instance.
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

public class ReservationOrderAdapter$ReservationOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private ReservationOrderAdapter.ReservationOrderViewHolder target;

  /**
   * Each of these five references points at a view that got a click listener in the constructor,
   * so unbind can detach it later.
   */
  private View viewLlToOrderDetail;

  private View viewIvCustomerCallPhone;

  private View viewTvOrderSign;

  private View viewTvGetOrderGoods;

  /**
   * This view is bound only for its click; unlike the other four, no holder field receives it.
   */
  private View viewTvShopCallPhone;

  /**
   * Must run on the main thread. If the item layout lacks any id used here, or a view is of a
   * different class than the one requested, the lookup throws, so the layout must contain every
   * one of these ids.
   */
  @UiThread
  public ReservationOrderAdapter$ReservationOrderViewHolder_ViewBinding(
      ReservationOrderAdapter.ReservationOrderViewHolder target, View source) {
    this.target = target;

    View view;
    // Clickable views take two steps: the raw view is found first and then cast, so the uncast
    // reference can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_to_order_detail, "field 'llToOrderDetail' and method 'onClick'");
    target.llToOrderDetail = Utils.castView(view, R.id.ll_to_order_detail, "field 'llToOrderDetail'", LinearLayout.class);
    viewLlToOrderDetail = view;
    // The debouncing listener ignores clicks that follow the first one in quick succession, so one
    // tap does not start the same action twice. All five listeners call the same onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Non-clickable fields need only a typed lookup. The string names the field in the error
    // message when the view is absent.
    target.ll_quhuo = Utils.findRequiredViewAsType(source, R.id.ll_quhuo, "field 'll_quhuo'", LinearLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", ImageView.class);
    // The requested class must match the declared field type, so the view with id tv_near_by has
    // to be an ImageView in the layout.
    target.tvNearBy = Utils.findRequiredViewAsType(source, R.id.tv_near_by, "field 'tvNearBy'", ImageView.class);
    target.llDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'llDistance'", LinearLayout.class);
    target.tvRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'tvRemainingTime'", TextView.class);
    target.tvOrderDistance = Utils.findRequiredViewAsType(source, R.id.tv_order_distance, "field 'tvOrderDistance'", TextView.class);
    target.rlShop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rlShop'", LinearLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    // iv_shop_call_phone is requested as a TextView to match the holder field's type.
    target.ivShopCallPhone = Utils.findRequiredViewAsType(source, R.id.iv_shop_call_phone, "field 'ivShopCallPhone'", TextView.class);
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.tvorderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'tvorderTips'", TextView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.text_remark, "field 'tvRemark'", TextView.class);
    target.tvCustomerRemark = Utils.findRequiredViewAsType(source, R.id.tv_customer_remark, "field 'tvCustomerRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_customer_call_phone, "field 'ivCustomerCallPhone' and method 'onClick'");
    target.ivCustomerCallPhone = Utils.castView(view, R.id.iv_customer_call_phone, "field 'ivCustomerCallPhone'", TextView.class);
    viewIvCustomerCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCreatOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_order_time, "field 'tvCreatOrderTime'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvPossibleSendTime = Utils.findRequiredViewAsType(source, R.id.tv_possible_send_time, "field 'tvPossibleSendTime'", TextView.class);
    target.llPossibleSendTime = Utils.findRequiredViewAsType(source, R.id.ll_possible_send_time, "field 'llPossibleSendTime'", LinearLayout.class);
    target.llTurnOrder = Utils.findRequiredViewAsType(source, R.id.ll_turn_order, "field 'llTurnOrder'", LinearLayout.class);
    target.tvTurnOrder = Utils.findRequiredViewAsType(source, R.id.tv_turn_order, "field 'tvTurnOrder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_sign, "field 'tvOrderSign' and method 'onClick'");
    target.tvOrderSign = Utils.castView(view, R.id.tv_order_sign, "field 'tvOrderSign'", TextView.class);
    viewTvOrderSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_order_goods, "field 'tvGetOrderGoods' and method 'onClick'");
    target.tvGetOrderGoods = Utils.castView(view, R.id.tv_get_order_goods, "field 'tvGetOrderGoods'", TextView.class);
    viewTvGetOrderGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_qiandao = Utils.findRequiredViewAsType(source, R.id.ll_qiandao, "field 'll_qiandao'", LinearLayout.class);
    target.tvGrabOrder = Utils.findRequiredViewAsType(source, R.id.tv_grab_order, "field 'tvGrabOrder'", TextView.class);
    target.tvSendOrder = Utils.findRequiredViewAsType(source, R.id.tv_send_order, "field 'tvSendOrder'", TextView.class);
    // The description names only the method because this view is not stored on the holder.
    view = Utils.findRequiredView(source, R.id.tv_shop_call_phone, "method 'onClick'");
    viewTvShopCallPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the holder's views and listeners. Calling it a second time on the same instance is an
   * error.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReservationOrderAdapter.ReservationOrderViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the instance counts as unbound from this point on.
    this.target = null;

    // Every bound holder field is set to null. Touching any of them after unbind gives a
    // NullPointerException.
    target.llToOrderDetail = null;
    target.ll_quhuo = null;
    target.tvOrderNum = null;
    target.ivOrderType = null;
    target.tvNearBy = null;
    target.llDistance = null;
    target.tvRemainingTime = null;
    target.tvOrderDistance = null;
    target.rlShop = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.ivShopCallPhone = null;
    target.tvCustomerAddress = null;
    target.tvCustomerName = null;
    target.llTips = null;
    target.tvorderTips = null;
    target.tvWarning = null;
    target.tvRemark = null;
    target.tvCustomerRemark = null;
    target.ivCustomerCallPhone = null;
    target.tvCreatOrderTime = null;
    target.tvOrderCode = null;
    target.tvPossibleSendTime = null;
    target.llPossibleSendTime = null;
    target.llTurnOrder = null;
    target.tvTurnOrder = null;
    target.tvOrderSign = null;
    target.tvGetOrderGoods = null;
    target.ll_qiandao = null;
    target.tvGrabOrder = null;
    target.tvSendOrder = null;

    // Removing the listeners breaks the link from each view back to the holder through onClick.
    // The references are nulled afterwards.
    viewLlToOrderDetail.setOnClickListener(null);
    viewLlToOrderDetail = null;
    viewIvCustomerCallPhone.setOnClickListener(null);
    viewIvCustomerCallPhone = null;
    viewTvOrderSign.setOnClickListener(null);
    viewTvOrderSign = null;
    viewTvGetOrderGoods.setOnClickListener(null);
    viewTvGetOrderGoods = null;
    viewTvShopCallPhone.setOnClickListener(null);
    viewTvShopCallPhone = null;
  }
}
