/*
 * Sends a request to turn an order over to a driver passed in through the intent. initData takes
 * that driver and the order code from the intent, then fetches the order with coordinates saved in
 * shared preferences. The detail reply feeds fillView, which shows shop, customer and driver
 * together. The user picks one of two pickup options, tracked in isComeToMe, and may add a remark.
 * Confirm sends the order code, driver id, option and remark, and closes with RESULT_OK when the
 * server reports success. A reverse-geocode listener can replace the shown driver address with a
 * looked-up one.
 */
package cn.jalvalix.driver.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.common.ui.CircleImageView;
import cn.jalvalix.driver.module.DriverInfo;
import cn.jalvalix.driver.module.OrderDetailInfo;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转单确定页
 */

public class ConfirmTurnOrderActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.tv_customer_address)
    TextView tvCustomerAddress;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.iv_driver_avater)
    CircleImageView ivDriverAvater;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_status)
    TextView tvDriverStatus;
    @BindView(R.id.tv_driver_address)
    TextView tvDriverAddress;
    @BindView(R.id.iv_driver_call_phone)
    ImageView ivDriverCallPhone;
    @BindView(R.id.tv_distance_to_me)
    TextView tvDistanceToMe;
    @BindView(R.id.tv_distance_to_shop)
    TextView tvDistanceToShop;
    @BindView(R.id.tv_distance_to_customer)
    TextView tvDistanceToCustomer;
    @BindView(R.id.tv_come_to_me)
    TextView tvComeToMe;
    @BindView(R.id.tv_come_to_shop)
    TextView tvComeToShop;
    @BindView(R.id.et_turn_order_remark)
    EditText etTurnOrderRemark;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Null until the detail reply arrives, and requestConfirmTurn checks for that.
     */
    private OrderDetailInfo orderDetailInfo;
    /**
     * Taken from the intent extra "driver" and read without a null check by fillView, the call
     * button and confirm.
     */
    private DriverInfo driverInfo;
    /**
     * Option code sent to the server: "0" when the come-to-me option is chosen, "1" for the shop.
     * Only showCheckBg changes it.
     */
    private String isComeToMe = "0";
    /**
     * Created in initData with this activity as its listener, so results of getAddressByLatlng
     * arrive in onRegeocodeSearched.
     */
    private GeocodeSearch geocodeSearch;
    private  String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_order_confirm);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitleText(R.string.confirm_turn_order);
        setBackButVisibility(true);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        driverInfo = (DriverInfo)getIntent().getSerializableExtra("driver");
        orderId = getIntent().getStringExtra("code");
        requestOrderDetail();
        // isComeToMe starts as "0", so this highlights the come-to-me option and keeps the code at
        // "0".
        showCheckBg(TextUtils.equals("0",isComeToMe));
    }

    private void requestOrderDetail() {
        // Coordinates are stored as strings and default to "0" when never saved. Only an empty
        // saved value triggers the toast below, and the request is sent either way.
        SharedPreferences sharedPre = getSharedPreferences("zhongtai_info", MODE_PRIVATE);
        String mLat = sharedPre.getString("lat", "0");
        String mLng = sharedPre.getString("lng", "0");
        if (mLat.isEmpty() || mLng.isEmpty()) {
            Toast.makeText(ConfirmTurnOrderActivity.this, "坐标为空", Toast.LENGTH_SHORT).show();
        }
        // Longitude goes before latitude in this call.
        DriverApi.getOrdersDetail(orderId, mLng, mLat, new MyTextHttpResponseHandler() {

            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject json = new JSONObject(responseString);
                    String str = json.optString("waimaiordermsg");
                    // requestConfirmTurn reads orderDetailInfo.ordercode, so confirming does
                    // nothing until this response has arrived.
                    orderDetailInfo = JsonUtil.fromJson(str, OrderDetailInfo.class);
                    fillView();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailResponse() {

            }
        });
    }

    private void fillView(){

        // Runs only from the detail reply, so orderDetailInfo and driverInfo must both be set. The
        // customer line joins two address fields with no separator.
        tvShopName.setText(orderDetailInfo.businessname);
        tvShopAddress.setText(orderDetailInfo.businessaddr);

        tvCustomerName.setText(orderDetailInfo.username);
        tvCustomerAddress.setText(orderDetailInfo.useraddress+orderDetailInfo.address);

        tvDriverName.setText(driverInfo.name);
        tvDriverAddress.setText(driverInfo.add);
        // Distances are shown as received, with the meter string appended; for example a disMine
        // of 350 shows "350" followed by that string.
        tvDistanceToMe.setText(driverInfo.disMine + getString(R.string.meter));
        tvDistanceToShop.setText(driverInfo.disShop + getString(R.string.meter));
        tvDistanceToCustomer.setText(driverInfo.disUser + getString(R.string.meter));

        // The status label appears only when the driver's orderCount is 0.
        tvDriverStatus.setVisibility(driverInfo.orderCount==0?View.VISIBLE:View.GONE);

    }


    @OnClick({R.id.iv_driver_call_phone, R.id.tv_come_to_me, R.id.tv_come_to_shop, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_driver_call_phone:
                // Without the CALL_PHONE grant the tap does nothing, and no permission prompt is
                // made here.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + driverInfo.number));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
                break;
            case R.id.tv_come_to_me:
                showCheckBg(true);
                break;
            case R.id.tv_come_to_shop:
                showCheckBg(false);
                break;
            case R.id.tv_confirm:
                requestConfirmTurn();
                break;
        }
    }

    private void requestConfirmTurn(){
        if (orderDetailInfo == null) {
            ToastUtil.showToast("数据异常");
            return;
        }
        // Both callbacks hide the wait dialog first, so it closes even when the reply fails to
        // parse.
        showWaitDialog();
        String remark = etTurnOrderRemark.getText().toString().trim();
        DriverApi.confirmTurn(orderDetailInfo.ordercode, driverInfo.id, isComeToMe, remark, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                hideWaitDialog();
                try {
                    JSONObject json = new JSONObject(responseString);
                    // The server's message is shown whether or not success is true. Only success
                    // closes the page, with RESULT_OK for the caller.
                    ToastUtil.showToast(json.optString("msg"));
                    boolean isSuccess = json.optBoolean("success");
                    if (isSuccess){
                        setResult(RESULT_OK);
                        finish();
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

    private void showCheckBg(boolean isComeToMe) {
        // The parameter hides the field. True stores "0" and highlights tvComeToMe; false stores
        // "1" and highlights tvComeToShop, so exactly one option looks selected.
        this.isComeToMe = isComeToMe?"0":"1";
        tvComeToMe.setBackgroundResource(isComeToMe?R.drawable.bg_select:R.drawable.bg_unselect);
        tvComeToShop.setBackgroundResource(isComeToMe?R.drawable.bg_unselect:R.drawable.bg_select);
    }


    private void getAddressByLatlng(double lat, double lng) {
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = new LatLonPoint(lat, lng);
        // Searches within 500 meters of the point, reading it as AMap coordinates. The answer
        // comes back asynchronously to onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        //异步查询
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Forward geocoding results are not used.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // A found address (rCode 1000) replaces the driver address that fillView set, less its
        // first nine characters when it is longer.
        if (rCode != 1000 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        // Example: a 15-character address keeps its last 6 characters, while one of exactly 9
        // characters is shown whole.
        if (address.length() > 9) {
            address = address.substring(9);
        }
        tvDriverAddress.setText(address);
    }

}
