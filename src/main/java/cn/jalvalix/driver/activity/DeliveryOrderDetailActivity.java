/*
 * Shows one delivery order for a driver: it requests the order by the id passed in the intent,
 * along with coordinates saved in shared preferences, and fills the screen from the reply. The
 * parsed reply is kept in deliveryOrderInfo, which fillView and the click handler then read;
 * before it arrives, clicks only show an error toast. fillView lays out the screen one way for
 * orders of type DAIGOU and another way for every other type. Taps on the phone icons open the
 * dialer, and taps on either address open the route screen with that point's coordinates. Location
 * updates from the AMap listener are stored in latitude and longitude and logged.
 */
package cn.jalvalix.driver.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.LogUtil;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.module.DeliveryOrderInfo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AMapLocationListener so the activity itself can be handed to an AMap locator as the
 * callback; onLocationChanged only records and logs each fix.
 */
public class DeliveryOrderDetailActivity extends BaseActivity implements AMapLocationListener {
    @BindView(R.id.tv_remaining_time)
    TextView tvRemainingTime;
    @BindView(R.id.tv_order_earn)
    TextView tvOrderEarn;
    @BindView(R.id.text_order_earn)
    TextView textOrderEarn;
    @BindView(R.id.tv_order_distance)
    TextView tvOrderDistance;
    @BindView(R.id.tv_order_send_time)
    TextView tvOrderSendTime;
    @BindView(R.id.iv_paotui_type)
    ImageView ivPaotuiType;
    @BindView(R.id.rl_from_address)
    RelativeLayout rlFromAddress;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_shop_mobile)
    TextView tvShopMobile;
    @BindView(R.id.iv_shop_call_phone)
    ImageView ivShopCallPhone;
    @BindView(R.id.tv_customer_address)
    TextView tvCustomerAddress;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_mobile)
    TextView tvCustomerMobile;
    @BindView(R.id.iv_customer_call_phone)
    ImageView ivCustomerCallPhone;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_good_description)
    TextView tvGoodDescription;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_type)
    TextView tvOrderType;
    @BindView(R.id.tv_order_weight)
    TextView tvOrderWeight;
    @BindView(R.id.ll_qu_song_jian_info)
    LinearLayout llQuSongJianInfo;
    @BindView(R.id.tv_order_tips)
    TextView tvOrderTips;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_creat_order_time)
    TextView tvCreatOrderTime;
    @BindView(R.id.text_order_num)
    TextView textOrderNum;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_possible_send_time)
    TextView tvPossibleSendTime;
    @BindView(R.id.ll_possible_send_time)
    LinearLayout llPossibleSendTime;


    /**
     * Read from the "driver" intent extra in initData and passed on unchanged to the detail
     * request, so a missing extra is passed on as null.
     */
    private String orderId;
    /**
     * Replaced by each successful detail reply; fillView and onViewClicked both read it.
     */
    private DeliveryOrderInfo deliveryOrderInfo;
    /**
     * Last fix from onLocationChanged as decimal strings; the detail request reads its coordinates
     * from shared preferences, not from these fields.
     */
    private String longitude;
    private String latitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_order_detail);
        // ButterKnife.bind must follow setContentView, because it looks the annotated views up in
        // the inflated layout; until it runs every bound field is null.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitleText(R.string.order_detail);
        setBackButVisibility(true);
    }

    @Override
    public void initData() {
        // The order id comes from the extra key "driver", and the request starts right away, so
        // orderId must be assigned before requestDeliveryOrderDetail runs.
        orderId = getIntent().getStringExtra("driver");
        requestDeliveryOrderDetail();
    }

    private void requestDeliveryOrderDetail() {

        // Coordinates come from the "zhongtai_info" preferences as strings. A missing key yields
        // "0", so the toast below appears only when a stored value is the empty string, and the
        // request is sent either way.
        final SharedPreferences sharedPre = getSharedPreferences("zhongtai_info", MODE_PRIVATE);
        String lat = sharedPre.getString("lat", "0");
        String lng = sharedPre.getString("lng", "0");
        if (lat.isEmpty() || lng.isEmpty()) {
            Toast.makeText(this, "坐标为空", Toast.LENGTH_SHORT).show();
        }
        // Arguments go in the order id, longitude, latitude; the handler runs once the reply
        // arrives.
        DriverApi.getDeliveryOrdersDetail(orderId,lng,lat, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    Log.d("跑腿详情", jsonObject + "");
                    // The views are filled only when "success" is true. Otherwise the server's
                    // errorMsg is shown. A body that is not JSON is reported by the reply handler,
                    // and the screen stays unfilled.
                    if (jsonObject.optBoolean("success")) {
                        // deliveryOrderInfo stays null until this point; onViewClicked checks for
                        // that before using it.
                        deliveryOrderInfo = JsonUtil.fromJson(jsonObject.optString("order"), DeliveryOrderInfo.class);
                        fillView();
                    } else {
                        ToastUtil.showToast(jsonObject.optString("errorMsg"));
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

    @Override
    public void setListener() {

    }

    /**
     * Logs the action code of every touch event under the tag "1111", then dispatches it
     * unchanged, so touch handling stays as in the base class.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.e("1111", ev.getAction() + "");
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Needs a non-null deliveryOrderInfo and is called only after a successful parse. Money fields
     * are divided by 100 before they are shown.
     */
    private void fillView() {
        // Income is divided by 100 without rounding: 1250 gives 12.5, 1200 gives 12, and null
        // shows 0. Dividing by 100 always ends in a finite decimal, so BigDecimal.divide cannot
        // throw here.
        tvOrderEarn.setText(getString(R.string.rmb) + new BigDecimal(deliveryOrderInfo.driverIncome == null ? 0 : deliveryOrderInfo.driverIncome).divide(new BigDecimal(100)));
        tvOrderDistance.setText(deliveryOrderInfo.distance + getString(R.string.meter));
        tvOrderSendTime.setText(deliveryOrderInfo.createTime);
        // Gender 0 maps to 女士 and any other value to 先生; null leaves the suffix empty. fromgender
        // is mapped the same way from the sender's field.
        String sex = deliveryOrderInfo.gender == null ? "" : deliveryOrderInfo.gender.intValue() == 0 ? "女士" : "先生";
        String fromgender = deliveryOrderInfo.fromgender == null ? "" : deliveryOrderInfo.fromgender.intValue() == 0 ? "女士" : "先生";
        tvCustomerName.setText(deliveryOrderInfo.toName + "  " + sex);
        tvCustomerAddress.setText(deliveryOrderInfo.toAddress);
        tvCustomerMobile.setText(deliveryOrderInfo.toMobile);
        // Goods cost is divided by 100 and trailing zeros are stripped: 1550 gives "15.5元".
        // toPlainString keeps 2000, which strips to 2E+1, printing as "20元"; null shows "0元".
        tvOrderPrice.setText("预估商品费: " + (deliveryOrderInfo.suggestionCost == null ? "0元" : deliveryOrderInfo.suggestionCost.divide(new BigDecimal("100")).stripTrailingZeros().toPlainString() + "元"));

        // For DAIGOU orders the sender's phone text and call icon are hidden. fromType then
        // chooses whether the from row shows the specified shop or fixed text.
        if (TextUtils.equals(deliveryOrderInfo.type, "DAIGOU")) {
            ivShopCallPhone.setVisibility(View.GONE);
            if (TextUtils.equals(deliveryOrderInfo.fromType, "SPECIFIED")) {
                rlFromAddress.setVisibility(View.VISIBLE);
                tvShopAddress.setText(deliveryOrderInfo.fromAddress);
                tvShopName.setText(deliveryOrderInfo.fromName);
                tvShopName.setVisibility(View.VISIBLE);
                ivPaotuiType.setImageResource(R.drawable.icon_paotui_daigou);
            } else {
                tvShopAddress.setText("3公里内");
                tvShopName.setText("就近购买");
                rlFromAddress.setVisibility(View.VISIBLE);
                ivPaotuiType.setImageResource(R.drawable.jiujingoumai);
            }
            tvGoodDescription.setText(deliveryOrderInfo.goodsDescription);
            tvShopMobile.setVisibility(View.GONE);
        } else {
            rlFromAddress.setVisibility(View.VISIBLE);
            tvShopAddress.setVisibility(View.GONE);
            tvShopName.setVisibility(View.VISIBLE);
            tvShopName.setText(deliveryOrderInfo.fromAddress);
            tvShopMobile.setText(deliveryOrderInfo.fromPhone);
            ivShopCallPhone.setVisibility(View.VISIBLE);
            ivPaotuiType.setImageResource(R.drawable.icon_paotui_qusongjian);
            tvOrderTime.setText("时间: " + deliveryOrderInfo.pickTime);
            tvOrderType.setText("类型: " + deliveryOrderInfo.goodsType);
            tvOrderWeight.setText("重量: " + deliveryOrderInfo.goodsWeight + "公斤");

        }
        //如果是代购的，取送件信息不需要
        tvGoodDescription.setVisibility(TextUtils.equals(deliveryOrderInfo.type, "DAIGOU") ? View.VISIBLE : View.GONE);
        llQuSongJianInfo.setVisibility(TextUtils.equals(deliveryOrderInfo.type, "DAIGOU") ? View.GONE : View.VISIBLE);
        // The tip row is visible only for a non-null, non-zero tip; its text is set even while the
        // row is hidden.
        llTips.setVisibility((deliveryOrderInfo.tip != null && deliveryOrderInfo.tip != 0) ? View.VISIBLE : View.GONE);
        tvOrderTips.setText(deliveryOrderInfo.tip + "元");
        llRemark.setVisibility(TextUtils.isEmpty(deliveryOrderInfo.remark) ? View.GONE : View.VISIBLE);
        tvOrderRemark.setText(deliveryOrderInfo.remark);
        tvCreatOrderTime.setText(deliveryOrderInfo.createTime);
        tvOrderCode.setText(deliveryOrderInfo.orderNo);
        // returnTime is the minutes left, negative once overdue, as the order list shows it.
        if (!TextUtils.isEmpty(deliveryOrderInfo.returnTime)) {
            tvRemainingTime.setText(deliveryOrderInfo.returnTime.startsWith("-")
                    ? "已超时" + deliveryOrderInfo.returnTime.substring(1) + getString(R.string.minute) + ",请及时配送"
                    : "期待" + deliveryOrderInfo.returnTime + getString(R.string.minute) + "送达");
        }
        tvPossibleSendTime.setText(deliveryOrderInfo.overTime);

    }

    /**
     * ButterKnife binds this to four views, and each click reaches it through the debouncing
     * listener in the binding class.
     */
    @OnClick({R.id.iv_customer_call_phone, R.id.iv_shop_call_phone, R.id.rl_from_address, R.id.rl_to_address})
    public void onViewClicked(View view) {
        if (deliveryOrderInfo == null) {
            ToastUtil.showToast("数据异常");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_customer_call_phone:
                // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
                // call permission is needed.
                Intent customerIntent = new Intent(Intent.ACTION_DIAL);
                Uri cuUri = Uri.parse("tel:" + deliveryOrderInfo.toMobile);
                customerIntent.setData(cuUri);
                startActivity(customerIntent);
                break;
            case R.id.iv_shop_call_phone:
                Intent shopIntent = new Intent(Intent.ACTION_DIAL);
                Uri shUri = Uri.parse("tel:" + deliveryOrderInfo.fromPhone);
                shopIntent.setData(shUri);
                startActivity(shopIntent);
                break;
            case R.id.rl_from_address:
                // The route screen gets the destination as strings under the keys "endsLat" and
                // "endLng"; both cases use exactly these keys.
                Intent fromIntent = new Intent(this,RideRouteActivity.class);
                fromIntent.putExtra("endsLat",String.valueOf(deliveryOrderInfo.fromLat));
                fromIntent.putExtra("endLng",String.valueOf(deliveryOrderInfo.fromLng));
                startActivity(fromIntent);
                break;
            case R.id.rl_to_address:
                Intent toIntent = new Intent(this,RideRouteActivity.class);
                toIntent.putExtra("endsLat",String.valueOf(deliveryOrderInfo.userLat));
                toIntent.putExtra("endLng",String.valueOf(deliveryOrderInfo.userLng));
                startActivity(toIntent);
                break;

        }
    }
    /**
     * An error code of 0 counts as a valid fix. Only then are latitude and longitude replaced, so
     * a failed update keeps the previous values.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            if (aMapLocation.getErrorCode() == 0) {
                // Of these getters, only latitude and longitude are stored; the address parts are
                // read again for the log line below.
                aMapLocation.getLocationType();
                latitude = String.valueOf(aMapLocation.getLatitude());
                longitude = String.valueOf(aMapLocation.getLongitude());
                aMapLocation.getAccuracy();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);
                aMapLocation.getAddress();
                aMapLocation.getCountry();
                aMapLocation.getProvince();
                aMapLocation.getCity();
                aMapLocation.getDistrict();
                aMapLocation.getStreet();
                aMapLocation.getStreetNum();
                aMapLocation.getCityCode();
                aMapLocation.getAdCode();
                LogUtil.d("devon", "Address = " + aMapLocation.getAddress() + "----Country = " + aMapLocation.getCountry() + "----Province = " + aMapLocation.getProvince() + "----City = " + aMapLocation.getCity() + "----District = " + aMapLocation.getDistrict() + "----Street = " + aMapLocation.getStreet() + "----StreetNum = " + aMapLocation.getStreetNum()
                );

            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }
}
