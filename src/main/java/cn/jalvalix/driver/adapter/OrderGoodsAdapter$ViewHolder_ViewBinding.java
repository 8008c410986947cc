/*
 * Binds the four TextView fields of an OrderGoodsAdapter.ViewHolder to views found by id inside
 * one item view, and later clears them. The constructor fills the fields at once, and unbind may
 * run only once, because it drops the stored target and a second call throws.
 */
package cn.jalvalix.driver.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;

public class OrderGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; it becomes null after unbind, which is what marks
   * the bindings as cleared.
   */
  private OrderGoodsAdapter.ViewHolder target;

  @UiThread
  public OrderGoodsAdapter$ViewHolder_ViewBinding(OrderGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found under source or the view is not a
    // TextView, and the quoted field name goes into that error message.
    target.tvOrderGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_name, "field 'tvOrderGoodsName'", TextView.class);
    target.tvOrderGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_desc, "field 'tvOrderGoodsDesc'", TextView.class);
    target.tvOrderGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_num, "field 'tvOrderGoodsNum'", TextView.class);
    target.tvOrderGoodsAct = Utils.findRequiredViewAsType(source, R.id.tv_order_goods_act, "field 'tvOrderGoodsAct'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGoodsAdapter.ViewHolder target = this.target;
    // The target is read into a local and nulled before the fields are cleared, so a repeated
    // unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderGoodsName = null;
    target.tvOrderGoodsDesc = null;
    target.tvOrderGoodsNum = null;
    target.tvOrderGoodsAct = null;
  }
}
