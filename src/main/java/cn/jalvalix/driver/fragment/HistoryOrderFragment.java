/*
 * Shows a driver's past orders in a pull-to-refresh list, fetched page by page from DriverApi. The
 * argument's status_type picks one of two branches for the fragment's whole life: "1" uses
 * OrderItem data and HistoryOrderListAdapter, any other value uses DeliveryOrderInfo data and
 * HistoryDeliveryOrderListAdapter. Each successful page is split into per-day groups by the first
 * ten characters of its creation time and appended to a list of lists that the adapter shows. A
 * refresh resets the page counter and last-page flag, clears the list and asks again for page 0.
 * Load-more asks for the next page. Requests start only while the fragment is marked visible.
 */
package cn.jalvalix.driver.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.adapter.HistoryDeliveryOrderListAdapter;
import cn.jalvalix.driver.adapter.HistoryOrderListAdapter;
import cn.jalvalix.driver.base.BaseFragment;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.LogUtil;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.common.ui.EmptyRecyclerView;
import cn.jalvalix.driver.common.ui.RecycerViewHorizontalDecoration;
import cn.jalvalix.driver.module.DeliveryOrderInfo;
import cn.jalvalix.driver.module.OrderItem;
import cn.jalvalix.driver.module.OrderStatus;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryOrderFragment extends BaseFragment {

    @BindView(R.id.tv_total_order_num)
    TextView tvTotalOrderNum;
    @BindView(R.id.history_order_recyclerview)
    EmptyRecyclerView historyOrderRecyclerview;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.history_order_swipe_refresh_layout)
    SmartRefreshLayout historySmartRefreshLayout;
    /**
     * Read from the arguments in onCreateView and never changed; every branch below compares its
     * status_type with "1".
     */
    private OrderStatus orderStatus;
    Unbinder unbinder;

    private LinearLayoutManager mLayoutManager;

    private HistoryOrderListAdapter historyOrderListAdapter;
    /**
     * Outer list is one entry per day in response order; the same list instance is handed to the
     * adapter and then changed in place.
     */
    private List<List<OrderItem>> historyOrderList = new ArrayList<>();
    private HistoryDeliveryOrderListAdapter historyDeliveryOrderListAdapter;
    private List<List<DeliveryOrderInfo>> historyDeliveryOrderList = new ArrayList<>();

    /**
     * Pages are zero-based; currentPage is the page last asked for, and isLastPage stops further
     * requests once an empty page has come back.
     */
    private final int FIRST_PAGE = 0;
    private int currentPage = FIRST_PAGE;
    private boolean isLastPage = false;
    private boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_order, container, false);
        unbinder = ButterKnife.bind(this, view);
        // 获取传递过来的 status
        orderStatus = (OrderStatus) getArguments().getSerializable("serializable");
        initView(view);
        // Runs before setListener, but refreshData returns at once unless setUserVisibleHint has
        // already set isVisible.
        initData();
        setListener();
        return view;
    }

    @Override
    public void initView(View view) {
        mLayoutManager = new LinearLayoutManager(getContext());
        historyOrderRecyclerview.addItemDecoration(new RecycerViewHorizontalDecoration(getContext(), LinearLayoutManager.VERTICAL, 0, 0));
        historyOrderRecyclerview.setLayoutManager(mLayoutManager);
        // Only one of the two adapters is created, so the other stays null and every later use
        // must test status_type the same way.
        if (TextUtils.equals("1", orderStatus.status_type)) { // 外卖
            historyOrderListAdapter = new HistoryOrderListAdapter(getContext(), historyOrderList);
            historyOrderRecyclerview.setAdapter(historyOrderListAdapter);
        } else { // 派件
            historyDeliveryOrderListAdapter = new HistoryDeliveryOrderListAdapter(getContext(), historyDeliveryOrderList);
            historyOrderRecyclerview.setAdapter(historyDeliveryOrderListAdapter);
        }
    }

    @Override
    public void initData() {

        refreshData();
    }

    @Override
    public void setListener() {
        // 下拉刷新与上拉加载
        historySmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Both gestures wait one second before acting.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage++;
                        requestHistoryOrders();
                        // The indicator is closed as soon as the request is sent, not when its
                        // response arrives.
                        refreshlayout.finishLoadmore();
                    }
                }, 1000);
            }

            // 下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                        refreshlayout.finishRefresh();
                        // Turns load-more back on after a reset.
                        refreshlayout.setLoadmoreFinished(false);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // The isAdded check skips the reload while the fragment is not attached; the visible flag
        // is still recorded for the next refreshData.
        if (getUserVisibleHint() && isAdded()) {
            refreshData();
        }

    }

    /**
     * Sends the request for currentPage and, on success, merges the page into the day groups; the
     * response callback does not touch currentPage.
     */
    private void requestHistoryOrders() {
        if (isLastPage) {
            ToastUtil.showToast(R.string.load_all_date);
            return;
        }
        DriverApi.getHistoryOrder(orderStatus.status_type, currentPage, new MyTextHttpResponseHandler() {
            @Override
            public void onFailResponse() {
                // The page that failed is asked for again by the next load-more.
                currentPage--;
            }

            @Override
            public void onResponse(int statusCode, Header[] headers, String response) {
                LogUtil.d("driver", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.optBoolean("success");
                    if (success) {
                        if (TextUtils.equals("1", orderStatus.status_type)) {
                            if (tvTotalOrderNum != null) {
                                // The total shown is the response's "waimai" count followed by a
                                // fixed suffix character; the null check covers a callback that
                                // arrives after the views are unbound.
                                tvTotalOrderNum.setText(jsonObject.optInt("waimai") + "\u5355");
                            }
                            List<OrderItem> historyOrderItemList =  JsonUtil.fromJson(jsonObject.optString("list"),
                                    new TypeToken<ArrayList<OrderItem>>(){}.getType());
                            // A null or empty page marks the end, so the next load-more only shows
                            // a toast.
                            if (historyOrderItemList == null || historyOrderItemList.size() <= 0) {
                                isLastPage = true;
                            }else {
                                pickHistoryOrder(historyOrderItemList);
                            }
                        } else {
                            if (tvTotalOrderNum != null) {
                                tvTotalOrderNum.setText(jsonObject.optInt("paotui") + "\u5355");
                            }
                            List<DeliveryOrderInfo> deliveryOrderInfoList =  JsonUtil.fromJson(jsonObject.optString("order"),
                                    new TypeToken<ArrayList<DeliveryOrderInfo>>(){}.getType());
                            if (deliveryOrderInfoList == null || deliveryOrderInfoList.size() <= 0) {
                                isLastPage = true;
                            }else {
                                pickHistoryDeliveryOrder(deliveryOrderInfoList);
                            }
                        }
                    } else {
                        ToastUtil.showToast(jsonObject.optString("msg"));
                    }
                    // Re-attached after every parsed response, whether success was true or false.
                    if (historyOrderRecyclerview != null) {
                        historyOrderRecyclerview.setEmptyView(ivEmpty);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Appends one page of delivery orders to the day groups, for example if the last group holds
     * day D1 and the page holds D1, D1, D2, the two D1 items join that group and a new D2 group
     * follows.
     */
    private void pickHistoryDeliveryOrder(List<DeliveryOrderInfo> deliveryOrderInfoList) {
        // Requires a non-empty page, which the caller ensures, and a createTime of at least ten
        // characters, otherwise substring throws.
        String day = deliveryOrderInfoList.get(0).createTime.substring(0, 10);

        List<DeliveryOrderInfo> dayGroup = new ArrayList<>();

        // 将上一页最后一天的数据全部获取过来
        if (historyDeliveryOrderList != null && historyDeliveryOrderList.size() > 0) {
            List<DeliveryOrderInfo> lastGroup = historyDeliveryOrderList.get(historyDeliveryOrderList.size() - 1);
            String lastGroupDay = lastGroup.get(0).createTime.substring(0, 10);
            // 相等表示天数没变，从上一页最后一页数据添加到下一页，然后移除该项重新添加
            if (TextUtils.equals(day, lastGroupDay)) {
                // The previous last group is reused and taken off the end so the loop can keep
                // filling it and add it back, keeping one day that spans two pages as a single
                // group.
                dayGroup = lastGroup;
                historyDeliveryOrderList.remove(historyDeliveryOrderList.size() - 1);
            }
        }
        for (int i = 0; i < deliveryOrderInfoList.size(); i++) {
            String itemDay = deliveryOrderInfoList.get(i).createTime.substring(0, 10);
            if (!TextUtils.equals(day, itemDay)) {
                historyDeliveryOrderList.add(dayGroup);
                dayGroup = new ArrayList<>();
                day = itemDay;
            }
            dayGroup.add(deliveryOrderInfoList.get(i));
        }
        // The loop adds a group only when the day changes, so the last open group is added here.
        historyDeliveryOrderList.add(dayGroup);
        historyDeliveryOrderListAdapter.setDeliveryOrderItemsList(historyDeliveryOrderList);
    }

    /**
     * Same day grouping as pickHistoryDeliveryOrder, for OrderItem pages keyed on createtime.
     */
    private void pickHistoryOrder(List<OrderItem> historyOrderItemList) {
        String day = historyOrderItemList.get(0).createtime.substring(0, 10);

        List<OrderItem> dayGroup = new ArrayList<>();

        // 将上一页最后一天的数据全部获取过来
        if (historyOrderList != null && historyOrderList.size() > 0) {
            List<OrderItem> lastGroup = historyOrderList.get(historyOrderList.size() - 1);
            String lastGroupDay = lastGroup.get(0).createtime.substring(0, 10);
            // 相等表示天数没变，从上一页最后一页数据添加到下一页，然后移除该项重新添加
            if (TextUtils.equals(day, lastGroupDay)) {
                dayGroup = lastGroup;
                historyOrderList.remove(historyOrderList.size() - 1);
            }
        }
        for (int i = 0; i < historyOrderItemList.size(); i++) {
            String itemDay = historyOrderItemList.get(i).createtime.substring(0, 10);
            if (!TextUtils.equals(day, itemDay)) {
                historyOrderList.add(dayGroup);
                dayGroup = new ArrayList<>();
                day = itemDay;
            }
            dayGroup.add(historyOrderItemList.get(i));
        }
        historyOrderList.add(dayGroup);
        historyOrderListAdapter.setOrderItemsList(historyOrderList);
    }

    /**
     * Does nothing while not visible, so the page counter and list are left as they are.
     */
    private void refreshData() {
        if (!isVisible) {
            return;
        }
        currentPage = FIRST_PAGE;
        isLastPage = false;
        // 清空列表数据
        clearRecyclerViewData();
        requestHistoryOrders();
    }

    private void clearRecyclerViewData() {
        // The cleared list is passed back to the adapter so it shows the empty state at once.
        if (TextUtils.equals("1", orderStatus.status_type)) { // 外卖
            historyOrderList.clear();
            historyOrderListAdapter.setOrderItemsList(historyOrderList);
        } else { // 派件
            historyDeliveryOrderList.clear();
            historyDeliveryOrderListAdapter.setDeliveryOrderItemsList(historyDeliveryOrderList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the response callback checks them for null because a reply can
        // arrive after this.
        unbinder.unbind();
    }
}
