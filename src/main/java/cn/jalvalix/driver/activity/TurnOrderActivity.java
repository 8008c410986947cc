/*
 * Shows the drivers an order can be passed to and lets the user pick one to confirm. A refresh
 * happens on resume, on pull-to-refresh or from the refresh row. It clears the list and registers
 * the activity for a location update. onLocationChanged then sends orderCode, the fix and the oid
 * flag to DriverApi and gives the parsed drivers to the adapter. Tapping the filter row flips oid
 * between "1" and "0" and requests again. Picking a driver opens ConfirmTurnOrderActivity for a
 * result, and an OK result closes this screen.
 */
package cn.jalvalix.driver.activity;

import android.content.Intent;
import android.location.Location;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.adapter.DriverListAdapter;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.LocationUtils;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.module.DriverInfo;
import cn.jalvalix.driver.module.TurnOrderDriverSelect;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the drivers an order can be handed over to. The list is fetched from onLocationChanged,
 * using the current fix, orderCode and the oid filter flag; requestTurnOrderDriver asks
 * LocationUtils for that fix.
 */
public class TurnOrderActivity extends BaseActivity implements AMapLocationListener {

    /**
     * Request code for ConfirmTurnOrderActivity; onActivityResult finishes this screen only for
     * this code together with RESULT_OK.
     */
    public static final int REQ_CODE = 1;
    @BindView(R.id.tv_turn_order_type)
    TextView tvTurnOrderType;
    @BindView(R.id.ll_turn_order_type)
    LinearLayout llTurnOrderType;
    @BindView(R.id.iv_just_see_no_order_driver)
    ImageView ivJustSeeNoOrderDriver;
    @BindView(R.id.ll_see_no_order_driver)
    LinearLayout llSeeNoOrderDriver;
    @BindView(R.id.driver_recyclerview)
    RecyclerView driverRecyclerview;
    @BindView(R.id.driver_swipe_refresh_layout)
    SmartRefreshLayout driverSmartRefreshLayout;
    @BindView(R.id.rl_refresh_order)
    RelativeLayout rlRefreshOrder;
    private DriverListAdapter driverListAdapter;
    private LinearLayoutManager mLayoutManager;
    /**
     * Null until the first successful response, then replaced by each successful response and
     * emptied in place by clearRecyclerViewData.
     */
    private List<DriverInfo> driverList;
    /**
     * Read from the "driver" extra and forwarded under "code" when a driver is chosen; the
     * driver-list request uses orderCode, not this.
     */
    private String orderId;
    /**
     * Filled in initData with three sort options, of which only the first starts checked.
     */
    private ArrayList<TurnOrderDriverSelect> selectArrayList = new ArrayList<>();
    private String lat;
    private String lng;
    private AMapLocation aMapLocation;
    /**
     * Filter flag sent with every driver-list request; it starts as "1" and showIsSeeOrder swaps
     * it between "1" and "0".
     */
    private String oid = "1";
    private String orderCode;
    private Location location;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_order);
    }

    @Override
    public void initView() {
        setTitleText(R.string.turn_order);
        setBackButVisibility(true);
        mLayoutManager = new LinearLayoutManager(this);
        driverRecyclerview.setLayoutManager(mLayoutManager);
        // driverList is still null at this point; the adapter gets a list later through
        // setDriverList.
        driverListAdapter = new DriverListAdapter(this, driverList);
        driverRecyclerview.setAdapter(driverListAdapter);
    }


    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("driver");
            orderCode = getIntent().getStringExtra("code");
        // A missing "code" extra only shows a toast: the screen stays open and later requests go
        // out with a null orderCode.
        if(orderCode == null){
            Toast.makeText(this,"没有获取到订单号",Toast.LENGTH_SHORT).show();
        }
        Log.d("TurnOrderActivity", "requestTurnOrderDriver:-----------------》lat orderCode "+orderCode);
        TurnOrderDriverSelect nearMeSelect = new TurnOrderDriverSelect(getString(R.string.distance_to_me_nearly), "1", true);
        TurnOrderDriverSelect nearShopSelect = new TurnOrderDriverSelect(getString(R.string.distance_to_shop_nearly), "2", false);
        TurnOrderDriverSelect nearCustomerSelect = new TurnOrderDriverSelect(getString(R.string.distance_to_customer_nearly), "3", false);
        selectArrayList.add(nearMeSelect);
        selectArrayList.add(nearShopSelect);
        selectArrayList.add(nearCustomerSelect);
    }

    /**
     * Sends no request itself: it registers this activity with LocationUtils, and the list request
     * goes out from onLocationChanged once a fix arrives.
     */
    private void requestTurnOrderDriver() {
        LocationUtils.getInstance(this).addLocationUpdatesListener(this);
    }


    @Override
    public void setListener() {
        driverListAdapter.setOnItemClickListener(new DriverListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, DriverInfo driverInfo) {
                // The chosen driver goes as a Serializable under "driver", and orderId (read from
                // this screen's own "driver" extra) goes under "code".
                Intent intent = new Intent(TurnOrderActivity.this, ConfirmTurnOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("driver", driverInfo);
                bundle.putString("code", orderId);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQ_CODE);
            }
        });
        driverSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After a 1000 ms delay this starts a new request and ends the spinner straight
                // away, so the spinner stops before the driver list arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        refreshData();

                        refreshlayout.finishRefresh();
                        refreshlayout.setLoadmoreFinished(false);//如果有新数据了，上一页还能再次加载出下一页
                    }
                }, 1000);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen, the first start included, clears the list and asks again for
        // a fix and the driver list.
        refreshData();

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix is stored but sends no request, so the list stays as it was (empty if a
        // refresh just cleared it).
        this.aMapLocation = aMapLocation;
        if(aMapLocation != null){
            lat = String.valueOf(aMapLocation.getLatitude());
            lng = String.valueOf(aMapLocation.getLongitude());
            // Coordinates are sent as decimal strings, e.g. 31.23 and 121.47 become "31.23" and
            // "121.47"; the current oid picks the filter.
            DriverApi.getTurnOrderDriver(orderCode, lat, lng, oid, new MyTextHttpResponseHandler() {
                @Override
                public void onResponse(int statusCode, Header[] headers, String responseString) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.optBoolean("success")) {
                            Log.d("TurnOrderActivity", "requestTurnOrderDriver:------request-------》lat orderCode "+orderCode );
                            Log.d("TurnOrderActivity", "requestTurnOrderDriver:------request--------》lat "+lat );
                            Log.d("TurnOrderActivity", "requestTurnOrderDriver: -----request----》lnt"+ lng);
                            // When "success" is true, the "list" field is parsed into DriverInfo
                            // objects that replace driverList; otherwise the server's "error" text
                            // is shown. A body that is not JSON is only logged.
                            String list = jsonObject.optString("list");
                            driverList = JsonUtil.fromJson(list, new TypeToken<ArrayList<DriverInfo>>() {
                            }.getType());
                            driverListAdapter.setDriverList(driverList);
                        }else{
                            String error = jsonObject.optString("error");
                            ToastUtil.showToast(error);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Transport failures are ignored, so the list keeps whatever it showed before.
                @Override
                public void onFailResponse() {

                }
            });
        }
    }


    @OnClick({R.id.ll_see_no_order_driver, R.id.ll_turn_order_type, R.id.rl_refresh_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_see_no_order_driver:
                // Passes the current flag so showIsSeeOrder can flip it.
                showIsSeeOrder(oid);
                break;
            case R.id.ll_turn_order_type:
                // Tapping the type row has no effect.
                break;
            case R.id.rl_refresh_order:
                // Runs through the pull-to-refresh listener, so the same 1000 ms delay and
                // refreshData apply.
                driverSmartRefreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Flips oid and its icon: "0" becomes "1" with the selected icon, and any other value becomes
     * "0" with the unselected one. It then requests again without first clearing the current list.
     */
    private void showIsSeeOrder(String s) {
        if (TextUtils.equals("0", s)) {
            oid = "1";
            ivJustSeeNoOrderDriver.setImageResource(R.drawable.icon_select);
        } else {
            oid = "0";
            ivJustSeeNoOrderDriver.setImageResource(R.drawable.icon_unselect);
        }
        requestTurnOrderDriver();
    }

    /**
     * Checks only the entry at index i and unchecks every other one; e.g. i = 2 over the three
     * options checks only the third, and an index outside 0..2 leaves all unchecked.
     */
    private void setTypeConditionChecked(ArrayList<TurnOrderDriverSelect> selectArrayList, int i) {
        for (int j = 0; j < selectArrayList.size(); j++) {
            TurnOrderDriverSelect selectInfo = selectArrayList.get(j);
            if (j == i) {
                selectInfo.isChecked = true;
            } else {
                selectInfo.isChecked = false;
            }
        }
    }

    public interface Callback {
        void onItemClick(int position);
    }


    public void refreshData() {
        clearRecyclerViewData();
        requestTurnOrderDriver();
    }

    /**
     * Empties driverList in place when it exists, then passes it (or null) to the adapter before
     * the next request is made.
     */
    private void clearRecyclerViewData() {
        if (driverList != null) {
            driverList.clear();
        }
        driverListAdapter.setDriverList(driverList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the confirm screen, leaves this
        // screen open.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQ_CODE:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in requestTurnOrderDriver.
        LocationUtils.getInstance(this).removeLocationUpdatesListener();
    }
}
