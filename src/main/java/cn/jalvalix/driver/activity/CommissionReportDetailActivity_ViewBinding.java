/*
 * Connects CommissionReportDetailActivity's four annotated fields to views found under a layout
 * root, and routes clicks on the two tab labels to its onViewClicked. The constructor does its
 * lookups after the base binding has done its own. unbind clears the fields and listeners, then
 * hands on to the base class.
 */
package cn.jalvalix.driver.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;

public class CommissionReportDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommissionReportDetailActivity target;

  /**
   * Kept only so unbind can detach the click listeners after the activity fields are cleared.
   */
  private View tvWaimaiView;
  private View tvPaotuiView;

  /**
   * Uses the activity window's decor view as the root, so it can only find views after
   * setContentView, as ButterKnife.bind in onCreate ensures.
   */
  @UiThread
  public CommissionReportDetailActivity_ViewBinding(CommissionReportDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommissionReportDetailActivity_ViewBinding(final CommissionReportDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The message names the field and
    // method to report in that error.
    view = Utils.findRequiredView(source, R.id.tv_waimai, "field 'tvWaimai' and method 'onViewClicked'");
    target.tvWaimai = Utils.castView(view, R.id.tv_waimai, "field 'tvWaimai'", TextView.class);
    tvWaimaiView = view;
    // The debouncing listener ignores further clicks until the main thread runs a re-enable step
    // it posts, so rapid taps on a tab reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paotui, "field 'tvPaotui' and method 'onViewClicked'");
    target.tvPaotui = Utils.castView(view, R.id.tv_paotui, "field 'tvPaotui'", TextView.class);
    tvPaotuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCommissionReportYear = Utils.findRequiredViewAsType(source, R.id.tv_commission_report_year, "field 'tvCommissionReportYear'", TextView.class);
    target.commissionReportRecyclerview = Utils.findRequiredViewAsType(source, R.id.commission_report_recyclerview, "field 'commissionReportRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CommissionReportDetailActivity target = this.target;
    // A second unbind fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaimai = null;
    target.tvPaotui = null;
    target.tvCommissionReportYear = null;
    target.commissionReportRecyclerview = null;

    // Each anonymous listener captures the activity as target, so detaching it drops the view's
    // hold on the activity.
    tvWaimaiView.setOnClickListener(null);
    tvWaimaiView = null;
    tvPaotuiView.setOnClickListener(null);
    tvPaotuiView = null;

    super.unbind();
  }
}
