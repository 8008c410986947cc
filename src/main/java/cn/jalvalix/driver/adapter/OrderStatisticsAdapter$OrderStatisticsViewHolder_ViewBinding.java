/*
 * Binds the five fields of an OrderStatisticsAdapter.OrderStatisticsViewHolder (the order count,
 * avatar image, name, star rating bar and address) to views found by id in the item view, and
 * clears them in unbind. After unbind the stored target is null, and any further unbind call
 * throws IllegalStateException.
 */
package cn.jalvalix.driver.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;

import com.willy.ratingbar.ScaleRatingBar;

public class OrderStatisticsAdapter$OrderStatisticsViewHolder_ViewBinding implements Unbinder {
  private OrderStatisticsAdapter.OrderStatisticsViewHolder target;

  @UiThread
  public OrderStatisticsAdapter$OrderStatisticsViewHolder_ViewBinding(OrderStatisticsAdapter.OrderStatisticsViewHolder target,
      View source) {
    this.target = target;

    target.tvShopOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_order_num, "field 'tvShopOrderNum'", TextView.class);
    // Each lookup checks both that the view is present and that it has the requested type. If an
    // id is missing or a view has another class, binding fails at once and names the field.
    target.ivShopAvater = Utils.findRequiredViewAsType(source, R.id.iv_shop_avater, "field 'ivShopAvater'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.srbShopStar = Utils.findRequiredViewAsType(source, R.id.srb_shop_star, "field 'srbShopStar'", ScaleRatingBar.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStatisticsAdapter.OrderStatisticsViewHolder target = this.target;
    // This guard allows just one unbind for each binding: the second attempt finds a null target
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the holder from keeping the row's views after unbinding.
    target.tvShopOrderNum = null;
    target.ivShopAvater = null;
    target.tvShopName = null;
    target.srbShopStar = null;
    target.tvShopAddress = null;
  }
}
