/*
 * Binds TurnOrderActivity's view fields to the layout by id and sends clicks on the type row, the
 * filter row and the refresh row to its onViewClicked. unbind undoes all of this and may run only
 * once.
 */
package cn.jalvalix.driver.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TurnOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private TurnOrderActivity target;

  private View llTurnOrderTypeView;

  private View llSeeNoOrderDriverView;

  private View rlRefreshOrderView;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set before
   * this runs.
   */
  @UiThread
  public TurnOrderActivity_ViewBinding(TurnOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TurnOrderActivity_ViewBinding(final TurnOrderActivity target, View source) {
    // The base binding runs first, so its views are bound before these ones.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws an error naming the field when the id is missing from the layout,
    // instead of leaving the field null.
    target.tvTurnOrderType = Utils.findRequiredViewAsType(source, R.id.tv_turn_order_type, "field 'tvTurnOrderType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_turn_order_type, "field 'llTurnOrderType' and method 'onViewClicked'");
    target.llTurnOrderType = Utils.castView(view, R.id.ll_turn_order_type, "field 'llTurnOrderType'", LinearLayout.class);
    // Each clickable view is also kept in its own field, so unbind can detach its listener after
    // the activity's fields are nulled.
    llTurnOrderTypeView = view;
    // The debouncing listener ignores a click that follows too closely on another, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivJustSeeNoOrderDriver = Utils.findRequiredViewAsType(source, R.id.iv_just_see_no_order_driver, "field 'ivJustSeeNoOrderDriver'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_see_no_order_driver, "field 'llSeeNoOrderDriver' and method 'onViewClicked'");
    target.llSeeNoOrderDriver = Utils.castView(view, R.id.ll_see_no_order_driver, "field 'llSeeNoOrderDriver'", LinearLayout.class);
    llSeeNoOrderDriverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.driverRecyclerview = Utils.findRequiredViewAsType(source, R.id.driver_recyclerview, "field 'driverRecyclerview'", RecyclerView.class);
    target.driverSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.driver_swipe_refresh_layout, "field 'driverSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_refresh_order, "field 'rlRefreshOrder' and method 'onViewClicked'");
    target.rlRefreshOrder = Utils.castView(view, R.id.rl_refresh_order, "field 'rlRefreshOrder'", RelativeLayout.class);
    rlRefreshOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TurnOrderActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTurnOrderType = null;
    target.llTurnOrderType = null;
    target.ivJustSeeNoOrderDriver = null;
    target.llSeeNoOrderDriver = null;
    target.driverRecyclerview = null;
    target.driverSmartRefreshLayout = null;
    target.rlRefreshOrder = null;

    // Clearing the listeners stops these views from holding the activity through their anonymous
    // listeners.
    llTurnOrderTypeView.setOnClickListener(null);
    llTurnOrderTypeView = null;
    llSeeNoOrderDriverView.setOnClickListener(null);
    llSeeNoOrderDriverView = null;
    rlRefreshOrderView.setOnClickListener(null);
    rlRefreshOrderView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
