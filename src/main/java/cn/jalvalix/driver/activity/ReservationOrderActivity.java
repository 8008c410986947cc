/*
 * Lists the driver's reservation orders in a pull-to-refresh, load-more list, fed page by page
 * from DriverApi. refreshData resets paging and clears orderList, then requestReservationOrders
 * fetches currentPage and appends its items; the list view shows ivEmpty while it has no rows.
 * Load-more bumps currentPage before requesting, a failed request undoes that bump, and an empty
 * page sets isLastPage so later requests stop at a toast. queryDriverState separately fetches the
 * driver's working state into the public state field.
 */
package cn.jalvalix.driver.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.adapter.ReservationOrderAdapter;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.LogUtil;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.common.ui.EmptyRecyclerView;
import cn.jalvalix.driver.common.ui.RecycerViewHorizontalDecoration;
import cn.jalvalix.driver.module.OrderItem;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预订单页面
 */
public class ReservationOrderActivity extends BaseActivity {

    @BindView(R.id.order_recyclerview)
    EmptyRecyclerView orderRecyclerview;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.order_smart_refresh_layout)
    SmartRefreshLayout orderSmartRefreshLayout;
    private List<OrderItem> orderList = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private ReservationOrderAdapter reservationOrderAdapter;
    /**
     * Pages are numbered from 0. currentPage is the page most recently requested, one less once
     * that request has failed.
     */
    private final int FIRST_PAGE = 0;
    private int currentPage = FIRST_PAGE;
    private boolean isLastPage=false;
    public  String state;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setBackButVisibility(true);
        setTitleText(R.string.reservation_order);

        mLayoutManager = new LinearLayoutManager(this);
        orderRecyclerview.addItemDecoration(new RecycerViewHorizontalDecoration(this, LinearLayoutManager.VERTICAL, 0, 0));
        orderRecyclerview.setLayoutManager(mLayoutManager);
        reservationOrderAdapter = new ReservationOrderAdapter(this, orderList);
        orderRecyclerview.setAdapter(reservationOrderAdapter);
        // Lets the adapter trigger a full reload from page 0 through its onRef callback.
        reservationOrderAdapter.setOnRefreshListener(new ReservationOrderAdapter.onRefreshListener() {
            @Override
            public void onRef() {
                refreshData();
            }
        });
        orderRecyclerview.setEmptyView(ivEmpty);

        orderSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Runs after a 1000 ms delay; finishRefresh is called as soon as the request is
                // started, not when its response arrives.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearRecyclerViewData();
                        refreshData();
                        refreshlayout.finishRefresh();
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page numbers advance before the request: from page 0 the first load-more
                        // asks for page 1, and if that fails onFailResponse brings currentPage
                        // back to 0.
                        currentPage++;
                        requestReservationOrders();
                        refreshlayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        refreshData();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Resetting isLastPage is what lets a refresh fetch again after the end was reached;
        // without it requestReservationOrders would stop at the toast.
        currentPage = FIRST_PAGE;
        isLastPage=false;
        clearRecyclerViewData();
        requestReservationOrders();
    }

    /**
     * 清除数据
     */
    private void clearRecyclerViewData() {
        orderList.clear();
        // Hands the emptied orderList to the adapter so it is told of the clear before a new first
        // page is requested.
        reservationOrderAdapter.setOrderItemsList(orderList);
    }

    /**
     * 请求预订订单
     */
    private void requestReservationOrders() {
        if (isLastPage) {  //最后一页
            ToastUtil.showToast(R.string.load_all_date);
            return;
        }
        DriverApi.getReservationOrders(currentPage,new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                try {
                    // Only a response with success true changes the list; success false or
                    // malformed JSON leaves orderList untouched, and this method does not roll
                    // currentPage back.
                    JSONObject jsonObject = new JSONObject(responseString);
                    LogUtil.d("预订单",jsonObject+"");
                    if (jsonObject.optBoolean("success")) {
                        Type type = new TypeToken<ArrayList<OrderItem>>() {}.getType();
                        // The "list" field is read as a JSON string and parsed into OrderItem
                        // objects through the Gson type token.
                        List<OrderItem> orderItems = JsonUtil.fromJson(jsonObject.optString("list"), type);
                        orderList.addAll(orderItems);
                        reservationOrderAdapter.setOrderItemsList(orderList);
                        // An empty page marks the end; further load-more attempts only show a toast.
                        if (orderItems.isEmpty()) {
                            isLastPage = true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailResponse() {
                // The page that failed is asked for again by the next load-more.
                currentPage--;
            }
        });
    }
    public void queryDriverState() {
        DriverApi.queryDriverWorkingState( new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    LogUtil.d("预订单2",jsonObject+"");
                    if (jsonObject.optBoolean("success")) {
                        // Stores the "wrkin" value as a string; on failure or success false, state
                        // keeps its previous value, which is null until first set.
                        state = jsonObject.optString("wrkin");
                        Log.d("RequestDriverStateUtils", "onResponse: --->"+state);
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
}
