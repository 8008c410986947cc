/*
 * Connects OrderStatisticsFragment's annotated fields to the views of its inflated layout and
 * sends clicks on the start-day row, the end-day row and the search text to onViewClicked. The
 * constructor looks up each id in source and fails if a view is missing or has the wrong type. It
 * keeps the three clickable views so unbind can detach their listeners. unbind clears the
 * fragment's fields and its own references, and it may run only once.
 */
package cn.jalvalix.driver.fragment;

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
import cn.jalvalix.driver.common.ui.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderStatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on unbind; a null value marks the binding as already
   * released.
   */
  private OrderStatisticsFragment target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View llStartTimeView;
  private View llEndTimeView;
  private View tvSearchView;

  @UiThread
  public OrderStatisticsFragment_ViewBinding(final OrderStatisticsFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, naming the field and method in its message.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    View startTimeView = Utils.findRequiredView(source, R.id.ll_start_time, "field 'llStartTime' and method 'onViewClicked'");
    target.llStartTime = Utils.castView(startTimeView, R.id.ll_start_time, "field 'llStartTime'", LinearLayout.class);
    llStartTimeView = startTimeView;
    // DebouncingOnClickListener filters closely repeated clicks before handing them to
    // onViewClicked, which tells the three views apart by id.
    startTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    View llEndTimeView = Utils.findRequiredView(source, R.id.ll_end_time, "field 'llEndTime' and method 'onViewClicked'");
    target.llEndTime = Utils.castView(llEndTimeView, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    this.llEndTimeView = llEndTimeView;
    llEndTimeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    View tvSearchView = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(tvSearchView, R.id.tv_search, "field 'tvSearch'", TextView.class);
    this.tvSearchView = tvSearchView;
    tvSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views have no click handler, so they are only assigned.
    target.orderStatisticsRecyclerview = Utils.findRequiredViewAsType(source, R.id.order_statistics_recyclerview, "field 'orderStatisticsRecyclerview'", EmptyRecyclerView.class);
    target.orderStatisticsSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.order_statistics_smart_refresh_layout, "field 'orderStatisticsSmartRefreshLayout'", SmartRefreshLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderStatisticsFragment target = this.target;
    // A second call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.llStartTime = null;
    target.tvEndTime = null;
    target.llEndTime = null;
    target.tvSearch = null;
    target.orderStatisticsRecyclerview = null;
    target.orderStatisticsSmartRefreshLayout = null;
    target.ivEmpty = null;

    // Listeners are removed so the views no longer hold references back to the fragment.
    llStartTimeView.setOnClickListener(null);
    llStartTimeView = null;
    llEndTimeView.setOnClickListener(null);
    llEndTimeView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
