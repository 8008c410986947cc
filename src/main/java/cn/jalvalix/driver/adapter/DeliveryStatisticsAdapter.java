/*
 * Lists delivery records in a RecyclerView and shows a header strip only above the first row.
 * setDeliveryStatisticsList swaps in a new list together with a total order count and redraws all
 * rows. onBindViewHolder then copies address, name, completion time and phone from each
 * DeliveryStatisticsInfo into its row.
 */
package cn.jalvalix.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.module.DeliveryStatisticsInfo;

import java.util.List;

public class DeliveryStatisticsAdapter extends RecyclerView.Adapter {

    private Context context = null;
    private List<DeliveryStatisticsInfo> deliveryStatisticsInfoList;
    /**
     * Total written into the order-number view; it is set only by setDeliveryStatisticsList and
     * stays zero until then.
     */
    private int count;

    public DeliveryStatisticsAdapter(Context context, List<DeliveryStatisticsInfo> deliveryStatisticsInfoList) {
        this.context = context;
        this.deliveryStatisticsInfoList = deliveryStatisticsInfoList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the row keeps its XML layout params. The
        // layout's root must be a LinearLayout for the cast.
        LinearLayout inflate = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_paotui_statistics, parent, false);
        return new DeliveryStatisticsViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DeliveryStatisticsViewHolder viewHolder = (DeliveryStatisticsViewHolder) holder;
        DeliveryStatisticsInfo deliveryStatisticsInfo = deliveryStatisticsInfoList.get(position);
        // Visibility is set on every bind because holders are reused. For example, a holder first
        // bound at position 0 and later bound at position 3 must hide the header again.
        viewHolder.rlTop.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // The same count is written to every row's tvShopOrderNum, whatever the position.
        viewHolder.tvShopOrderNum.setText(count + context.getString(R.string.order_unit));
        viewHolder.tvAddress.setText(deliveryStatisticsInfo.toAddress);
        viewHolder.tvUserName.setText(deliveryStatisticsInfo.toName);
        // A null completion time leaves the field empty instead of showing the label followed by
        // "null".
        viewHolder.tvSendTime.setText(deliveryStatisticsInfo.timeCompleted == null ? "" : "送达时间: " + deliveryStatisticsInfo.timeCompleted);
        viewHolder.tvTel.setText("电话：" +deliveryStatisticsInfo.toMobile);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return deliveryStatisticsInfoList == null ? 0 : deliveryStatisticsInfoList.size();
    }

    /**
     * The list and the count arrive together, since each bind reads count when it runs.
     */
    public void setDeliveryStatisticsList(List<DeliveryStatisticsInfo> deliveryStatisticsInfoList, int count) {
        this.deliveryStatisticsInfoList = deliveryStatisticsInfoList;
        this.count = count;
        notifyDataSetChanged();
    }

    class DeliveryStatisticsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_top)
        RelativeLayout rlTop;
        @BindView(R.id.tv_shop_order_num)
        TextView tvShopOrderNum;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_send_time)
        TextView tvSendTime;
        @BindView(R.id.tv_sex)
        TextView tvSex;
        @BindView(R.id.tv_tel)
        TextView tvTel;

        DeliveryStatisticsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
