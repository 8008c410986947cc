/*
 * Shows one tab of a driver's order list. It loads pages of orders from the server into a
 * RecyclerView and keeps the order counts in the tab titles current. Pull-to-refresh, the refresh
 * button, visibility changes, a cancel-order broadcast, EventBus and delayed Handler messages all
 * end in requestOrders, which picks the paotui or the regular endpoint from
 * MainActivity.isPaotui(). All these paths share currentPage and isLastPage: reloads reset them,
 * load-more advances the page, and empty or failed responses step it back. onCreateView must run
 * before any request, and onDestroyView releases the receiver and sound pool it builds.
 */
package cn.jalvalix.driver.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.adapter.OrderListAdapter;
import cn.jalvalix.driver.base.BaseApplication;
import cn.jalvalix.driver.base.BaseFragment;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.interf.CountUpdataObserver;
import cn.jalvalix.driver.common.interf.CountUpdataObserverable;
import cn.jalvalix.driver.common.tool.Constants;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.LogUtil;
import cn.jalvalix.driver.common.tool.PlayerUtill;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.common.ui.EmptyRecyclerView;
import cn.jalvalix.driver.common.ui.RecycerViewHorizontalDecoration;
import cn.jalvalix.driver.module.DeliveryOrderInfo;
import cn.jalvalix.driver.module.LoginResponse;
import cn.jalvalix.driver.module.OrderItem;
import cn.jalvalix.driver.module.OrderStatus;
import cn.jalvalix.driver.module.OrdersBean;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrdersListFragment extends BaseFragment implements CountUpdataObserverable {
    /**
     * Holds the "wrkin" value from the last successful queryDriverState call. It stays null until
     * such a call succeeds.
     */
    public String state;
    @BindView(R.id.order_recyclerview)
    EmptyRecyclerView orderRecyclerview;
    @BindView(R.id.order_swipe_refresh_layout)
    SmartRefreshLayout orderSmartRefreshLayout;

    @BindView(R.id.iv_listen_order_button)
    ImageView ivListenOrderButton;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.relativeLayout_top)
    RelativeLayout relativeLayoutTop;
    @BindView(R.id.rl_refresh_order)
    RelativeLayout rlRefreshOrder;
    /**
     * Read from BaseApplication in initData.
     */
    private LoginResponse loginResponse;
    Unbinder unbinder;

    private LinearLayoutManager mLayoutManager;
    private OrderListAdapter orderListAdapter;
    /**
     * Cached from MainActivity. Each request path reads it again before use, so a mode switch is
     * picked up on the next load.
     */
    private boolean isPaotui;
    /**
     * Owned by this fragment and passed to the adapter. A first-page response or a clear empties
     * it, and later pages append to it.
     */
    private List<OrdersBean> orderList = new ArrayList<>();
    private OrderStatus orderStatus;
    /**
     * Tab index from the "driver" argument. Only tab 0 schedules the timed refresh and plays the
     * new-order sound.
     */
    private int tabPosition;
    private CancelOrderReceiver cancelOrderReceiver;
    private List<CountUpdataObserver> countUpdataObservers = new ArrayList<>();

    private final int FIRST_PAGE = 0;
    /**
     * Zero-based page index sent to the server.
     */
    private int currentPage = FIRST_PAGE;

    /**
     * Set once a page comes back empty. A later load-more then steps back instead of requesting,
     * until a reload resets it.
     */
    private boolean isLastPage = false;
    /**
     * Mirrors setUserVisibleHint. refreshData only runs when this is true.
     */
    private boolean isVisible;
    /**
     * True from onCreateView until onDestroyView. Delayed refresh runnables check it, so they do
     * nothing once the view is gone.
     */
    private boolean isCreated = false;
    /**
     * Starts true, and no code here changes it. It must be true for a non-empty first tab to play
     * a sound.
     */
    private Boolean isListen=true;
    private SoundPool sp;
    /**
     * Sound id returned by SoundPool.load for the bell.
     */
    private int load;
    /**
     * Stream volume as a fraction of its maximum, taken once at creation. For example, 5 of 15
     * gives about 0.33. Later volume changes do not update it.
     */
    private float volumnRatio;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            LogUtil.d("devon","msg.what= "+msg.what);

            // The two cases differ only in the isPlay flag passed to requestOrders. MSG_REFRESH
            // comes from initData on tab 0, and 2 comes from refreshNewOrder.
            switch (msg.what) {
                case Constants.MSG_REFRESH:
                    // reload from the first page and play the new-order sound
                    currentPage = FIRST_PAGE;
                    isLastPage = false;
                    clearRecyclerViewData();
                    requestOrders(true);
                    // Refreshes the counts in all tab titles alongside the list.
                    requestOrdersAllrow();
                    break;

                case 2:
                    // reload from the first page without sound
                    currentPage = FIRST_PAGE;
                    isLastPage = false;
                    clearRecyclerViewData();
                    requestOrders(false);
                    requestOrdersAllrow();
                    break;
            }
        }
    } ;

    public OrdersListFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binding must come before initView, which uses the bound views. initData must come after
        // initView, because refreshData needs the adapter.
        View view = inflater.inflate(R.layout.fragment_orders_list,container,false);
        // Set before initData so that refreshData's guard depends only on visibility.
        isCreated = true;
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        // The arguments must carry an OrderStatus under "serializable" and a tab index under
        // "driver". Without a Bundle, getArguments returns null and this call throws.
        orderStatus = (OrderStatus) bundle.getSerializable("serializable");
        tabPosition = bundle.getInt("driver");
        initView(view);
        initData();
        setListener();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is MainActivity. Any other host makes this cast throw.
        isPaotui = ((MainActivity)getActivity()).isPaotui();
    }

    @Override
    public void onDestroyView() {
        // Removing pending messages stops a queued reload from touching views after unbind.
        mHandler.removeMessages(Constants.MSG_REFRESH);
        mHandler.removeMessages(2);
        // onCreateView registers a new receiver and sound pool each time it runs.
        getContext().unregisterReceiver(cancelOrderReceiver);
        // The released pool cannot play again, so a new view builds a new pool in initData.
        sp.release();

        super.onDestroyView();
        // ButterKnife sets the bound views to null here. The response handlers test
        // orderRecyclerview for null to skip results that arrive after this.
        unbinder.unbind();
        isCreated = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void initView(View view) {
        mLayoutManager = new LinearLayoutManager(getActivity());
        // RecycerViewHorizontalDecoration is built with a vertical orientation and 0, 0 for its
        // last two arguments.
        orderRecyclerview.addItemDecoration(new RecycerViewHorizontalDecoration(getActivity(), LinearLayoutManager.VERTICAL, 0, 0));
        orderRecyclerview.setLayoutManager(mLayoutManager);
        // The adapter gets the same list object that the response handlers fill.
        orderListAdapter = new OrderListAdapter(getActivity(),orderStatus,orderList);
        orderRecyclerview.setAdapter(orderListAdapter);
        ivListenOrderButton.setImageResource(isListen ? R.drawable.icon_button_on : R.drawable.icon_button_off);
    }

    @Override
    public void initData() {
        initSoundPool();
        if (tabPosition == 0) {
            // The first-tab refresh fires after MSG_REFRESH_TIME. It is posted once here, and the
            // handler does not post it again.
            mHandler.sendEmptyMessageDelayed(Constants.MSG_REFRESH, Constants.MSG_REFRESH_TIME);
        }

        cancelOrderReceiver = new CancelOrderReceiver();
        registCanCelOrderReceiver(cancelOrderReceiver, getContext());
        loginResponse = BaseApplication.context().getLoginResponse();
        // Loads the first page now if the tab is already visible. Otherwise setUserVisibleHint
        // does it later.
        refreshData();
    }

    private void initSoundPool() {

        // Allows at most two sounds playing at once on the music stream.
        sp = new SoundPool(2, AudioManager.STREAM_MUSIC,100);
        //第三个参数为优先级
        load = sp.load(getActivity(), R.raw.bell,1);

        // Reads the music stream's current and maximum volume to compute volumnRatio.
        AudioManager am = (AudioManager) getActivity().getSystemService(getActivity().AUDIO_SERVICE);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumnRatio = volumnCurrent/audioMaxVolumn;

    }

    @Override
    public void setListener() {
        // Called back by the adapter. It clears the list and reloads, but refreshData only
        // requests when the view exists and is visible, so a hidden tab is left empty.
        orderListAdapter.setOnRefreshListener(new OrderListAdapter.onRefreshListener() {
            @Override
            public void onRef() {
                clearRecyclerViewData();
                refreshData();
            }
        });

        orderSmartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
               // Waits one second before reloading. The isCreated check covers a view destroyed
               // during that wait.
               refreshlayout.getLayout().postDelayed(new Runnable() {
                   @Override
                   public void run() {
                      if (!isCreated) return;
                      clearRecyclerViewData();
                      refreshData();
                      refreshlayout.finishRefresh();
                      // Turns load-more back on after a previous page came back empty.
                      refreshlayout.setLoadmoreFinished(false);
                   }
               },1000);
            }

            @Override
            public void onLoadmore(final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isCreated) return;
                        // Moves to the next page before the request. sendMessageToGetOrders and
                        // the response handlers step it back when nothing new arrives.
                        currentPage ++;
                        Log.d("OrdersListFragment","onloadmore run:----->"+currentPage);

                        // Passes true, so a non-empty page on tab 0 can also play the new-order
                        // sound.
                        requestOrders(true);
                        refreshlayout.finishLoadmore();
                    }
                },1000);
            }
        });
    }

    public void refreshNewOrder(){
        // Queues a silent first-page reload one second later through message 2.
        mHandler.sendEmptyMessageDelayed(2,1000);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
            // This can be called before onCreateView. isAdded skips unattached fragments, and
            // refreshData's isCreated guard skips a fragment whose view is not built yet.
            if ((getUserVisibleHint()) && (isAdded())) {
                refreshData();
            }
    }

    public void requestOrders(final boolean isPlay) {
        // Broadcasts the count-change action before each fetch, including load-more pages.
        sendOrderCountChangeBroadCast();
        sendMessageToGetOrders(isPlay);
    }

    private void sendMessageToGetOrders(final boolean isPlay) {
       // After the last page, the increment from onLoadmore is undone without a request. For
       // example, page 3 returns to 2 and a toast says everything is loaded.
       if (isLastPage) {
           currentPage --;
           ToastUtil.showToast(R.string.load_all_date);
           return;
       }
        isPaotui = ((MainActivity)getActivity()).isPaotui();
       if (isPaotui) {
           // The paotui branch reads orders from "order" and wraps each one in
           // OrdersBean.deliveryOrderInfo. The regular branch below reads "list" into
           // OrdersBean.orderItem.
           DriverApi.getOrders(DriverApi.LOAD_PAOTUI_ORDERS, orderStatus.status_type, currentPage, new MyTextHttpResponseHandler() {
               @Override
               public void onResponse(int statusCode, Header[] headers, String responseString) {
                   try {
                       JSONObject jsonObject = new JSONObject(responseString);
                       // A null view means onDestroyView has run, so the response is dropped.
                       if(orderRecyclerview==null)return;
                       boolean isSuccess = jsonObject.optBoolean("success");
                       if(isSuccess){
                           JSONArray jsonArray = jsonObject.optJSONArray("transOrder");
                           // A non-empty "transOrder" array opens MainActivity's new-turn-order
                           // dialog, whichever branch runs.
                           if(jsonArray != null && jsonArray.length() > 0){
                               dealNewTurnOrder(jsonArray);
                           }
                           List<DeliveryOrderInfo> orderInfos = JsonUtil.fromJson(jsonObject.optString("order"), new TypeToken<ArrayList<DeliveryOrderInfo>>() {
                           }.getType());
                           if(orderInfos !=null&& orderInfos.size()>0){

                                   if (tabPosition == 0&&isListen&&isPlay) {
                                       PlayerUtill.playPtSounds(getContext());
                                   }

                               // A first-page response replaces the list, and later pages are
                               // appended. For example, pages 0 and 1 with 10 orders each give 20
                               // items.
                               if (currentPage == FIRST_PAGE) {
                                   orderList.clear();
                               }

                               for (int i = 0 ;i <orderInfos.size();i++) {
                                   OrdersBean ordersBean = new OrdersBean();
                                   ordersBean.deliveryOrderInfo = orderInfos.get(i);
                                   orderList.add(ordersBean);

                               }
                               Log.d("OrdersListFragment", "onResponse: ------------getorder---------------->"+orderList.size());

                               orderListAdapter.setOrderItemsList(orderList,isPaotui);

                               // The first page scrolls to the top. A later page scrolls to the
                               // last item, index 19 in the 20-item example.
                               if (currentPage == FIRST_PAGE ) {
                                   if (orderRecyclerview != null) {
                                       orderRecyclerview.scrollToPosition(0);
                                   }
                               } else {

                                       if (orderRecyclerview != null) {
                                           orderRecyclerview.scrollToPosition(orderList.size() - 1);
                                       }

                               }

                           ivEmpty.setVisibility(View.GONE);
                           }else{
                               ivEmpty.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
                               // An empty page undoes the advance and marks the end, so the next
                               // load-more does not request again.
                               currentPage--;
                               isLastPage = true;
                           }

                           // The refresh button is re-enabled on every outcome: success, server
                           // error, bad JSON and network failure.
                           if (rlRefreshOrder != null) {
                               rlRefreshOrder.setEnabled(true);
                           }
                       }else{
                           if (rlRefreshOrder != null) {
                               rlRefreshOrder.setEnabled(true);
                           }
                           // The server message is shown as a toast only when "worked" is not "1".
                           // A missing key gives an empty string, so the toast is shown.
                           String worked = jsonObject.optString("worked");
                           if(worked!=null && !worked.equals("1"))
                           ToastUtil.showToast(jsonObject.optString("msg"));

                       }
                       if (rlRefreshOrder != null) {
                           rlRefreshOrder.setEnabled(true);
                       }
                   } catch (JSONException e) {
                       e.printStackTrace();
                       if (rlRefreshOrder != null) {
                           rlRefreshOrder.setEnabled(true);
                       }
                   }
               }

               @Override
               public void onFailResponse() {
                   // The page that failed is asked for again by the next load-more.
                   currentPage--;
                   if (rlRefreshOrder != null) {
                       rlRefreshOrder.setEnabled(true);
                   }
               }
           });
       }else{
       // Regular driver orders follow the same steps as the paotui branch but play
       // PlayerUtill.playSounds.
       DriverApi.getOrders(DriverApi.LOAD_ORDERS, orderStatus.status_type, currentPage, new MyTextHttpResponseHandler() {
           @Override
           public void onResponse(int statusCode, Header[] headers, String responseString) {
               try {
                   JSONObject jsonObject = new JSONObject(responseString);
                   Log.d("OrdersListFragment",""+jsonObject);
                   if(orderRecyclerview==null)return;
                   boolean isSuccess = jsonObject.optBoolean("success");
                   if(isSuccess){
                       JSONArray jsonArray = jsonObject.optJSONArray("transOrder");
                       if(jsonArray != null && jsonArray.length() > 0){
                           dealNewTurnOrder(jsonArray);
                       }
                       List<OrderItem> orderItems = JsonUtil.fromJson(jsonObject.optString("list"), new TypeToken<ArrayList<OrderItem>>() {
                       }.getType());
                       if(orderItems!=null&&orderItems.size()>0){
                           if (tabPosition == 0 &&isListen && isPlay) {
                               PlayerUtill.playSounds(getContext());
                           }
                           if (currentPage == FIRST_PAGE) {
                               orderList.clear();
                           }

                           for (int i = 0 ;i <orderItems.size();i++) {
                               OrdersBean ordersBean = new OrdersBean();
                               ordersBean.orderItem = orderItems.get(i);
                               orderList.add(ordersBean);

                           }

                           orderListAdapter.setOrderItemsList(orderList,isPaotui);

                           if (currentPage == FIRST_PAGE ) {
                               if (orderRecyclerview != null) {
                                   orderRecyclerview.scrollToPosition(0);
                               }
                           } else {
                               if (orderRecyclerview != null) {
                                   orderRecyclerview.scrollToPosition(orderList.size() - 1);
                               }
                           }

                       }else{
                           // Same end-of-data handling as the paotui branch, but the empty-state
                           // image is left unchanged.
                           currentPage --;
                           isLastPage = true;
                       }
                       if (rlRefreshOrder != null) {
                           rlRefreshOrder.setEnabled(true);
                       }
                   }else{
                       if (rlRefreshOrder != null) {
                           rlRefreshOrder.setEnabled(true);
                       }
                       String worked = jsonObject.optString("worked");
                       if(worked!=null && !worked.equals("1"))
                       ToastUtil.showToast(jsonObject.optString("msg"));

                   }
                   if (rlRefreshOrder != null) {
                       rlRefreshOrder.setEnabled(true);
                   }
               } catch (JSONException e) {
                   e.printStackTrace();
                   if (rlRefreshOrder != null) {
                       rlRefreshOrder.setEnabled(true);
                   }
               }
           }

           @Override
           public void onFailResponse() {
               // A failed request undoes the page advance, so the next load-more asks for the same
               // page again.
               currentPage--;
               if (rlRefreshOrder != null) {
                   rlRefreshOrder.setEnabled(true);
               }
           }
       });
   }
    }

    private void dealNewTurnOrder(JSONArray jsonArray) {
        try {
            // Only the first entry is used. A non-object entry throws JSONException, which is
            // logged, and no dialog opens.
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            String ordercode = jsonObject.optString("ordercode");
            ((MainActivity) getActivity()).showNewTurnOrderDialog(ordercode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateOrderTotalNum(JSONObject jsonObject, int statusType) {
        String allrow = jsonObject.optString("allrow");
        // Status types 0, 1 and 2 map to tab titles 0 to 2 with the "allrow" count appended. Any
        // other type changes nothing.
        switch (statusType) {
            case 0://new order
                MainActivity.setTitle(getString(R.string.new_order) + "  " + allrow, 0);
                break;
            case 1://wait goods
                MainActivity.setTitle(getString(R.string.wait_get_goods) + "  " + allrow, 1);
                break;
            case 2://wait send
                MainActivity.setTitle(getString(R.string.wait_send_goods) + "  " + allrow, 2);
                break;
        }
    }

    private void requestOrdersAllrow() {
        isPaotui = ((MainActivity)getActivity()).isPaotui();
        // The count endpoint depends on the current mode, read from MainActivity at call time.
        String url = isPaotui ? "shopper/paotuicount" : "driver/loadstatrders";
        DriverApi.getOrderAllrow(url, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(responseString);
                    // getString needs an attached fragment, so responses that arrive after detach
                    // are ignored.
                    if(isAdded()){

                        // Counts allrow_1 to allrow_4 go to tabs 0 to 3. A zero or missing count
                        // shows just the label and a space, and a count of 7 shows "label 7".
                        MainActivity.setTitle( jsonObject.optInt("allrow_1")==0 ? getString(R.string.new_order)+" " :getString(R.string.new_order)+" "+ jsonObject.optInt("allrow_1"), 0);
                        MainActivity.setTitle( jsonObject.optInt("allrow_2")==0 ? getString(R.string.wait_get_goods)+" " :getString(R.string.wait_get_goods)+" "+ jsonObject.optInt("allrow_2"), 1);
                        MainActivity.setTitle( jsonObject.optInt("allrow_3")==0 ? getString(R.string.wait_send_goods)+" " :getString(R.string.wait_send_goods)+" "+ jsonObject.optInt("allrow_3"), 2);
                        MainActivity.setTitle( jsonObject.optInt("allrow_4")==0 ? getString(R.string.unusual_order)+" " :getString(R.string.unusual_order)+" "+ jsonObject.optInt("allrow_4"), 3);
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

    @OnClick({R.id.rl_refresh_order})
    public void onViewClicked() {
        // The counts update at once. autoRefresh starts the pull-to-refresh animation, whose
        // listener reloads the list one second later.
        requestOrdersAllrow();
        orderSmartRefreshLayout.autoRefresh();
    }

    /**
     * Also an EventBus subscriber, so posted events reload this list under the same isCreated and
     * isVisible guard.
     */
    @Subscribe
    public void refreshData(){
        if(isCreated&&isVisible){
            // Resets paging so the request fetches page 0 and a previous end-of-data mark no
            // longer blocks it.
            currentPage = FIRST_PAGE;
            isLastPage = false;
            clearRecyclerViewData();
            requestOrdersAllrow();
            requestOrders(true);
            sendOrderCountChangeBroadCast();
        }
    }

    private void sendOrderCountChangeBroadCast() {
        Intent intent = new Intent();
        // Implicit broadcast with action "android.main.refresh". The "Recevier" extra names this
        // fragment as the sender.
        intent.setAction("android.main.refresh");
        intent.putExtra("Recevier","OrdersListFragment");
        getContext().sendBroadcast(intent);

    }

    private void clearRecyclerViewData() {
        // The list is cleared before notifyDataSetChanged, so an adapter that reads this list
        // reports no items.
        orderRecyclerview.removeAllViews();
        orderList.clear();
        Log.d("OrdersListFragment","clearRecyclerViewData:------------------------> orderListsize "+orderList.size());
        Log.d("OrdersListFragment","clearRecyclerViewData:------------------------> getItemCount "+orderListAdapter.getItemCount());

        orderListAdapter.notifyDataSetChanged();
        Log.d("OrdersListFragment","clearRecyclerViewData:------------------------> t ");

    }


    public void playSounds(int soundId,final int volumn) {
        LogUtil.d("devon","load ======"+load);
        MediaPlayer mediaPlayer;
        // Sound id 1 plays the bell resource, and any other id plays ptbell. Each call creates its
        // own MediaPlayer.
        if (soundId == 1) {
          mediaPlayer = MediaPlayer.create(getApplication(),R.raw.bell);

        }else {
          mediaPlayer = MediaPlayer.create(getApplication(),R.raw.ptbell);

        }
        mediaPlayer.start();
        // Each player is stopped and released once it finishes playing.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        });
    }
    @Override
    public void registCountUpdataObserverable(CountUpdataObserver o) {
        // Duplicates are allowed, and an observer added twice is notified twice.
        countUpdataObservers.add(o);
    }

    @Override
    public void removeCountUpdataObserverable(CountUpdataObserver o) {
        // remove takes out only the first matching entry.
        if (!countUpdataObservers.isEmpty()) {
            countUpdataObservers.remove(o);
        }
    }

    public class CancelOrderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Uses the same guarded refreshData, so a cancel broadcast reloads the list only when
            // the tab is created and visible.
            refreshData();
        }
    }

    /**
     * Paired with the unregisterReceiver in onDestroyView. A cancel broadcast triggers the same
     * guarded refreshData.
     */
    public void registCanCelOrderReceiver(BroadcastReceiver br,Context context) {
        IntentFilter filter = new IntentFilter();
        // Receives only the cancel-order action.
        filter.addAction("android.orderlistfragment.cancelorder");
        context.registerReceiver(br,filter);
    }
    public void queryDriverState() {
        DriverApi.queryDriverWorkingState(new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // state changes only on a successful reply. A failure or bad JSON leaves the
                    // previous value in place.
                    if (jsonObject.optBoolean("success")) {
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

    @Override
    public void notifyObserver() {
        // Calls updata on observers in the order they were registered.
        for (int i = 0; i < countUpdataObservers.size(); i++) {
            countUpdataObservers.get(i).updata();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, so a fragment never registered with EventBus passes
        // through.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
