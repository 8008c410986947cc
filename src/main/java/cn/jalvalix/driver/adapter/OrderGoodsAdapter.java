/*
 * Feeds a list view one row per GoodsInfo. Each row inflates item_order_goods once and stores its
 * ViewHolder in the view's tag, so recycled rows skip the view lookup. A row shows the sale name
 * with its option names, an "x" quantity, and a gift line that appears only when the activity type
 * is 3. The list is kept by reference.
 */
package cn.jalvalix.driver.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.module.GoodsInfo;

import java.util.List;

/**
 * 订单商品Adapter
 */
public class OrderGoodsAdapter extends BaseAdapter {

    private Activity context = null;
    private List<GoodsInfo> orderGoodsList;

    public OrderGoodsAdapter(Activity context, List<GoodsInfo> orderGoodsList) {
        this.context = context;
        this.orderGoodsList = orderGoodsList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows; getItem and getView have no
        // such guard and need a non-null list and an in-range position.
        return orderGoodsList == null ? 0 : orderGoodsList.size();
    }

    @Override
    public GoodsInfo getItem(int position) {
        return orderGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsInfo info = orderGoodsList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated with a null parent, so any layout params on the layout's root
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        // For example, "Tea", "500ml" and "Cold" give "Tea (500ml) Cold". With an empty third name
        // the result is "Tea (500ml) " with its trailing space. A null standard option name
        // becomes the text "null".
        String goods = info.goodssellname + " (" + info.standarOptionName + ") ";
        if (!TextUtils.isEmpty(info.goodsselloptionname))
            goods += info.goodsselloptionname;

        holder.tvOrderGoodsName.setText(goods);
        holder.tvOrderGoodsNum.setText("x" + info.num);

        // activitytype is a boxed Integer, so the null check comes first to avoid an unboxing
        // NullPointerException. The else branch must hide the view, because a recycled row may
        // still show an earlier gift line.
        if (info.activitytype != null && info.activitytype == 3) {
            holder.tvOrderGoodsAct.setVisibility(View.VISIBLE);
            holder.tvOrderGoodsAct.setText("赠品: " + info.goods);
        } else holder.tvOrderGoodsAct.setVisibility(View.GONE);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_order_goods_name)
        TextView tvOrderGoodsName;
        @BindView(R.id.tv_order_goods_desc)
        TextView tvOrderGoodsDesc;
        @BindView(R.id.tv_order_goods_num)
        TextView tvOrderGoodsNum;
        @BindView(R.id.tv_order_goods_act)
        TextView tvOrderGoodsAct;

        ViewHolder(View view) {
            // Fills the four annotated fields from the row view through the matching binding
            // class.
            ButterKnife.bind(this, view);
        }
    }
}
