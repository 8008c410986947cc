/*
 * Lists delivery order history grouped by day in a RecyclerView, with one card per inner list.
 * Each card shows the day taken from the first order's createTime and the order count. It then
 * fills a LinearLayout with rows built by HistoryDeliveryOrderItemAdapter, with thin divider lines
 * between rows. Card content is rebuilt on every bind, so changes to the lists appear only after
 * setDeliveryOrderItemsList or another notify call.
 */
package cn.jalvalix.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.module.DeliveryOrderInfo;

import java.util.List;

public class HistoryDeliveryOrderListAdapter extends RecyclerView.Adapter{
    private Context context = null;
    private List<List<DeliveryOrderInfo>> historyDeliveryList;

    public HistoryDeliveryOrderListAdapter(Context context,List<List<DeliveryOrderInfo>> historyDeliveryList){
        this.context = context;
        this.historyDeliveryList = historyDeliveryList;
    }

    /**
     * Replaces the list reference and redraws every card; null is allowed and shows no cards.
     */
    public void setDeliveryOrderItemsList(List<List<DeliveryOrderInfo>> historyDeliveryList){
        this.historyDeliveryList = historyDeliveryList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return historyDeliveryList == null ? 0 : historyDeliveryList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_history_orders, null);
        HistoryDeliveryViewHolder vh = new HistoryDeliveryViewHolder(ll);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryDeliveryViewHolder vh = (HistoryDeliveryViewHolder) holder;
        List<DeliveryOrderInfo> historyDeliveryOrderInfo = historyDeliveryList.get(position);
        // Each day's list must hold at least one order whose createTime has ten or more
        // characters, because the first ten characters are shown as the day.
        vh.tvHistoryOrderDay.setText(historyDeliveryOrderInfo.get(0).createTime.substring(0,10));
        vh.tvHistoryOrderDayNum.setText(historyDeliveryOrderInfo.size() + context.getString(R.string.order_unit));
        // Holders are recycled, so the previous rows must be removed first; without this a reused
        // card would keep the rows of the day it showed before.
        vh.llHistoryOrderContain.removeAllViews();

        HistoryDeliveryOrderItemAdapter historyDeliveryOrderItemAdapter = new HistoryDeliveryOrderItemAdapter(context, historyDeliveryOrderInfo);
        for(int i = 0; i < historyDeliveryOrderInfo.size(); i++){
            // A null convertView makes the item adapter inflate a new row each time, which is
            // needed because each row is added to the container as a separate view.
            View view = historyDeliveryOrderItemAdapter.getView(i, null, null);
            vh.llHistoryOrderContain.addView(view);
            // A divider follows every row except the last, so n orders give n-1 lines, each 2
            // pixels high and indented by the x30 dimension.
            if(i != historyDeliveryOrderInfo.size() - 1){
                View lineView = new View(context);
                lineView.setBackgroundResource(R.color.view_e5e5e5);
                LinearLayout.LayoutParams lineLL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                lineLL.leftMargin = (int) context.getResources().getDimension(R.dimen.x30);
                lineView.setLayoutParams(lineLL);
                vh.llHistoryOrderContain.addView(lineView);
            }
        }
    }

    class HistoryDeliveryViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_history_order_day)
        TextView tvHistoryOrderDay;
        @BindView(R.id.tv_history_order_day_num)
        TextView tvHistoryOrderDayNum;
        @BindView(R.id.ll_history_order_contain)
        LinearLayout llHistoryOrderContain;

        HistoryDeliveryViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
