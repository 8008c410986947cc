/*
 * Shows a paged, pull-to-refresh list of statistics for one status type between a start day and an
 * end day, both chosen with date pickers. The OrderStatus passed in the arguments picks one of two
 * adapters and item lists by its status_type, and clearing and parsing repeat the same test, so
 * the branches must stay in step. refreshData resets the page and the lists, then asks DriverApi
 * for page zero. Load-more raises the page and asks again, appending results until an empty page
 * marks the end. Requests start only once the fragment has been marked visible.
 */
package cn.jalvalix.driver.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.adapter.DeliveryStatisticsAdapter;
import cn.jalvalix.driver.adapter.OrderStatisticsAdapter;
import cn.jalvalix.driver.base.BaseFragment;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.StringUtils;
import cn.jalvalix.driver.common.tool.TLog;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.common.ui.EmptyRecyclerView;
import cn.jalvalix.driver.module.DeliveryStatisticsInfo;
import cn.jalvalix.driver.module.OrderStatisticsInfo;
import cn.jalvalix.driver.module.OrderStatus;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatisticsFragment extends BaseFragment {


    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after that the
     * bound view fields are null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.order_statistics_recyclerview)
    EmptyRecyclerView orderStatisticsRecyclerview;
    @BindView(R.id.order_statistics_smart_refresh_layout)
    SmartRefreshLayout orderStatisticsSmartRefreshLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    /**
     * Paging state: currentPage is sent with each request, and isLastPage is set when a page comes
     * back empty. isLastPage blocks further requests until refreshData resets both.
     */
    private final int FIRST_PAGE = 0;
    private int currentPage = FIRST_PAGE;
    private boolean isLastPage = false;

    private int lastVisibleItem;
    private LinearLayoutManager mLayoutManager;
    /**
     * Read from the "serializable" argument; a status_type of "2" selects the order list, and any
     * other value selects the delivery list.
     */
    private OrderStatus orderStatus;
    /**
     * Day strings sent to the server, in the dash-separated form StringUtils.getTime returns; both
     * start as today.
     */
    private String startTime;
    private String endTime;
    /**
     * Last picked end day, with a zero-based month. endYear stays 0 until a day is picked, which
     * leaves the start picker's upper bound at the current day.
     */
    private int endYear;
    private int endMonth;
    private int endDay;

    private TimePickerView pickerView;
    private boolean isRefreshing = false;
    /**
     * Last picked start day, with a zero-based month, used as the end picker's lower bound; before
     * any pick these equal the earliest day the start picker offers.
     */
    private int startYear = 2015;
    private int startMonth = 0;
    private int startDay = 1;
    private OrderStatisticsAdapter orderStatisticsAdapter;
    private DeliveryStatisticsAdapter deliveryStatisticsAdapter;
    private List<OrderStatisticsInfo> orderStatisticsList = new ArrayList<>();
    private List<DeliveryStatisticsInfo> deliveryStatisticsInfoList = new ArrayList<>();
    /**
     * Total sent by the server with delivery pages and passed to the delivery adapter along with
     * its list.
     */
    private int count;
    /**
     * Mirrors the last setUserVisibleHint value; refreshData does nothing while it is false.
     */
    private boolean isVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_statistics, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The arguments must carry an OrderStatus under this key, since initView reads its
        // status_type straight away.
        orderStatus = (OrderStatus) getArguments().getSerializable("serializable");
        initView(view);
        initData();
        setListener();
        return view;
    }

    @Override
    public void initView(View view) {
        mLayoutManager = new LinearLayoutManager(getContext());
        orderStatisticsRecyclerview.setLayoutManager(mLayoutManager);
        // Only one adapter is created, so later code must test status_type the same way before
        // touching either adapter.
        if (TextUtils.equals("2", orderStatus.status_type)) {
            orderStatisticsAdapter = new OrderStatisticsAdapter(getContext(), orderStatisticsList);
            orderStatisticsRecyclerview.setAdapter(orderStatisticsAdapter);
        } else {
            deliveryStatisticsAdapter = new DeliveryStatisticsAdapter(getContext(), deliveryStatisticsInfoList);
            orderStatisticsRecyclerview.setAdapter(deliveryStatisticsAdapter);
        }

    }

    @Override
    public void initData() {
        // Both ends of the range default to today, so the first query covers a single day.
        startTime = StringUtils.getTime(System.currentTimeMillis());
        endTime = StringUtils.getTime(System.currentTimeMillis());
        String[] split = endTime.split("-");
        // The three dash-separated fields of the day string are shown joined by dots.
        tvStartTime.setText(split[0] + "." + split[1] + "." + split[2]);
        tvEndTime.setText(split[0] + "." + split[1] + "." + split[2]);
        // Sends a request only if setUserVisibleHint(true) has already run; otherwise the first
        // load waits for it.
        refreshData();
    }

    @Override
    public void setListener() {
        orderStatisticsSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // After a one-second delay the list reloads from page zero. finishRefresh runs as
                // soon as the request is sent, not when its response arrives, and
                // setLoadmoreFinished(false) allows load-more again.
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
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
                        // Moves to the next page before asking; if isLastPage is set,
                        // requestOrderStatistics only shows a toast.
                        currentPage++;
                        requestOrderStatistics();
                        refreshlayout.finishLoadmore();
                    }
                }, 1000);
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        // isAdded keeps this from running before the fragment has its views and arguments, since
        // the hint can be set first.
        if (getUserVisibleHint() && isAdded()) {
            refreshData();
        }
    }

    public void refreshData() {
        if (!isVisible) {
            return;
        }
        // Resets paging and empties the list before asking for page zero, so new results are not
        // appended to old ones.
        currentPage = FIRST_PAGE;
        isLastPage = false;
        clearRecyclerViewData();
        requestOrderStatistics();
    }

    private void clearRecyclerViewData() {
        if (TextUtils.equals("2", orderStatus.status_type)) {
            orderStatisticsList.clear();
            orderStatisticsAdapter.setOrderStatisticsList(orderStatisticsList);
        } else {
            deliveryStatisticsInfoList.clear();
            // The delivery adapter also gets the last count, which is not reset here.
            deliveryStatisticsAdapter.setDeliveryStatisticsList(deliveryStatisticsInfoList, count);
        }
    }

    @OnClick({R.id.ll_start_time, R.id.ll_end_time, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_start_time:
                // A new picker is built on each click so its bounds follow the other end of the
                // range. showTimePickerView must run before show because it assigns pickerView.
                showTimePickerView(tvStartTime, true);
                pickerView.show();
                break;
            case R.id.ll_end_time:
                showTimePickerView(tvEndTime, false);
                pickerView.show();
                break;
            case R.id.tv_search:
                // Search queries again with whatever startTime and endTime were last picked.
                refreshData();
                break;
        }
    }

    private void requestOrderStatistics() {
        if (isLastPage) {
            ToastUtil.showToast(R.string.load_all_date);
            return;
        }
        Log.d("OrderStatisticsFragment", "requestOrderStatistics: ----------orderStatus.status_type:" + orderStatus.status_type + ",----startTime:" + startTime + ",------endTime:" + endTime + ",--currentPage:" + currentPage);
        // The handler runs later; by then the list may have been cleared or the views unbound.
        DriverApi.getOrderStatistics(orderStatus.status_type, startTime, endTime, currentPage, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responses) {
                try {
                    JSONObject responseObject = new JSONObject(responses);
                    Log.d("订单统计", responseObject + "");
                    // On success, items from the "list" key (order type) or the "order" key
                    // (delivery type) are appended, and an empty or missing array marks the last
                    // page. On failure only the server's "msg" is shown, and the paging state is
                    // left as it is.
                    if (responseObject.optBoolean("success")) {
                        if (TextUtils.equals("2", orderStatus.status_type)) {
                            List<OrderStatisticsInfo> list = JsonUtil.fromJson(responseObject.optString("list"), new TypeToken<ArrayList<OrderStatisticsInfo>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                orderStatisticsList.addAll(list);
                                orderStatisticsAdapter.setOrderStatisticsList(orderStatisticsList);
                            } else {
                                isLastPage = true;
                            }
                        } else {
                            // count is taken from every successful delivery response, even one
                            // with no items.
                            count = responseObject.optInt("count");
                            List<DeliveryStatisticsInfo> deliveryList = JsonUtil.fromJson(responseObject.optString("order"), new TypeToken<ArrayList<DeliveryStatisticsInfo>>() {
                            }.getType());
                            if (deliveryList != null && deliveryList.size() > 0) {
                                deliveryStatisticsInfoList.addAll(deliveryList);
                                deliveryStatisticsAdapter.setDeliveryStatisticsList(deliveryStatisticsInfoList, count);
                            } else {
                                isLastPage = true;
                            }
                        }
                    } else {
                        ToastUtil.showToast(responseObject.optString("msg"));
                    }
                    // The empty-state image is attached only after a response parses, including
                    // one with success false. The views are null once onDestroyView has unbound them.
                    if (orderStatisticsRecyclerview != null) {
                        orderStatisticsRecyclerview.setEmptyView(ivEmpty);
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


    /**
     * Builds pickerView for one end of the range. On selection it writes the picked day to
     * textView, to the matching time string and to the year, month and day fields.
     */
    private void showTimePickerView(final TextView textView, final boolean isStart) {// 时间选择器
        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The start picker opens on its earliest allowed day and may go up to the picked end day,
        // or today if none has been picked. The end picker opens on the picked start day and may
        // go up to today.
        if (isStart) {
            selectedDate.set(2015, 0, 1);
            startDate.set(2015, 0, 1);
            if (endYear != 0)
                endDate.set(endYear, endMonth, endDay);
        } else {
            selectedDate.set(startYear, startMonth, startDay);
            startDate.set(startYear, startMonth, startDay);
        }

        pickerView = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String[] split = StringUtils.getTime(date.getTime()).split("-");
                textView.setText(split[0] + "." + split[1] + "." + split[2]);
                if (isStart) {
                    startTime = StringUtils.getTime(date.getTime());
                    startYear = Integer.valueOf(split[0]);
                    // Calendar months are zero-based, so a month field of 3 is stored as 2, ready
                    // for Calendar.set when the next picker is built.
                    startMonth = Integer.valueOf(split[1]) - 1;
                    startDay = Integer.valueOf(split[2]);
                    TLog.d("driver", "year=" + startYear + "month=" + startMonth + "day=" + startDay);
                } else {
                    endTime = StringUtils.getTime(date.getTime());
                    endYear = Integer.valueOf(split[0]);
                    endMonth = Integer.valueOf(split[1]) - 1;
                    endDay = Integer.valueOf(split[2]);
                    TLog.d("driver", "year=" + endYear + "month=" + endMonth + "day=" + endDay);
                }
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("年", "月", "日", "", "", "")
                .setDividerColor(getResources().getColor(R.color.view_cacaca))
                .setContentSize(20)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; a response arriving later sees null fields, which is why the
        // handler checks orderStatisticsRecyclerview.
        unbinder.unbind();
    }
}
