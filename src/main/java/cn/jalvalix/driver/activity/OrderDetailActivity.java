/*
 * Shows one delivery order to the driver. It reads the order ID from the launching intent and asks
 * the server for the order's details, sending the driver's stored coordinates with the request. It
 * then fills the screen from the reply. The parsed order and its goods list are kept in fields
 * that both fillView and the click handler read, so the screen has no content and taps do nothing
 * useful until a successful reply has arrived. fillView picks one of three header lines (finished,
 * booked time, or a countdown to the delivery deadline), then writes the shop, customer, price and
 * goods rows. Taps on phone icons open the dialer, and taps on address rows open a route screen
 * for the chosen end point.
 */
package cn.jalvalix.driver.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.adapter.OrderGoodsAdapter;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.base.BaseApplication;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.module.GoodsInfo;
import cn.jalvalix.driver.module.LoginResponse;
import cn.jalvalix.driver.module.OrderDetailInfo;

import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The generated OrderDetailActivity_ViewBinding fills these view fields when onCreate binds the
 * layout. Each field is null before that and again after the binding is cleared.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_remaining_time) TextView tvRemainingTime;
    @BindView(R.id.tv_order_earn) TextView tvOrderEarn;
    @BindView(R.id.tv_order_distance) TextView tvOrderDistance;
    @BindView(R.id.tv_order_send_time) TextView tvOrderSendTime;
    @BindView(R.id.tv_distance) TextView tvDistance;
    @BindView(R.id.tv_shop_name) TextView tvShopName;
    @BindView(R.id.tv_shop_address) TextView tvShopAddress;
    @BindView(R.id.iv_shop_call_phone) ImageView ivShopCallPhone;
    @BindView(R.id.tv_customer_address) TextView tvCustomerAddress;
    @BindView(R.id.tv_customer_name) TextView tvCustomerName;
    @BindView(R.id.iv_customer_call_phone) ImageView ivCustomerCallPhone;
    @BindView(R.id.tv_order_num) TextView tvOrderNum;
    @BindView(R.id.tv_order_price) TextView tvOrderPrice;
    @BindView(R.id.ll_order_contain) LinearLayout llOrderContain;
    @BindView(R.id.ll_remark) LinearLayout llRemark;
    @BindView(R.id.tv_order_remark) TextView tvOrderRemark;
    @BindView(R.id.tv_creat_order_time) TextView tvCreatOrderTime;
    @BindView(R.id.tv_order_code) TextView tvOrderCode;
    @BindView(R.id.ll_possible_send_time) LinearLayout llPossibleSendTime;
    @BindView(R.id.tv_possible_send_time) TextView tvPossibleSendTime;
    @BindView(R.id.linearlayout_shop_address) LinearLayout linerlyoutShopAddress;
    @BindView(R.id.linearlayout_customer_address) LinearLayout linerlyoutCustomerAddress;
    @BindView(R.id.tv_shop_mobile) TextView tvShopMobile;
    @BindView(R.id.tv_customer_mobile) TextView tvCustomerMobile;
    @BindView(R.id.iv_order_type) ImageView ivOrderType;
    @BindView(R.id.tv_order_type) TextView tvOrderType;
    @BindView(R.id.rl_bg) RelativeLayout rlBg;


    private LoginResponse loginResponse;
    private String orderId;
    /**
     * Null until the server reply is parsed; onViewClicked checks it to refuse taps made before
     * then.
     */
    private OrderDetailInfo orderDetailInfo;
    /**
     * Goods rows for the order; it may stay null, which fillView treats as having no rows.
     */
    private ArrayList<GoodsInfo> goodsInfoList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Must come after setContentView, because the binding looks up every bound view in the
        // layout just inflated and fails on any view that is missing.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitleText(R.string.order_detail);
        setBackButVisibility(true);
    }

    @Override
    public void initData() {
        loginResponse = BaseApplication.context().getLoginResponse();
        // The order ID travels under the extra key driver; if that extra is absent, orderId is
        // null and is passed on to the request unchanged.
        orderId = getIntent().getStringExtra("driver");
        requestOrderDetail();
    }

    @Override
    public void setListener() {

    }

    private void requestOrderDetail() {
        Log.d("OrderDetailActivity", "requestOrderDetail: " + orderId);
        // Coordinates are read as strings and default to 0 when never saved, so the empty check
        // below only fires when an empty string was stored. The toast is only a warning, and the
        // request still goes out.
        SharedPreferences preferences = getSharedPreferences("zhongtai_info", MODE_PRIVATE);
        String lat = preferences.getString("lat", "0");
        String lng = preferences.getString("lng", "0");
        if (lat.isEmpty() || lng.isEmpty()) {
            Toast.makeText(this, "坐标为空", Toast.LENGTH_SHORT).show();
        }
        // Longitude is passed before latitude. On failure the handler does nothing, so the screen
        // keeps its empty layout and orderDetailInfo stays null.
        DriverApi.getOrdersDetail(orderId,lng,lat,  new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Log.d("OrderDetailActivity", "" + jsonObject);
                    // A missing or non-boolean success field reads as false, and the server's msg
                    // is shown instead.
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        // The driver-to-shop distance is shown in meters as sent; optString yields
                        // an empty string if the key is absent.
                        String distance = jsonObject.optString("shopbdis");
                        tvOrderDistance.setText(distance + getString(R.string.meter));

                        String orderjson = jsonObject.optString("waimaiordermsg");
                        Log.d("OrderDetailActivity", "onResponse:----------shopbdis----------- " + jsonObject.optString("shopbdis"));
                        Log.d("OrderDetailActivity", "onResponse:--------------------------- " + orderjson.toString());
                        // The order and its goods arrive as JSON strings nested inside the reply
                        // and are parsed separately.
                        orderDetailInfo = JsonUtil.fromJson(orderjson,  OrderDetailInfo.class);

                        String goodsjson = jsonObject.optString("GoodsSellRecordChildren");
                        // The anonymous TypeToken subclass captures ArrayList<GoodsInfo> as a
                        // runtime Type, which a plain class literal cannot express.
                        goodsInfoList = JsonUtil.fromJson(goodsjson, new TypeToken<ArrayList<GoodsInfo>>(){}.getType());

                        fillView();
                    } else {
                        ToastUtil.showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailResponse() {

            }
        });
    }

    /**
     * Writes every field of the loaded order into the views. Call it only after orderDetailInfo is
     * set, because the order is read without a null check. The header is chosen in order: status 8
     * wins over a booked time, and the countdown is used only when neither applies.
     */
    private void fillView() {
        // status 8: order finished
        if (orderDetailInfo.status == 8) {
            tvRemainingTime.setText("订单已完成");
        } else if (orderDetailInfo.bookTime != null){
            ivOrderType.setVisibility(View.GONE);
            // Characters 11 to 15 of a yyyy-MM-dd HH:mm:ss value are its HH:mm part. A string
            // shorter than 16 characters throws here.
            tvRemainingTime.setText("预约送达时间："+orderDetailInfo.bookTime.substring(11, 16));
        } else {
            ivOrderType.setVisibility(View.VISIBLE);
            tvOrderType.setVisibility(View.GONE);
            ivOrderType.setImageResource(R.drawable.waimaidindan);

            // The distime deadline must match this pattern and is read in the device's default
            // time zone. A mismatch throws ParseException, which skips the rest of the countdown
            // and leaves the header text unset.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date endDate = format.parse(orderDetailInfo.distime);
                Date nowDate = new Date();
                long time = endDate.getTime() - nowDate.getTime();
                // Whole minutes, rounded down: 90 s left gives 1 minute, and 59 s overdue gives -1,
                // which shows as overdue.
                long minute = Math.floorDiv(time, 60 * 1000);
                tvRemainingTime.setVisibility(View.VISIBLE);

                // Status 5 turns red at 5 minutes or less, while other statuses turn red at 10 or
                // less. For example, 7 minutes left is grey for status 5 but red otherwise.
                if (orderDetailInfo.status == 5) {
                    if (minute <= 5) {
                        tvRemainingTime.setTextColor(ContextCompat.getColor(this, R.color.red_dot));
                    } else {
                        tvRemainingTime.setTextColor(ContextCompat.getColor(this, R.color.text_666666));
                    }
                } else {
                    if (minute <= 10) {
                        tvRemainingTime.setTextColor(ContextCompat.getColor(this, R.color.red_dot));
                    } else {
                        tvRemainingTime.setTextColor(ContextCompat.getColor(this, R.color.text_666666));
                    }
                }

                // Below 0 the order is overdue and the background turns red; 0 or 1 minute gives
                // the about-to-expire warning; 2 or more shows the expected minutes. Example: 90 s
                // overdue floors to -2 and reads as 2 minutes overdue.
                if (minute < 0) {
                    tvRemainingTime.setText("已超时"+Math.abs(minute) + getString(R.string.minute) + ",请及时配送");
                    rlBg.setBackgroundResource(R.color.red_bg);
                } else if (minute < 2) {
                    rlBg.setBackgroundResource(R.color.bg_fbfbfb);
                    tvRemainingTime.setText("还有" + minute + getString(R.string.minute) + "将要超时，请及时配送");
                } else {
                    rlBg.setBackgroundResource(R.color.bg_fbfbfb);
                    tvRemainingTime.setText("期望" + minute + getString(R.string.minute) + "送达");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        tvOrderNum.setText("#" + orderDetailInfo.ordernumber);
        tvOrderEarn.setText(getString(R.string.rmb) + orderDetailInfo.shoppermoney);
        // createtime gets the same HH:mm slice as bookTime, so it must also be at least 16
        // characters long.
        tvOrderSendTime.setText(orderDetailInfo.createtime.substring(11, 16));
        tvDistance.setText(orderDetailInfo.distance + getString(R.string.meter));

        tvShopName.setText(orderDetailInfo.businessname);
        tvShopAddress.setText(orderDetailInfo.businessaddr);
        tvShopMobile.setText(orderDetailInfo.businessmobile);

        String gender;
        // Only an explicit 0 selects the second title; null or any other value selects the first.
        if (orderDetailInfo.useraddressgender == null || orderDetailInfo.useraddressgender != 0) {
            gender = "先生";
        } else {
            gender = "女士";
        }
        tvCustomerName.setText(orderDetailInfo.username + " " + gender);
        // The street part and the detail part are joined with no separator between them.
        tvCustomerAddress.setText(orderDetailInfo.useraddress + orderDetailInfo.address);
        tvCustomerMobile.setText(orderDetailInfo.userphone);



        tvOrderPrice.setText(orderDetailInfo.totalpay + getString(R.string.rmb_unit));
        if (!TextUtils.isEmpty(orderDetailInfo.content)) {
            llRemark.setVisibility(View.VISIBLE);
            tvOrderRemark.setText(orderDetailInfo.content);
        } else {
            llRemark.setVisibility(View.GONE);
        }

        tvCreatOrderTime.setText(orderDetailInfo.paytime);
        tvOrderCode.setText(orderDetailInfo.ordercode);
        // The raw deadline is shown only for status 5, the same status that uses the tighter
        // 5-minute colour rule.
        if (orderDetailInfo.status == 5) {
            llPossibleSendTime.setVisibility(View.VISIBLE);
            tvPossibleSendTime.setText(orderDetailInfo.distime);
        } else {
            llPossibleSendTime.setVisibility(View.GONE);
        }


        // The adapter inflates each goods row fresh, with no recycled view or parent, and the row
        // is added to the plain LinearLayout. Calling removeAllViews first stops a second fill
        // from duplicating the rows.
        OrderGoodsAdapter adapter = new OrderGoodsAdapter(this, goodsInfoList);
        llOrderContain.removeAllViews();
        if (goodsInfoList != null) {
            for (int i = 0; i < goodsInfoList.size(); i++) {
                View itemView = adapter.getView(i, null, null);
                llOrderContain.addView(itemView);
            }
        }
    }

    /**
     * One handler serves all six clickable views; the binding class attaches a listener to each of
     * them that calls this method.
     */
    @OnClick({R.id.iv_shop_call_phone, R.id.iv_customer_call_phone, R.id.rl_from_address, R.id.rl_to_address, R.id.linearlayout_shop_address, R.id.linearlayout_customer_address})
    public void onViewClicked(View view) {

        // Without this check, a tap before a successful reply would read a null order.
        if (orderDetailInfo == null) {
            ToastUtil.showToast("数据异常");
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_shop_call_phone:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so no call permission is needed.
                intent = new Intent(Intent.ACTION_DIAL);
                Uri phoneData = Uri.parse("tel:" + orderDetailInfo.businessmobile);
                intent.setData(phoneData);
                startActivity(intent);
                break;
            case R.id.iv_customer_call_phone:
                intent = new Intent(Intent.ACTION_DIAL);
                Uri customerData = Uri.parse("tel:" + orderDetailInfo.userphone);
                intent.setData(customerData);
                startActivity(intent);
                break;
            // All four rows pass the coordinates as Strings. These two wrap them in String.valueOf,
            // so a missing one arrives as "null"; the linearlayout rows below pass null instead.
            case R.id.rl_from_address:
                intent = new Intent(this, RideRouteActivity.class);
                intent.putExtra("endsLat", String.valueOf(orderDetailInfo.businessaddresslat));
                intent.putExtra("endLng", String.valueOf(orderDetailInfo.businessaddresslng));
                startActivity(intent);
                break;
            case R.id.rl_to_address:
                intent = new Intent(this, RideRouteActivity.class);
                intent.putExtra("endsLat", String.valueOf(orderDetailInfo.useraddresslat));
                intent.putExtra("endLng", String.valueOf(orderDetailInfo.useraddresslng));
                startActivity(intent);
                break;
            // Only the shop row also passes the shop's address text, under the extra key
            // shop_address_name.
            case R.id.linearlayout_shop_address:
                intent = new Intent(this, RideRouteActivity.class);
                intent.putExtra("endsLat", orderDetailInfo.businessaddresslat);
                intent.putExtra("endLng", orderDetailInfo.businessaddresslng);
                intent.putExtra("shop_address_name", orderDetailInfo.businessaddr);
                startActivity(intent);
                break;
            case R.id.linearlayout_customer_address:
                intent = new Intent(this, RideRouteActivity.class);
                intent.putExtra("endsLat", orderDetailInfo.useraddresslat);
                intent.putExtra("endLng", orderDetailInfo.useraddresslng);
                startActivity(intent);
                break;
        }
    }
}
