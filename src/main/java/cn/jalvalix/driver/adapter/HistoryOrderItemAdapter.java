/*
 * Builds rows for one day's plain orders, each showing shop address, customer address, order code
 * and shopper earnings, and opens OrderDetailActivity with the order id on tap. Callers use
 * getView as a row factory. A convertView passed in is reused through the ViewHolder in its tag,
 * and every call rewrites all texts and the click listener so a recycled row never keeps the old
 * order.
 */
package cn.jalvalix.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.activity.OrderDetailActivity;
import cn.jalvalix.driver.module.OrderItem;

import java.util.List;

public class HistoryOrderItemAdapter extends BaseAdapter{
    private Context context = null;
    private List<OrderItem> historyOrderItemList;

    public HistoryOrderItemAdapter(Context context, List<OrderItem> historyOrderItemList){
        this.context = context;
        this.historyOrderItemList = historyOrderItemList;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, but getItem and getView index the list directly and need it
        // set.
        return historyOrderItemList == null ? 0 : historyOrderItemList.size();
    }

    @Override
    public OrderItem getItem(int position) {
        return historyOrderItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderItem historyOrderItem = historyOrderItemList.get(position);
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_order_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvHistoryShopName.setText(historyOrderItem.businessaddr);
        // The customer line joins useraddress and address with no separator; Java string
        // concatenation prints a null part as the text null.
        holder.tvHistoryCustomerAddress.setText(historyOrderItem.useraddress + historyOrderItem.address);
        holder.tvOrderCode.setText(historyOrderItem.ordercode);
        // shoppermoney is shown as it stands, with no division, between the earn and currency
        // strings.
        holder.tvOrderEarn.setText(context.getString(R.string.earn) + historyOrderItem.shoppermoney + context.getString(R.string.rmb_unit));
        holder.llHistoryOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same "driver" extra key as the delivery rows, and the detail
                // screen reads the id from it.
                context.startActivity(new Intent(context, OrderDetailActivity.class)
                        .putExtra("driver", historyOrderItem.id));
            }
        });
        return convertView;
    }


    class ViewHolder {
        @BindView(R.id.ll_history_order)
        LinearLayout llHistoryOrder;
        @BindView(R.id.tv_history_shop_name)
        TextView tvHistoryShopName;
        @BindView(R.id.tv_history_customer_address)
        TextView tvHistoryCustomerAddress;
        @BindView(R.id.tv_order_code)
        TextView tvOrderCode;
        @BindView(R.id.tv_order_earn)
        TextView tvOrderEarn;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
