/*
 * ButterKnife binding for MainActivity, following the same pattern as the login binding. The
 * constructor resolves twenty-three required views into the activity's fields. Eleven of them get
 * a debouncing click listener that forwards to the single onViewClicked. unbind clears the fields
 * and listeners and then calls the base unbind. The views include a DrawerLayout, a ViewPager, a
 * CircleImageView and a mix of LinearLayout, RelativeLayout, FrameLayout, ImageView and TextView
 * items. Any id missing from the layout, or bound to the wrong class, makes construction throw.
 */
package cn.jalvalix.driver.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;
import cn.jalvalix.driver.common.ui.CircleImageView;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity. It is set in the constructor and nulled first in unbind, so a repeat call
   * is rejected.
   */
  private MainActivity target;

  /**
   * One reference per clickable view, held only so unbind can remove its listener. Each is the
   * same object as the matching activity field.
   */
  private View civAccountAvaterView;
  private View llHistoryJobView;
  private View llOrderStatisticsView;
  private View llCommissionReportView;
  private View llSettingView;
  private View ivWorkingView;
  private View ivDontWorkView;
  private View tvWaimaiView;
  private View tvPaotuiView;
  private View tvReservationView;
  private View llTestView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Delegates with the decor view as the search root, so the whole window content is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // super runs before any MainActivity lookup, so base bindings are in place before these fields
    // are filled.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is absent or the view has another class.
    target.lla_tab = Utils.findRequiredViewAsType(source, R.id.lla_tab, "field 'lla_tab'", LinearLayout.class);
    // The field name differs from its id; the layout must contain fl_back_but for titleBack to
    // bind.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.fl_back_but, "field 'titleBack'", FrameLayout.class);
    View view;
    // One local view is reused for each clickable id in turn. Each is found, cast into the field,
    // kept in the matching View member and then given its listener.
    view = Utils.findRequiredView(source, R.id.civ_account_avater, "field 'civAccountAvater' and method 'onViewClicked'");
    target.civAccountAvater = Utils.castView(view, R.id.civ_account_avater, "field 'civAccountAvater'", CircleImageView.class);
    civAccountAvaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view itself, so onViewClicked must switch on its id
        // to tell the eleven sources apart.
        target.onViewClicked(p0);
      }
    });
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tvAccountName'", TextView.class);
    target.tvAccountMobile = Utils.findRequiredViewAsType(source, R.id.tv_account_mobile, "field 'tvAccountMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_history_job, "field 'llHistoryJob' and method 'onViewClicked'");
    target.llHistoryJob = Utils.castView(view, R.id.ll_history_job, "field 'llHistoryJob'", LinearLayout.class);
    llHistoryJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_statistics, "field 'llOrderStatistics' and method 'onViewClicked'");
    target.llOrderStatistics = Utils.castView(view, R.id.ll_order_statistics, "field 'llOrderStatistics'", LinearLayout.class);
    llOrderStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commission_report, "field 'llCommissionReport' and method 'onViewClicked'");
    target.llCommissionReport = Utils.castView(view, R.id.ll_commission_report, "field 'llCommissionReport'", LinearLayout.class);
    llCommissionReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivWorking and ivDontWork are separately clickable. Each has a TextView bound right after it,
    // and those TextViews get no listener.
    view = Utils.findRequiredView(source, R.id.iv_working, "field 'ivWorking' and method 'onViewClicked'");
    target.ivWorking = Utils.castView(view, R.id.iv_working, "field 'ivWorking'", ImageView.class);
    ivWorkingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWorking = Utils.findRequiredViewAsType(source, R.id.tv_working, "field 'tvWorking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_dont_work, "field 'ivDontWork' and method 'onViewClicked'");
    target.ivDontWork = Utils.castView(view, R.id.iv_dont_work, "field 'ivDontWork'", ImageView.class);
    ivDontWorkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDontWork = Utils.findRequiredViewAsType(source, R.id.tv_dont_work, "field 'tvDontWork'", TextView.class);
    // The DrawerLayout and ViewPager are bound as plain fields, with no click handling here.
    target.dlDrawerLayout = Utils.findRequiredViewAsType(source, R.id.dl_drawer_layout, "field 'dlDrawerLayout'", DrawerLayout.class);
    target.mViewpagerOrder = Utils.findRequiredViewAsType(source, R.id.viewpager_order, "field 'mViewpagerOrder'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_waimai, "field 'tvWaimai' and method 'onViewClicked'");
    target.tvWaimai = Utils.castView(view, R.id.tv_waimai, "field 'tvWaimai'", TextView.class);
    tvWaimaiView = view;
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
    view = Utils.findRequiredView(source, R.id.tv_reservation, "field 'tvReservation' and method 'onViewClicked'");
    // tvReservation is declared as an ImageView, so the layout view with this id must be an
    // ImageView or castView throws.
    target.tvReservation = Utils.castView(view, R.id.tv_reservation, "field 'tvReservation'", ImageView.class);
    tvReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both count labels are plain TextView fields without listeners.
    target.tvPaotuiCount = Utils.findRequiredViewAsType(source, R.id.tv_paotui_count, "field 'tvPaotuiCount'", TextView.class);
    target.tvWaimaiCount = Utils.findRequiredViewAsType(source, R.id.tv_waimai_count, "field 'tvWaimaiCount'", TextView.class);
    // ll_test is the last clickable view and gets the eleventh listener.
    view = Utils.findRequiredView(source, R.id.ll_test, "field 'll_test' and method 'onViewClicked'");
    target.ll_test = Utils.castView(view, R.id.ll_test, "field 'll_test'", LinearLayout.class);
    llTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_xiaxian and tv_xiaxian are bound last, as plain fields without listeners.
    target.rl_xiaxian = Utils.findRequiredViewAsType(source, R.id.rl_xiaxian, "field 'rl_xiaxian'", RelativeLayout.class);
    target.tv_xiaxian = Utils.findRequiredViewAsType(source, R.id.tv_xiaxian, "field 'tv_xiaxian'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the twenty-three fields the constructor set is nulled, so the activity keeps no
    // layout views after unbinding.
    target.lla_tab = null;
    target.titleBack = null;
    target.civAccountAvater = null;
    target.tvAccountName = null;
    target.tvAccountMobile = null;
    target.llHistoryJob = null;
    target.llOrderStatistics = null;
    target.llCommissionReport = null;
    target.llSetting = null;
    target.ivWorking = null;
    target.tvWorking = null;
    target.ivDontWork = null;
    target.tvDontWork = null;
    target.dlDrawerLayout = null;
    target.mViewpagerOrder = null;
    target.tvWaimai = null;
    target.tvPaotui = null;
    target.tvReservation = null;
    target.tvPaotuiCount = null;
    target.tvWaimaiCount = null;
    target.ll_test = null;
    target.rl_xiaxian = null;
    target.tv_xiaxian = null;

    // Listeners are removed before each held view is dropped, so the views stop forwarding clicks
    // to an unbound activity.
    civAccountAvaterView.setOnClickListener(null);
    civAccountAvaterView = null;
    llHistoryJobView.setOnClickListener(null);
    llHistoryJobView = null;
    llOrderStatisticsView.setOnClickListener(null);
    llOrderStatisticsView = null;
    llCommissionReportView.setOnClickListener(null);
    llCommissionReportView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    ivWorkingView.setOnClickListener(null);
    ivWorkingView = null;
    ivDontWorkView.setOnClickListener(null);
    ivDontWorkView = null;
    tvWaimaiView.setOnClickListener(null);
    tvWaimaiView = null;
    tvPaotuiView.setOnClickListener(null);
    tvPaotuiView = null;
    tvReservationView.setOnClickListener(null);
    tvReservationView = null;
    llTestView.setOnClickListener(null);
    llTestView = null;

    // Base bindings are released last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
