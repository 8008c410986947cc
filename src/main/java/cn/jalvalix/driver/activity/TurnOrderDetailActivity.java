/*
 * Shows one handed-over order and lets the driver accept or decline it. initData reads the order
 * code, sets up a reverse-geocoding client and requests the detail. A successful reply is parsed
 * whole into TurnOrderDrtailInfo, and fillView writes it into the views, builds the goods rows and
 * starts a reverse lookup whose address arrives in onRegeocodeSearched. Taps on the shop, customer
 * and driver rows place calls or open RideRouteActivity from the loaded detail. The accept and
 * decline buttons send "1" or "2" through DriverApi.dealTurn and close the screen on success.
 */
package cn.jalvalix.driver.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.adapter.OrderGoodsAdapter;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.common.ui.CircleImageView;
import cn.jalvalix.driver.module.TurnOrderDrtailInfo;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TurnOrderDetailActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {


    @BindView(R.id.iv_shop_call_phone)
    ImageView ivShopCallPhone;
    @BindView(R.id.iv_customer_call_phone)
    ImageView ivCustomerCallPhone;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_turn_order_remark)
    TextView tvTurnOrderRemark;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @BindView(R.id.tv_creat_order_time)
    TextView tvCreatOrderTime;
    @BindView(R.id.tv_possible_send_time)
    TextView tvPossibleSendTime;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_receive_order)
    TextView tvReceiveOrder;
    @BindView(R.id.tv_refuse_order)
    TextView tvRefuseOrder;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.tv_customer_address)
    TextView tvCustomerAddress;
    @BindView(R.id.iv_driver_call_phone)
    ImageView ivDriverCallPhone;
    @BindView(R.id.iv_driver_avater)
    CircleImageView ivDriverAvater;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_driver_address)
    TextView tvDriverAddress;
    @BindView(R.id.ll_order_contain)
    LinearLayout llOrderContain;
    /**
     * Null until a successful detail reply; onViewClicked checks it before any action that reads
     * the detail.
     */
    private TurnOrderDrtailInfo turnOrderDrtailInfo;
    /**
     * Read from the "driver" extra and used both to load the detail and to answer the handover.
     */
    private String orderCode;
    private GeocodeSearch geocodeSearch;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_come_to_where)
    TextView tvComeToWhere;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_order_detail);
    }
    @Override
    public void initView() {
        setTitleText(R.string.trun_order_detail);
        setBackButVisibility(true);
    }

    @Override
    public void initData() {
        orderCode = getIntent().getStringExtra("driver");
        // The client and its listener must exist before the request starts, because fillView
        // starts a lookup on it as soon as the reply is filled in.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        requestTurnOrderDetail();
    }

    private void requestTurnOrderDetail() {
        // The wait dialog is hidden on both the response and the failure path. A non-JSON body
        // leaves it hidden with the view unfilled, and the reply handler says so.
        showWaitDialog();
        DriverApi.getTurnOrderDetail(orderCode, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                hideWaitDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if(jsonObject.optBoolean("success")){
                        // The whole reply body, not a nested field, is mapped onto
                        // TurnOrderDrtailInfo; a reply whose "success" is not true is dropped
                        // without a message.
                        turnOrderDrtailInfo = JsonUtil.fromJson(responseString,TurnOrderDrtailInfo.class);
                        fillView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailResponse() {
                hideWaitDialog();
            }
        });
    }
    private void fillView() {
        // The distance is shown as given with "m" appended, e.g. 350 shows "350m", and the price
        // below gets a "¥" prefix.
        tvDistance.setText(turnOrderDrtailInfo.GoodsSellRecord.distance+"m");
        tvShopName.setText(turnOrderDrtailInfo.GoodsSellRecord.businessname);
        tvShopAddress.setText(turnOrderDrtailInfo.GoodsSellRecord.businessaddr);
        tvCustomerName.setText(turnOrderDrtailInfo.GoodsSellRecord.username);
        tvCustomerAddress.setText(turnOrderDrtailInfo.GoodsSellRecord.useraddress+turnOrderDrtailInfo.GoodsSellRecord.address);
        tvOrderRemark.setText(turnOrderDrtailInfo.GoodsSellRecord.content);
        tvCreatOrderTime.setText(turnOrderDrtailInfo.GoodsSellRecord.createtime);
        tvOrderCode.setText(turnOrderDrtailInfo.GoodsSellRecord.ordercode);
        tvPossibleSendTime.setText(turnOrderDrtailInfo.GoodsSellRecord.distime);
        tvOrderPrice.setText("¥"+turnOrderDrtailInfo.GoodsSellRecord.totalpay);
        tvDriverName.setText(turnOrderDrtailInfo.GoodsSellRecord.shopper);
        tvTurnOrderRemark.setText(turnOrderDrtailInfo.comment);

        // Only a takeType of exactly "0" picks come_to_me; any other value, null included, picks
        // come_to_shop.
        tvComeToWhere.setText(getString(TextUtils.equals("0",turnOrderDrtailInfo.takeType)?R.string.come_to_me:R.string.come_to_shop));

        // Each goods entry becomes one row from the adapter's getView, called with no recycled
        // view and no parent. A 2-pixel divider goes between rows but not after the last, e.g.
        // three goods give three rows and two dividers.
        OrderGoodsAdapter mAdapter = new OrderGoodsAdapter(this, turnOrderDrtailInfo.gsc);
        // Clearing first stops a second fill from stacking new rows on top of the old ones.
        llOrderContain.removeAllViews();
        for (int i = 0; i < turnOrderDrtailInfo.gsc.size(); i++) {
            llOrderContain.addView(mAdapter.getView(i, null, null));
            if(i != turnOrderDrtailInfo.gsc.size()-1){
                View view = new View(this);
                view.setBackgroundResource(R.color.view_eeeeee);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                view.setLayoutParams(params);
                llOrderContain.addView(view);
            }
        }

        // The detail's coordinates are strings parsed with Double.valueOf, which throws on null or
        // non-numeric text; the resulting address arrives later in onRegeocodeSearched.
        getAddressByLatlng(Double.valueOf(turnOrderDrtailInfo.latitude),Double.valueOf(turnOrderDrtailInfo.longitude));
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.iv_shop_call_phone, R.id.iv_customer_call_phone, R.id.linearlayout_customer_address, R.id.linearlayout_shop_address, R.id.iv_driver_call_phone,R.id.tv_receive_order,R.id.tv_refuse_order})
    public void onViewClicked(View view) {
        // The call and address rows read the detail, which a failed load leaves unset; answering
        // needs only the order code.
        if (turnOrderDrtailInfo == null && view.getId() != R.id.tv_receive_order && view.getId() != R.id.tv_refuse_order) {
            ToastUtil.showToast("数据异常");
            return;
        }
        switch (view.getId()) {
            case R.id.iv_shop_call_phone:
                Intent shopIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +turnOrderDrtailInfo.GoodsSellRecord.businessmobile));
                // Without CALL_PHONE already granted the tap returns silently; no permission
                // request is made here.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(shopIntent);
                break;
            case R.id.iv_customer_call_phone:
                Intent customerIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +turnOrderDrtailInfo.GoodsSellRecord.userphone));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(customerIntent);
                break;
            case R.id.linearlayout_customer_address:
                // Passes the customer's coordinates to RideRouteActivity under "endsLat" and
                // "endLng"; the shop row below uses the same keys.
                Intent customerAddressIntent = new Intent(TurnOrderDetailActivity.this, RideRouteActivity.class);
                customerAddressIntent.putExtra("endsLat", turnOrderDrtailInfo.GoodsSellRecord.useraddresslat);
                customerAddressIntent.putExtra("endLng", turnOrderDrtailInfo.GoodsSellRecord.useraddresslng);
                startActivity(customerAddressIntent);
                break;
            case R.id.linearlayout_shop_address:
                Intent shopAddressIntent = new Intent(TurnOrderDetailActivity.this, RideRouteActivity.class);
                shopAddressIntent.putExtra("endsLat", turnOrderDrtailInfo.GoodsSellRecord.businessaddresslat);
                shopAddressIntent.putExtra("endLng", turnOrderDrtailInfo.GoodsSellRecord.businessaddresslng);
                startActivity(shopAddressIntent);
                break;
            case R.id.iv_driver_call_phone:
                // The driver's number comes from shoppermobile in the same record, and the same
                // permission rule applies.
                Intent driverIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +turnOrderDrtailInfo.GoodsSellRecord.shoppermobile));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(driverIntent);
                break;
            case R.id.tv_receive_order:
                // "1" accepts the handover and "2" below declines it. Either way the server's
                // "msg" is shown and only a successful reply closes the screen; a non-JSON reply
                // is only logged.
                DriverApi.dealTurn(orderCode, "1", new MyTextHttpResponseHandler() {
                    @Override
                    public void onResponse(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            ToastUtil.showToast(jsonObject.optString("msg"));
                            if (jsonObject.optBoolean("success")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A failed request shows nothing and leaves the screen open, so the driver can
                    // tap again.
                    @Override
                    public void onFailResponse() {
                    }
                });
                break;
            case R.id.tv_refuse_order:
                DriverApi.dealTurn(orderCode, "2", new MyTextHttpResponseHandler() {
                    @Override
                    public void onResponse(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            ToastUtil.showToast(jsonObject.optString("msg"));
                            if (jsonObject.optBoolean("success")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailResponse() {
                    }
                });
                break;
        }
    }


    private void getAddressByLatlng(double geoLat, double geoLng) {
        LatLonPoint latLonPoint = new LatLonPoint(geoLat, geoLng);
        // Looks for an address within 500 metres of the point, given in AMap coordinates; the call
        // returns at once and the result comes through onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // A found address (rCode 1000) is shown less its first nine characters when it is longer; a
        // failed lookup leaves the view as it is.
        if (rCode != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        // E.g. a 15-character address keeps its last 6 characters, while one of 9 characters or
        // fewer is shown whole.
        if (address.length() > 9) {
            address = address.substring(9);
        }
        tvDriverAddress.setText(address);
    }

    /**
     * This class starts only reverse lookups, so forward results need no handling.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
