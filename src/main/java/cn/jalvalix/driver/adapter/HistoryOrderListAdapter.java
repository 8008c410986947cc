/*
 * Shows plain order history grouped by day in a RecyclerView, with one card per inner list,
 * following the same pattern as the delivery history list but with OrderItem data. Each bind
 * writes the day from the first order's createtime and the order count. It then clears the card's
 * container and refills it with rows from a new HistoryOrderItemAdapter, separated by divider
 * lines.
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
import cn.jalvalix.driver.module.OrderItem;

import java.util.List;

public class HistoryOrderListAdapter extends RecyclerView.Adapter {
    private Context context = null;
    private List<List<OrderItem>> historyOrderList;

    public HistoryOrderListAdapter(Context context, List<List<OrderItem>> historyOrderList){
        this.context = context;
        this.historyOrderList = historyOrderList;
    }

    /**
     * Swaps in the new grouped list and redraws all cards; passing null gives an empty list.
     */
    public void setOrderItemsList(List<List<OrderItem>> orderItemsList){
        this.historyOrderList = orderItemsList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return historyOrderList == null ? 0 : historyOrderList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the parent passed is null, the root layout parameters of item_history_orders are
        // not applied here, and the RecyclerView's layout manager supplies default ones when the
        // card is added.
        LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_history_orders, null);
        HistoryViewHolder vh = new HistoryViewHolder(ll);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HistoryViewHolder vh = (HistoryViewHolder) holder;
        List<OrderItem> orderItemsList = historyOrderList.get(position);
        // The day list must not be empty, and its first order's createtime must have at least ten
        // characters, since the card shows the first ten characters of createtime.
        vh.tvHistoryOrderDay.setText(orderItemsList.get(0).createtime.substring(0,10));
        vh.tvHistoryOrderDayNum.setText(orderItemsList.size() + context.getString(R.string.order_unit));
        vh.llHistoryOrderContain.removeAllViews();

        HistoryOrderItemAdapter historyOrderItemAdapter = new HistoryOrderItemAdapter(context, orderItemsList);
        // For three orders the container ends up holding row, line, row, line, row, because a line
        // follows every row except the last.
        for(int i = 0; i < orderItemsList.size(); i++){
            View view = historyOrderItemAdapter.getView(i, null, null);
            vh.llHistoryOrderContain.addView(view);
            if(i != orderItemsList.size() - 1){
                View lineView = new View(context);
                lineView.setBackgroundResource(R.color.view_e5e5e5);
                LinearLayout.LayoutParams lineLL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                lineLL.leftMargin = (int) context.getResources().getDimension(R.dimen.x30);
                lineView.setLayoutParams(lineLL);
                vh.llHistoryOrderContain.addView(lineView);
            }
        }
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_history_order_day)
        TextView tvHistoryOrderDay;
        @BindView(R.id.tv_history_order_day_num)
        TextView tvHistoryOrderDayNum;
        @BindView(R.id.ll_history_order_contain)
        LinearLayout llHistoryOrderContain;

        HistoryViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
