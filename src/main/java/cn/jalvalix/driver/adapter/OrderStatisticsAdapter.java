/*
 * A RecyclerView adapter that lists per-shop order statistics. Each row shows the shop name,
 * address, star score, business count with a unit string, and a thumbnail. onCreateViewHolder
 * inflates item_order_statistics and binds its views into an OrderStatisticsViewHolder, and
 * onBindViewHolder then fills that holder from the item at the given position.
 * setOrderStatisticsList swaps the list and asks the RecyclerView to rebind everything.
 */
package cn.jalvalix.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.common.tool.MyImageLoader;
import cn.jalvalix.driver.module.OrderStatisticsInfo;

import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

/**
 * 订单统计adapter
 */
public class OrderStatisticsAdapter extends RecyclerView.Adapter {

    private Context context = null;
    private List<OrderStatisticsInfo> orderStatisticsList;

    public OrderStatisticsAdapter(Context context, List<OrderStatisticsInfo> orderStatisticsList) {
        this.context = context;
        this.orderStatisticsList = orderStatisticsList;
    }

    /**
     * The new list replaces the old one by reference, and notifyDataSetChanged makes the
     * RecyclerView recount and rebind every visible row. Passing null empties the list.
     */
    public void setOrderStatisticsList(List<OrderStatisticsInfo> orderStatisticsList) {
        this.orderStatisticsList = orderStatisticsList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never asked for a position it
        // cannot read.
        return orderStatisticsList == null ? 0 : orderStatisticsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast needs the layout's root to be a LinearLayout, or it throws ClassCastException.
        // Passing parent with attachToRoot false gives the row its layout params and leaves
        // attaching to the RecyclerView.
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_order_statistics, parent, false);
        RecyclerView.ViewHolder holder = new OrderStatisticsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds only this holder type, whatever the
        // viewType.
        OrderStatisticsViewHolder mHolder = (OrderStatisticsViewHolder) holder;
        OrderStatisticsInfo info = orderStatisticsList.get(position);
        mHolder.tvShopName.setText(info.name);
        mHolder.tvShopAddress.setText(info.address);
        mHolder.srbShopStar.setRating(info.score);
        // The count is joined with the text of order_unit; for example, a count of 12 gives "12"
        // followed by that unit text.
        mHolder.tvShopOrderNum.setText(info.businessCount + context.getString(R.string.order_unit));
        MyImageLoader.displayDefaultImage(info.miniImgpath, mHolder.ivShopAvater);
    }


    class OrderStatisticsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_shop_order_num)
        TextView tvShopOrderNum;
        @BindView(R.id.iv_shop_avater)
        ImageView ivShopAvater;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.srb_shop_star)
        ScaleRatingBar srbShopStar;
        @BindView(R.id.tv_shop_address)
        TextView tvShopAddress;

        OrderStatisticsViewHolder(View view) {
            // The super call stores the item view for the RecyclerView before ButterKnife fills
            // the fields from that same view.
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
