/*
 * Connects an OrderListAdapter.OrderViewHolder to the views of one inflated row. The constructor
 * looks up each view by resource id under source, checks its type and stores it in the matching
 * holder field. For nine clickable views it also installs a debouncing listener that forwards the
 * click to the holder's onClick. Those nine views are kept in private fields because unbind must
 * later detach their listeners. unbind clears every holder field and marks the binding as spent,
 * so it can succeed only once per construction.
 */
package cn.jalvalix.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;

/**
 * Implements ButterKnife's Unbinder; the constructor takes the holder to fill and the root view
 * that contains every bound id.
 */
public class OrderListAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private OrderListAdapter.OrderViewHolder target;

  /**
   * Each of these fields remembers a view that received a click listener in the constructor,
   * including one the holder has no field for. This lets unbind remove the listener after the
   * holder's own references are cleared.
   */
  private View llToOrderDetailView;

  private View ivShopCallPhoneView;

  private View ivCustomerCallPhoneView;

  private View tvTurnOrderView;

  private View tvOrderSignView;

  private View tvGetOrderGoodsView;

  private View tvGrabOrderView;

  private View tvSendOrderView;

  private View tvShopCallPhoneView;

  /**
   * Must run on the UI thread, as the annotation states, because it touches views and sets
   * listeners. Any id missing from source, or any view of another type, makes ButterKnife's Utils
   * throw IllegalStateException, and the quoted description string names the field in that
   * message.
   */
  @UiThread
  public OrderListAdapter$OrderViewHolder_ViewBinding(final OrderListAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between lookup, cast and listener setup.
    View view;
    // Lookup and type check in one call, for views that need only a field and no click handling.
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    target.ll_quhuo = Utils.findRequiredViewAsType(source, R.id.ll_quhuo, "field 'll_quhuo'", LinearLayout.class);
    target.icon_get = Utils.findRequiredViewAsType(source, R.id.icon_get, "field 'icon_get'", TextView.class);
    target.ll_order_item = Utils.findRequiredViewAsType(source, R.id.ll_order_item, "field 'll_order_item'", LinearLayout.class);
    // Clickable views are found first as plain View and cast separately, so the same object can go
    // both into the typed holder field and into the private field kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_to_order_detail, "field 'llToOrderDetail' and method 'onClick'");
    target.llToOrderDetail = Utils.castView(view, R.id.ll_to_order_detail, "field 'llToOrderDetail'", LinearLayout.class);
    llToOrderDetailView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the main thread
    // has handled the previous one, then calls doClick. Every listener here passes the tapped view
    // to target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.iv_order_yichang = Utils.findRequiredViewAsType(source, R.id.iv_order_yichang, "field 'iv_order_yichang'", ImageView.class);
    target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", ImageView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvNearBy = Utils.findRequiredViewAsType(source, R.id.tv_near_by, "field 'tvNearBy'", ImageView.class);
    target.llDistance = Utils.findRequiredViewAsType(source, R.id.ll_distance, "field 'llDistance'", LinearLayout.class);
    target.tvRemainingTime = Utils.findRequiredViewAsType(source, R.id.tv_remaining_time, "field 'tvRemainingTime'", TextView.class);
    target.tvOrderDistance = Utils.findRequiredViewAsType(source, R.id.tv_order_distance, "field 'tvOrderDistance'", TextView.class);
    target.rlShop = Utils.findRequiredViewAsType(source, R.id.rl_shop, "field 'rlShop'", LinearLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_shop_call_phone, "field 'ivShopCallPhone' and method 'onClick'");
    // Cast to TextView, so the layout's view with this id must be a TextView or a subclass of it.
    target.ivShopCallPhone = Utils.castView(view, R.id.iv_shop_call_phone, "field 'ivShopCallPhone'", TextView.class);
    ivShopCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    target.tvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_userphone, "field 'tvCustomerPhone'", TextView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.tvorderTips = Utils.findRequiredViewAsType(source, R.id.tv_order_tips, "field 'tvorderTips'", TextView.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.text_remark, "field 'tvRemark'", TextView.class);
    target.tvCustomerRemark = Utils.findRequiredViewAsType(source, R.id.tv_customer_remark, "field 'tvCustomerRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_customer_call_phone, "field 'ivCustomerCallPhone' and method 'onClick'");
    target.ivCustomerCallPhone = Utils.castView(view, R.id.iv_customer_call_phone, "field 'ivCustomerCallPhone'", TextView.class);
    ivCustomerCallPhoneView = view;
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
    target.tv_IsCancel = Utils.findRequiredViewAsType(source, R.id.tv_iscancle, "field 'tv_IsCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_turn_order, "field 'tvTurnOrder' and method 'onClick'");
    target.tvTurnOrder = Utils.castView(view, R.id.tv_turn_order, "field 'tvTurnOrder'", TextView.class);
    tvTurnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_sign, "field 'tvOrderSign' and method 'onClick'");
    target.tvOrderSign = Utils.castView(view, R.id.tv_order_sign, "field 'tvOrderSign'", TextView.class);
    tvOrderSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_qiandao = Utils.findRequiredViewAsType(source, R.id.ll_qiandao, "field 'll_qiandao'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_order_goods, "field 'tvGetOrderGoods' and method 'onClick'");
    target.tvGetOrderGoods = Utils.castView(view, R.id.tv_get_order_goods, "field 'tvGetOrderGoods'", TextView.class);
    tvGetOrderGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grab_order, "field 'tvGrabOrder' and method 'onClick'");
    target.tvGrabOrder = Utils.castView(view, R.id.tv_grab_order, "field 'tvGrabOrder'", TextView.class);
    tvGrabOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_order, "field 'tvSendOrder' and method 'onClick'");
    target.tvSendOrder = Utils.castView(view, R.id.tv_send_order, "field 'tvSendOrder'", TextView.class);
    tvSendOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id is bound only for its click and has no holder field, so the description mentions
    // just the method and only the private field keeps the reference.
    view = Utils.findRequiredView(source, R.id.tv_shop_call_phone, "method 'onClick'");
    tvShopCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * CallSuper obliges overriding subclasses to call this version. The steps are: claim and clear
   * target, null the holder fields, then detach the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderListAdapter.OrderViewHolder target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that the null check above catches any later call.
    this.target = null;

    // Only the holder's references are dropped here; the views stay in the layout with whatever
    // text or visibility they had.
    target.rl_bg = null;
    target.ll_quhuo = null;
    target.icon_get = null;
    target.ll_order_item = null;
    target.llToOrderDetail = null;
    target.tvOrderNum = null;
    target.iv_order_yichang = null;
    target.ivOrderType = null;
    target.tvOrderType = null;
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
    target.tvCustomerPhone = null;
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
    target.tv_IsCancel = null;
    target.tvTurnOrder = null;
    target.tvOrderSign = null;
    target.ll_qiandao = null;
    target.tvGetOrderGoods = null;
    target.tvGrabOrder = null;
    target.tvSendOrder = null;

    // Each listener is set to null before the reference is dropped, so the view no longer holds an
    // anonymous listener that points back at the holder.
    llToOrderDetailView.setOnClickListener(null);
    llToOrderDetailView = null;
    ivShopCallPhoneView.setOnClickListener(null);
    ivShopCallPhoneView = null;
    ivCustomerCallPhoneView.setOnClickListener(null);
    ivCustomerCallPhoneView = null;
    tvTurnOrderView.setOnClickListener(null);
    tvTurnOrderView = null;
    tvOrderSignView.setOnClickListener(null);
    tvOrderSignView = null;
    tvGetOrderGoodsView.setOnClickListener(null);
    tvGetOrderGoodsView = null;
    tvGrabOrderView.setOnClickListener(null);
    tvGrabOrderView = null;
    tvSendOrderView.setOnClickListener(null);
    tvSendOrderView = null;
    tvShopCallPhoneView.setOnClickListener(null);
    tvShopCallPhoneView = null;
  }
}
