/*
 * Wires the three report text views of a CommissionAdapter row holder to the views in its layout,
 * and clears them again on unbind. The constructor looks each view up by id; unbind may run only
 * once per binding.
 */
package cn.jalvalix.driver.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;

public class CommissionAdapter$CommissionViewHolder_ViewBinding implements Unbinder {
  private CommissionAdapter.CommissionViewHolder target;

  @UiThread
  public CommissionAdapter$CommissionViewHolder_ViewBinding(CommissionAdapter.CommissionViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not a
    // TextView; the quoted text names the field in that error.
    target.tvCommissionReportMonth = Utils.findRequiredViewAsType(source, R.id.tv_commission_report_month, "field 'tvCommissionReportMonth'", TextView.class);
    target.tvCommissionReportTimes = Utils.findRequiredViewAsType(source, R.id.tv_commission_report_times, "field 'tvCommissionReportTimes'", TextView.class);
    target.tvCommissionReportMoney = Utils.findRequiredViewAsType(source, R.id.tv_commission_report_money, "field 'tvCommissionReportMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommissionAdapter.CommissionViewHolder target = this.target;
    // A second unbind call finds no target to clear and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommissionReportMonth = null;
    target.tvCommissionReportTimes = null;
    target.tvCommissionReportMoney = null;
  }
}
