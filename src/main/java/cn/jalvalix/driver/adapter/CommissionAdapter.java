/*
 * Shows one row per CommissionInfo in a RecyclerView, with month, order count and money amount,
 * each joined with a string resource. The list is held by reference and replaced through
 * setCommissionInfoList, which redraws every row. Rows are inflated from
 * item_commission_report_detail, and their text views are found through ButterKnife when each
 * holder is made.
 */
package cn.jalvalix.driver.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.module.CommissionInfo;

import java.util.List;

public class CommissionAdapter extends RecyclerView.Adapter {

    private Activity context = null;
    private List<CommissionInfo> commissionInfoList;

    public CommissionAdapter(Activity context, List<CommissionInfo> commissionInfoList) {
        this.context = context;
        this.commissionInfoList = commissionInfoList;
    }

    public void setCommissionInfoList(List<CommissionInfo> commissionInfoList) {
        this.commissionInfoList = commissionInfoList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return commissionInfoList == null ? 0 : commissionInfoList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_commission_report_detail, null);
        return new CommissionViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommissionViewHolder viewHolder = (CommissionViewHolder) holder;
        CommissionInfo commissionInfo = commissionInfoList.get(position);
        Log.d("CommissionAdapter", "onBindViewHolder: " + commissionInfo.months);
        // Drops the first four characters of months and appends the month suffix. For a
        // six-character value only the last two characters remain; a value shorter than four
        // characters makes substring throw.
        viewHolder.tvCommissionReportMonth.setText(commissionInfo.months.substring(4) + context.getString(R.string.month));
        // orderCount and moneyAll are joined as strings, so no number formatting is applied. The
        // times resource follows the count and the currency resource goes before the amount.
        viewHolder.tvCommissionReportTimes.setText(commissionInfo.orderCount + context.getString(R.string.times));
        viewHolder.tvCommissionReportMoney.setText(context.getString(R.string.rmb) + commissionInfo.moneyAll);
    }

    /**
     * Inner holder whose three fields ButterKnife.bind fills from the row view through the
     * matching binding class.
     */
    class CommissionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_commission_report_month)
        TextView tvCommissionReportMonth;
        @BindView(R.id.tv_commission_report_times)
        TextView tvCommissionReportTimes;
        @BindView(R.id.tv_commission_report_money)
        TextView tvCommissionReportMoney;

        CommissionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
