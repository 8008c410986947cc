/*
 * Fills a RecyclerView with reservation orders, one inflated item_orders row per OrderItem in a
 * list that is shared by reference with the caller. onBindViewHolder writes the order's number,
 * distance, times, shop and customer details into the holder's views. It also sets the visibility
 * of the warning, remark, sign-in and pick-up controls from status, iscancel and shoppersign. Taps
 * reach the holder's onClick, which opens order details, dials the shop or customer, or sends a
 * sign-in or pick-up request through DriverApi. When the JSON reply to such a request reports
 * success, the registered onRefreshListener is called, so the owner can reload data and pass it
 * back with setOrderItemsList.
 */
package cn.jalvalix.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.activity.OrderDetailActivity;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.module.OrderItem;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Declared with the raw ViewHolder type, so onBindViewHolder has to cast. onCreateViewHolder
 * returns nothing but ReservationOrderViewHolder, so that cast holds.
 */
public class ReservationOrderAdapter extends RecyclerView.Adapter {

    private onRefreshListener mOnRefreshListener; // 刷新接口，当有操作请求接口刷新数据

    /**
     * Called only after the server answers a sign-in or pick-up request with success true. The
     * adapter does not reload any data itself.
     */
    public interface onRefreshListener {
        void onRef();
    }

    /**
     * Must be a BaseActivity, because both request methods cast it to show and hide the wait
     * dialog. It also starts the detail and dialer activities.
     */
    private Context context = null;
    /**
     * Held by reference, not copied. It may be null, which getItemCount treats as an empty list.
     */
    private List<OrderItem> ordersItemList;

    public ReservationOrderAdapter(Context context, List<OrderItem> ordersItemList) {
        this.context = context;
        this.ordersItemList = ordersItemList;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView can attach the row itself. The root of
        // item_orders must be a LinearLayout for the cast to succeed.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_orders, parent, false);
        return new ReservationOrderViewHolder(layout);
    }

    /**
     * Holders are recycled, so each view whose visibility depends on the order is set explicitly
     * on every bind rather than only in one branch.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ReservationOrderViewHolder myHolder = (ReservationOrderViewHolder) holder;

        OrderItem orderItem = ordersItemList.get(position);
        myHolder.tvOrderNum.setText("#" + orderItem.ordernumber);
        // 图标设置
        myHolder.ivOrderType.setImageResource(R.drawable.waimaidindan);
        // 距离
        myHolder.tvOrderDistance.setText(doubleToString(Double.valueOf(orderItem.distance) * 0.001));
        // 预计送达时间
        myHolder.tvRemainingTime.setVisibility(View.VISIBLE);
        if (orderItem.distime != null) {
            // substring(11, 16) keeps characters 11 to 15. In a value laid out as yyyy-MM-dd
            // HH:mm:ss, that is the HH:mm part. The string must be at least 16 characters long, or
            // substring throws.
            myHolder.tvRemainingTime.setText("预约送达时间:" + orderItem.distime.substring(11, 16));

        }
        // Padding is given in pixels, not dp, so its on-screen width changes with screen density.
        myHolder.tvOrderNum.setPadding(38, 0, 0, 0);

        // 商户
        myHolder.tvShopName.setText(orderItem.businessname);
        // 商户地址
        myHolder.tvShopAddress.setText(orderItem.businessaddr);
        // 商户电话
        myHolder.ivShopCallPhone.setVisibility(View.VISIBLE);
        // The number is stored as the view's tag, but onClick reads businessmobile from the list
        // item instead.
        myHolder.ivShopCallPhone.setTag(orderItem.businessmobile);

        // 客户姓名
        String userSex = "先生";
        // The null check comes first because userAddressGender is boxed, and comparing null with 0
        // would throw while unboxing. 0 picks 女士; any other value, including null, keeps 先生.
        if (orderItem.userAddressGender != null && orderItem.userAddressGender == 0) {
            userSex = "女士";
        }
        myHolder.tvCustomerName.setText(orderItem.username + "  " + userSex);
        // 客户收货地址
        myHolder.tvCustomerAddress.setText(orderItem.useraddress + orderItem.address);
        // 送货电话
        myHolder.ivCustomerCallPhone.setTag(orderItem.userphone);
        // 创建时间
        myHolder.tvCreatOrderTime.setText(orderItem.paytime);
        // 订单号
        myHolder.tvOrderCode.setText(orderItem.ordercode);
        // 备注
        if (!TextUtils.isEmpty(orderItem.content)) {
            // The label and the text are shown or hidden together, so empty or null content hides
            // the whole remark row.
            myHolder.tvRemark.setVisibility(View.VISIBLE);
            myHolder.tvCustomerRemark.setVisibility(View.VISIBLE);
            myHolder.tvCustomerRemark.setText(orderItem.content);
        } else {
            myHolder.tvRemark.setVisibility(View.GONE);
            myHolder.tvCustomerRemark.setVisibility(View.GONE);
        }

        // 警示信息和状态
        myHolder.tvWarning.setVisibility(orderItem.status == 1 ? View.VISIBLE : View.GONE);
        // The text is reset to the default warning on every bind, then the cancel check below
        // overrides both text and visibility. So iscancel 1 shows the cancel warning even when
        // status is not 1.
        myHolder.tvWarning.setText(context.getString(R.string.warning));
        if (orderItem.iscancel != null && orderItem.iscancel == 1) {
            myHolder.tvWarning.setVisibility(View.VISIBLE);
            myHolder.tvWarning.setText(context.getString(R.string.warning_cancel));
        }

        myHolder.tvTurnOrder.setVisibility(View.GONE);
        if (orderItem.iscancel != null) {
            if (orderItem.iscancel == 1) {
                myHolder.tvGetOrderGoods.setVisibility(View.VISIBLE);//获取到取货按钮
                myHolder.ll_quhuo.setVisibility(View.VISIBLE);
                myHolder.tvOrderSign.setVisibility(View.GONE);
                myHolder.ll_qiandao.setVisibility(View.GONE);
            } else if (orderItem.iscancel == 3) {
                myHolder.ll_qiandao.setVisibility(View.VISIBLE);
                myHolder.tvOrderSign.setVisibility(View.VISIBLE);//显示签到
            }

            // 签到and确认取货
            myHolder.ll_qiandao.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View
                    .GONE : View.VISIBLE);//0要签到，1取货
            // These four lines run after the iscancel checks above, so they set the final
            // visibility of these views. shoppersign "1" hides sign-in and shows the pick-up row.
            // Any other value, null included, does the opposite, since TextUtils.equals is false
            // unless both values are equal or both are null.
            myHolder.tvOrderSign.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ?
                    View.GONE : View.VISIBLE);
            myHolder.tvGetOrderGoods.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ?
                    View.VISIBLE : View.GONE);
            myHolder.ll_quhuo.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ?
                    View.VISIBLE : View.GONE);
        } else {
            // 签到and确认取货
            myHolder.ll_qiandao.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ? View
                    .GONE : View.VISIBLE);//0要签到，1取货
            // With iscancel null, the same shoppersign rule alone decides these four views.
            myHolder.tvOrderSign.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ?
                    View.GONE : View.VISIBLE);
            myHolder.tvGetOrderGoods.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ?
                    View.VISIBLE : View.GONE);
            myHolder.ll_quhuo.setVisibility(TextUtils.equals(orderItem.shoppersign, "1") ?
                    View.VISIBLE : View.GONE);
        }

        // Grab, send and turn-order controls are hidden for every row on each bind.
        myHolder.tvGrabOrder.setVisibility(View.GONE);
        myHolder.tvSendOrder.setVisibility(View.GONE);
        myHolder.llTurnOrder.setVisibility(View.GONE);
        myHolder.llTurnOrder.setVisibility(View.GONE);


    }

    /**
     * Rounds to one decimal place. The distance is multiplied by 0.001 first, so 1234 becomes
     * 1.234 and shows as "1.2", and 560 shows as "0.6".
     */
    public static String doubleToString(double d) {
        return new DecimalFormat("0.0").format(d);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return ordersItemList == null ? 0 : ordersItemList.size();
    }

    /**
     * Replaces the reference without copying, then rebinds every row because no finer change
     * information is available.
     */
    public void setOrderItemsList(List<OrderItem> ordersItemList) {
        this.ordersItemList = ordersItemList;
        notifyDataSetChanged();
    }

    /**
     * Passing null removes the listener. Responses then still show their toast but trigger no
     * refresh.
     */
    public void setOnRefreshListener(onRefreshListener mOnRefreshListener) {
        this.mOnRefreshListener = mOnRefreshListener;
    }

    /**
     * Inner rather than static, so onClick can read the adapter's ordersItemList and context and
     * call its request methods.
     */
    class ReservationOrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_to_order_detail)
        LinearLayout llToOrderDetail;
        @BindView(R.id.ll_quhuo)
        LinearLayout ll_quhuo;
        @BindView(R.id.tv_order_num)
        TextView tvOrderNum;
        @BindView(R.id.iv_order_type)
        ImageView ivOrderType;
        @BindView(R.id.tv_near_by)
        ImageView tvNearBy;
        @BindView(R.id.ll_distance)
        LinearLayout llDistance;
        @BindView(R.id.tv_remaining_time)
        TextView tvRemainingTime;
        @BindView(R.id.tv_order_distance)
        TextView tvOrderDistance;
        @BindView(R.id.rl_shop)
        LinearLayout rlShop;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_shop_address)
        TextView tvShopAddress;
        @BindView(R.id.iv_shop_call_phone)
        TextView ivShopCallPhone;
        @BindView(R.id.tv_customer_address)
        TextView tvCustomerAddress;
        @BindView(R.id.tv_customer_name)
        TextView tvCustomerName;
        @BindView(R.id.ll_tips)
        LinearLayout llTips;
        @BindView(R.id.tv_order_tips)
        TextView tvorderTips;
        @BindView(R.id.tv_warning)
        TextView tvWarning;
        @BindView(R.id.text_remark)
        TextView tvRemark;
        @BindView(R.id.tv_customer_remark)
        TextView tvCustomerRemark;
        @BindView(R.id.iv_customer_call_phone)
        TextView ivCustomerCallPhone;
        @BindView(R.id.tv_creat_order_time)
        TextView tvCreatOrderTime;
        @BindView(R.id.tv_order_code)
        TextView tvOrderCode;
        @BindView(R.id.tv_possible_send_time)
        TextView tvPossibleSendTime;
        @BindView(R.id.ll_possible_send_time)
        LinearLayout llPossibleSendTime;
        @BindView(R.id.ll_turn_order)
        LinearLayout llTurnOrder;
        @BindView(R.id.tv_turn_order)
        TextView tvTurnOrder;
        @BindView(R.id.tv_order_sign)
        TextView tvOrderSign;
        @BindView(R.id.tv_get_order_goods)
        TextView tvGetOrderGoods;
        @BindView(R.id.ll_qiandao)
        LinearLayout ll_qiandao;
        @BindView(R.id.tv_grab_order)
        TextView tvGrabOrder;
        @BindView(R.id.tv_send_order)
        TextView tvSendOrder;


        ReservationOrderViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and wires the @OnClick ids through the matching
            // _ViewBinding class.
            ButterKnife.bind(this, itemView);

        }

        /**
         * One handler serves five ids. Each case looks up its order with getAdapterPosition, so it
         * gets the item currently bound to this row in the adapter's list.
         */
        @OnClick({R.id.ll_to_order_detail, R.id.tv_shop_call_phone, R.id.iv_customer_call_phone,
                R.id.tv_order_sign, R.id.tv_get_order_goods})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_to_order_detail:
                    OrderItem orderItem = ordersItemList.get(getAdapterPosition());
                    // The order id travels under the extra key "driver", so OrderDetailActivity
                    // has to read that key.
                    context.startActivity(new Intent(context, OrderDetailActivity.class).putExtra("driver", orderItem.id));
                    break;
                case R.id.tv_shop_call_phone:
                    OrderItem shopCallItem = ordersItemList.get(getAdapterPosition());
                    // ACTION_DIAL only opens the dialer with the number filled in. The user places
                    // the call, so no call permission is needed.
                    Intent shopIntent = new Intent(Intent.ACTION_DIAL);//跳转到拨号界面
                    Uri data = Uri.parse("tel:" + shopCallItem.businessmobile);
                    shopIntent.setData(data);
                    context.startActivity(shopIntent);
                    break;
                case R.id.iv_customer_call_phone:
                    OrderItem customerCallItem = ordersItemList.get(getAdapterPosition());
                    Intent customerIntent = new Intent(Intent.ACTION_DIAL);
                    customerIntent.setData(Uri.parse("tel:" + customerCallItem.userphone));
                    context.startActivity(customerIntent);

                    break;
                case R.id.tv_order_sign:
                    OrderItem signItem = ordersItemList.get(getAdapterPosition());
                    // The request is asynchronous, so notifyDataSetChanged runs before the server
                    // replies and redraws from the list as it stands. Updated data arrives only
                    // through onRef.
                    requestDealOrder(signItem.id, DriverApi.SHOPPER_SIGN);
                    notifyDataSetChanged();
                    break;
                // Same pattern as sign-in, but using the pick-up request, which sends only the
                // order id.
                case R.id.tv_get_order_goods:
                    OrderItem pickUpItem = ordersItemList.get(getAdapterPosition());
                    requestGetOrderGoods(pickUpItem.id);
                    notifyDataSetChanged();
                    break;
            }
        }

    }

    // 操作订单
    private void requestDealOrder(String orderId, String status) {
        ((BaseActivity) context).showWaitDialog();
        // The wait dialog is shown first, and both callbacks hide it, so it is dismissed whether
        // the server answers or the request fails.
        DriverApi.dealOrder(orderId, status, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String result) {
                ((BaseActivity) context).hideWaitDialog();

                // 操作成功回刷数据，根据success值判断操作是否成功
                try {
                    // If the body is not JSON, JSONException is caught and logged. The dialog is
                    // already hidden by then, and no toast or refresh follows.
                    JSONObject jsonObject = new JSONObject(result);
                    // The server's msg is shown whether the operation succeeded or not.
                    ToastUtil.showToast(jsonObject.optString("msg"));
                    // optBoolean gives false when success is missing or not a boolean, so only
                    // true (or the string "true") triggers a refresh.
                    if (mOnRefreshListener != null && jsonObject.optBoolean("success")) {
                        mOnRefreshListener.onRef();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // On a failed request, only the dialog is hidden; there is no toast and no refresh.
            @Override
            public void onFailResponse() {
                ((BaseActivity) context).hideWaitDialog();

            }
        });
    }

    // 获取订单商品
    private void requestGetOrderGoods(String orderId) {
        ((BaseActivity) context).showWaitDialog();
        // Follows the same flow as requestDealOrder, but calls the pick-up endpoint with just the
        // order id.
        DriverApi.getOrderGoods(orderId, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String result) {
                ((BaseActivity) context).hideWaitDialog();

                // 操作成功回刷数据，根据success值判断操作是否成功
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    ToastUtil.showToast(jsonObject.optString("msg"));
                    // As in requestDealOrder, the refresh runs only when a listener is set and
                    // success is true.
                    if (mOnRefreshListener != null && jsonObject.optBoolean("success")) {
                        mOnRefreshListener.onRef();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailResponse() {
                ((BaseActivity) context).hideWaitDialog();

            }
        });
    }

}
