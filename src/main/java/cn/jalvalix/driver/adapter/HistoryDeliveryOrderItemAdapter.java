/*
 * Shows one day's delivery orders as rows, each with pickup address, destination, order number and
 * driver income, plus an icon chosen from the order's type and fromType. The adapter works as a
 * row factory: the caller asks getView for each position and places the returned views itself. The
 * ViewHolder kept in a row's tag lets a recycled convertView skip inflation and view lookup. Each
 * call resets the texts, icon and click listener, so a reused row never shows the previous order.
 * Tapping a row opens DeliveryOrderDetailActivity for that order.
 */
package cn.jalvalix.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.activity.DeliveryOrderDetailActivity;
import cn.jalvalix.driver.module.DeliveryOrderInfo;

import java.math.BigDecimal;
import java.util.List;

public class HistoryDeliveryOrderItemAdapter extends BaseAdapter {
    private Context context = null;
    private List<DeliveryOrderInfo> historyDeliveryOrderInfo;

    public HistoryDeliveryOrderItemAdapter(Context context, List<DeliveryOrderInfo> historyDeliveryOrderInfo){
        this.context = context;
        this.historyDeliveryOrderInfo = historyDeliveryOrderInfo;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem and getView have no such guard and need a
        // non-null list.
        return historyDeliveryOrderInfo == null ? 0 : historyDeliveryOrderInfo.size();
    }

    @Override
    public DeliveryOrderInfo getItem(int position) {
        return historyDeliveryOrderInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DeliveryOrderInfo deliveryOrderInfo = historyDeliveryOrderInfo.get(position);
        ViewHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_history_order_info, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvHistoryShopName.setText(deliveryOrderInfo.fromAddress);
        holder.tvHistoryCustomerAddress.setText(deliveryOrderInfo.toAddress);
        holder.tvOrderCode.setText(deliveryOrderInfo.orderNo);
        // driverIncome is taken as an int and divided by 100 exactly, so 1250 shows as 12.5 and
        // 1200 as 12, placed between the earn and currency strings; a null income shows as 0.
        holder.tvOrderEarn.setText(context.getString(R.string.earn)
                + new BigDecimal(deliveryOrderInfo.driverIncome == null ? 0 : deliveryOrderInfo.driverIncome.intValue()).divide(new BigDecimal(100))
                + context.getString(R.string.rmb_unit));

        // Only "DAIGOU" orders whose fromType is "NEARBY" get a fixed shop label and their own
        // icon; other DAIGOU orders keep fromAddress, and every other type gets the
        // pickup-and-delivery icon.
        if("DAIGOU".equals(deliveryOrderInfo.type)){
            if(TextUtils.equals("NEARBY", deliveryOrderInfo.fromType)){
                holder.tvHistoryShopName.setText("就近购买");
                holder.item_type.setImageResource(R.drawable.jiujingoumai);
            }else{
                holder.item_type.setImageResource(R.drawable.icon_paotui_daigou);
            }
        }else{
            holder.item_type.setImageResource(R.drawable.icon_paotui_qusongjian);
        }

        holder.llHistoryOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order id goes under the "driver" extra key, so the detail screen must read
                // it by that name.
                context.startActivity(new Intent(context, DeliveryOrderDetailActivity.class)
                        .putExtra("driver", deliveryOrderInfo.id));
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_type)
        ImageView item_type;
        @BindView(R.id.ll_history_order)
        LinearLayout llHistoryOrder;
        @BindView(R.id.ll_shop_name)
        LinearLayout llShopName;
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
