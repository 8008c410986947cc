/*
 * Runs the rider's main screen. It starts background keep-alive work, checks for an app update,
 * and tracks location through the AMap client, uploading each fix while the rider is online. It
 * shows four order-status pages in a ViewPager with badge counts for two order kinds, and lets the
 * rider switch between taking orders and going offline. Several receivers feed it: pushed messages
 * refresh the new-order page or open a transfer-order dialog, a refresh broadcast re-fetches the
 * badges, and a logged-in-elsewhere broadcast opens a re-login overlay. loginResponse is the
 * shared session state that initData loads and that location, status and resume code read and
 * write. initView must run before initData, because the pager adapter reads the lists that
 * initView builds.
 */
package cn.jalvalix.driver.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.base.BaseApplication;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.interf.CountUpdataObserver;
import cn.jalvalix.driver.common.tool.CameraUtils;
import cn.jalvalix.driver.common.tool.Constants;
import cn.jalvalix.driver.common.tool.CookieUtils;
import cn.jalvalix.driver.common.tool.GlideApp;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.LocationUtils;
import cn.jalvalix.driver.common.tool.LogUtil;
import cn.jalvalix.driver.common.tool.NotificationsUtils;
import cn.jalvalix.driver.common.tool.SettingUtils;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;
import cn.jalvalix.driver.common.tool.SystemUtil;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.common.tool.ViewUtils;
import cn.jalvalix.driver.common.ui.CircleImageView;
import cn.jalvalix.driver.common.ui.MyAutoUpdate;
import cn.jalvalix.driver.fragment.OrdersListFragment;
import cn.jalvalix.driver.module.LoginResponse;
import cn.jalvalix.driver.module.OrderCountInfo;
import cn.jalvalix.driver.module.OrderStatus;
import cn.jalvalix.driver.recevier.MessageEvent;
import cn.jalvalix.driver.service.CancelNoticeService;
import cn.jalvalix.driver.service.DaemonService;
import cn.jalvalix.driver.service.GrayService;
import cn.jalvalix.driver.service.GuardService;
import cn.jalvalix.driver.service.JobSchedulerManager;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 *
 */
public class MainActivity extends BaseActivity implements AMapLocationListener,CountUpdataObserver{

    /**
     * Avatar view; initData loads it with Glide from a fixed base address followed by
     * loginResponse.pic.
     */
    @BindView(R.id.civ_account_avater)
    CircleImageView civAccountAvater;
    @BindView(R.id.tv_account_name)
    TextView tvAccountName;
    @BindView(R.id.tv_account_mobile)
    TextView tvAccountMobile;
    /**
     * Side drawer, opened from the left when titleBack is tapped.
     */
    @BindView(R.id.dl_drawer_layout)
    DrawerLayout dlDrawerLayout;
    @BindView(R.id.fl_back_but)
    FrameLayout titleBack;
    @BindView(R.id.tv_paotui)
    TextView tvPaotui;
    /**
     * Badge for the paotui order kind; refreshOrderCount sets it from the total that
     * getPaituiMessageCount returns.
     */
    @BindView(R.id.tv_paotui_count)
    TextView tvPaotuiCount;
    @BindView(R.id.tv_waimai)
    TextView tvWaimai;
    /**
     * Badge for the waimai order kind; refreshOrderCount sets it from the waimai count of its own
     * request.
     */
    @BindView(R.id.tv_waimai_count)
    TextView tvWaimaiCount;
    @BindView(R.id.ll_history_job)
    LinearLayout llHistoryJob;
    @BindView(R.id.ll_commission_report)
    LinearLayout llCommissionReport;
    /**
     * ivWorking, tvWorking, ivDontWork and tvDontWork form a two-button status pair;
     * showWorkStatus swaps their images and colours so only one looks active.
     */
    @BindView(R.id.iv_working)
    ImageView ivWorking;
    @BindView(R.id.tv_working)
    TextView tvWorking;
    @BindView(R.id.iv_dont_work)
    ImageView ivDontWork;
    @BindView(R.id.tv_dont_work)
    TextView tvDontWork;
    /**
     * Pager holding one OrdersListFragment per entry of mOrderStatusLArray, in the same order.
     */
    @BindView(R.id.viewpager_order)
    ViewPager mViewpagerOrder;
    @BindView(R.id.tv_reservation)
    ImageView tvReservation;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_order_statistics)
    LinearLayout llOrderStatistics;
    /**
     * Tapping this row shows a toast and then opens the same re-login overlay that
     * LoginOutReceiver opens.
     */
    @BindView(R.id.ll_test)
    LinearLayout ll_test;
    /**
     * Tab container whose background switches between two drawables when the paotui or waimai tab
     * is tapped.
     */
    @BindView(R.id.lla_tab)
    LinearLayout lla_tab;
    /**
     * Status pill: tapping it opens the status popup, and the popup takes this view's width.
     */
    @BindView(R.id.rl_xiaxian)
    RelativeLayout rl_xiaxian;
    @BindView(R.id.tv_xiaxian)
    TextView tv_xiaxian;

    /**
     * Uptime in milliseconds of the last back press that started a new exit window in
     * onBackPressed; it starts at 0.
     */
    private long mBackPressedTime;
    /**
     * Session object set in initData; onResume, both location paths, requestUpLocation and
     * requestChangeWorkStatus read or write its fields, so it must be non-null before any of them
     * runs.
     */
    private LoginResponse loginResponse;
    /**
     * Built in initData; MessageReceiver reaches the new-order page through getItem(0), and it is
     * registered only after this field is set.
     */
    private FragmentStatePagerAdapter fragmentPagerAdapter;
    /**
     * At most one refusal dialog is kept; showRefuseTurnOrderDialog dismisses any previous one
     * before it replaces this reference.
     */
    private Dialog mRefuseDialog;
    /**
     * At most one new-transfer dialog is kept; showNewTurnOrderDialog dismisses any previous one
     * before it replaces this reference.
     */
    private Dialog mDialog;

    /**
     * Request, callback and client for the fused location provider; requestLocationUpdate passes
     * all three together, so they must be set before it runs.
     */
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient fusedLocationProviderClient;

    private Handler handler;
    private int versionCode;

    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Static so that the static setTitle can rename tabs without an instance; it outlives the
     * activity object and keeps a reference to that activity's view until onDestroy clears it.
     */
    private static TabLayout tabLayout;
    /**
     * Fragment at index i shows status mOrderStatusLArray.get(i) and also receives i under the
     * "driver" key.
     */
    private ArrayList<OrdersListFragment> mOrdersListFragmentList;
    /**
     * Back-key exit window flag: exitApp sets it, and a Timer clears it 2000 ms later on the
     * Timer's own thread.
     */
    private boolean isExit = false;//是否退出
    /**
     * Order kind last tapped: true after the paotui tab, false after the waimai tab and at start.
     */
    private boolean isPaoTui = false;
    /**
     * The four order statuses, with codes "1" to "4", that drive the page count, the tab titles
     * and each fragment's arguments.
     */
    private ArrayList<OrderStatus> mOrderStatusLArray = new ArrayList<>();

    /**
     * Latest coordinates as decimal strings, written by either location path and sent by
     * requestUpLocation.
     */
    private String lat, lng;
    private MainReceiver recevier;//主页的广播接收者
    private IntentFilter intentFilter;
    /**
     * Count of refresh broadcasts received, used only in a log line.
     */
    int receiveCount = 0;//主页广播接收次数

    /**
     * Started in initLocation with a 30 second interval and stopped in onDestroy; this activity is
     * its listener.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    private LoginOutReceiver loginOutReceiver;
    private IntentFilter registLoginFilter;

    /**
     * Re-login overlay; repeatLogin replaces it on each call, and requestRepeatLogin dismisses
     * whichever one is current.
     */
    private PopupWindow window;
    /**
     * Action for pushed messages delivered through LocalBroadcastManager; KEY_EXTRAS names the
     * intent extra that holds their JSON payload.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.gxuc.runfast.driver.MESSAGE_RECEIVED_ACTION";
    /**
     * Action that registerWakeReceiver listens for with MyBroadcastReceiver.
     */
    public static final String BROADCAST_ACTION = "com.lsl.corn";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    private MessageReceiver mMessageReceiver;

    /**
     * Parses the pushed payload and branches on its "sound" field: NEW_ORDER refreshes the
     * new-order page and both badges, NEW_REQUEST opens the transfer dialog for the payload's
     * "orderCode", and REFUSE_ORDER does nothing. Any exception, such as missing extras or
     * malformed JSON, is caught and printed, so one bad message does not stop later ones.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                    String extras = intent.getExtras().getString(KEY_EXTRAS);
                    JSONObject jsonObject = new JSONObject(extras);
                    String orderCode = jsonObject.optString("orderCode");
                    if (TextUtils.equals(Constants.NEW_ORDER, jsonObject.optString("sound"))) {
                        ((OrdersListFragment) fragmentPagerAdapter.getItem(0)).refreshNewOrder();//刷新新订单

                        // Called directly instead of through EventBus; the MessageEvent only fills
                        // the parameter, and refreshOrderCount never reads it.
                        refreshOrderCount(new MessageEvent());   //刷新新单消息条数小红点

                    } else if (TextUtils.equals(Constants.NEW_REQUEST, jsonObject.optString("sound"))) {
                        showNewTurnOrderDialog(orderCode);//这个式转单的功能
                    } else if (TextUtils.equals(Constants.REFUSE_ORDER, jsonObject.optString("sound"))) {
                        // 拒单消息不做处理
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
    }


    /**
     * Every "android.main.refresh" broadcast re-fetches both badge counts; the "Recevier" extra
     * only names the sender in the log.
     */
    public class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receiveString = intent.getStringExtra("Recevier");
            Log.d("orderCountInfo", "onMainReceive接受的广播来自:--------- " + receiveString);
            refreshOrderCount(new MessageEvent());
            receiveCount++;

            Log.d("orderCountInfo", "onMainReceive接受的a:--------- " + receiveCount);


        }
    }

    /**
     * 在其他地方登录了
     */
    public class LoginOutReceiver extends BroadcastReceiver {
        /**
         * Opens the re-login overlay; the "msg" extra is only logged. Each broadcast creates a new
         * overlay.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra("msg");
            Log.d("LoginOutReceiver", "onReceive: "+msg);
            repeatLogin();

        }
    }


    /**
     * Registered in registerWakeReceiver for BROADCAST_ACTION; receiving it only writes a log
     * line.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        public static final String TAG = "MyBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.e("MyBroadcastReceiver------------->", "onReceive");
        }
    }

    protected boolean useThemestatusBarColor = false;//是否使用特殊的标题栏背景颜色not use
    protected boolean useStatusBarColor = true;//是否使用状态栏文字和图标为暗色 not use
    private LayoutInflater inflater;
    /**
     * Status popup from the latest initPopupWindow call; showPosition reuses it.
     */
    private PopupWindow pop;
    private View layout;

    /**
     * Order matters here: views are bound first, then keep-alive work starts, the update check and
     * both receivers are registered, and the badge counts are fetched. mJobManager is assigned
     * here even though its field is declared further down, which Java allows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come before any bound field is touched, including rl_xiaxian in the listener set
        // below.
        ButterKnife.bind(this);

        inflater = LayoutInflater.from(this);



        //版本判断Androi8.0（26）
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Before API 26 the two services are started directly; from API 26 the platform limits
            // background services, so the JobScheduler path is used instead.
            startService(new Intent(getApplicationContext(), GrayService.class));
            startService(new Intent(getApplicationContext(), GuardService.class));
        } else {
            //JobScheduler方式
            mJobManager = JobSchedulerManager.getJobSchedulerInstance(this);
            mJobManager.startJobScheduler();
        }

        // 检测是否有app更新
        requestCheckNewVersion();

        //注册广播 事件    (接收轮询的广播)
        registMainReceiver();
        //退出登录的广播
        registLoginOutReceiver();

        //开启取消通知和守护的service
        registWakeService();

        // The badges are fetched here and again in initData, so two pairs of requests go out
        // during startup.
        refreshOrderCount(new MessageEvent());

        rl_xiaxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap rather than reused.
                initPopupWindow();
            }
        });
    }

    /**
     * 检查app是否更新
     */
    private void requestCheckNewVersion() {
        // Only a response whose "success" is true and whose "data" object has "needUpdate" true
        // shows the update dialog, using "modifyContent" as its text and "url" as its target.
        // Malformed JSON is printed, and a network failure is ignored, so startup continues either
        // way.
        DriverApi.checkNewVersion("19.9.18.0", 5425, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                try {

                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optBoolean("success")) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null && dataObject.optBoolean("needUpdate")) {
                            MyAutoUpdate mAutoUpdate = new MyAutoUpdate(MainActivity.this);
                            mAutoUpdate.showNoticeDialog(dataObject.optString("modifyContent"), dataObject.optString("url"));
                        }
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
     * Set only on API 26 and above; it stays null on older devices.
     */
    private JobSchedulerManager mJobManager;

    // 此方法用来弹出切换接单/下线状态的气泡
    public void initPopupWindow() {

        // Builds a fresh popup whose width equals the pill's current width, dims this window to
        // 0.5 while it is open, and shows it just below the pill. Each item updates the pill at
        // once, sends the matching status to the server, and closes the popup.
        inflater = LayoutInflater.from(this);
        layout = inflater.inflate(R.layout.pop_list, null);
        RelativeLayout pop_xiaxian = layout.findViewById(R.id.pop_xiaxian);
        RelativeLayout pop_jiedan = layout.findViewById(R.id.pop_jiedan);
        pop = new PopupWindow(layout, rl_xiaxian.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 这里是设置软键盘呼出后popupwindow自适应高度。
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // 这里也很重要，不然的话，弹出来的气泡点击外部不会消失，而点击返回键也不起作用
        ColorDrawable cd = new ColorDrawable(0x000000);
        // 0x000000 has an alpha of 0, so the background is fully transparent; the point is only
        // that some background is set.
        pop.setBackgroundDrawable(cd);
        // Focusable, so key events such as back go to the popup instead of the activity.
        pop.setFocusable(true);

        //设置背景色
        backgroundAlpha(0.5f);
        //设置弹出窗口监听
        pop.setOnDismissListener(new poponDismissListener());
        //设置各个控件的点击响应


        pop_jiedan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pill changes at once. On a success response showWorkStatus redraws it from
                // the same status, and onFailResponse redraws it from loginResponse.working.
                rl_xiaxian.setBackgroundResource(R.drawable.jianbian_bg3);


                tv_xiaxian.setText("接单中");
                Drawable drawableLeft = getResources().getDrawable(
                        R.drawable.waimaidianche);
                Drawable drawableright = getResources().getDrawable(
                        R.drawable.jiantou);
                tv_xiaxian.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableright, null);
                // "1" means taking orders, the same value showWorkStatus treats as online.
                requestChangeWorkStatus("1");
                pop.dismiss();
            }
        });
        pop_xiaxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rl_xiaxian.setBackgroundResource(R.drawable.jianbian_bg5);

                Drawable drawableLeft = getResources().getDrawable(
                        R.drawable.wurao);
                Drawable drawableright = getResources().getDrawable(
                        R.drawable.jiantou);
                tv_xiaxian.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, drawableright, null);
                tv_xiaxian.setText("已下线");
                // "0" means offline; requestUpLocation stops uploading once the server confirms
                // it.
                requestChangeWorkStatus("0");
                pop.dismiss();
            }
        });

        // 设置好参数之后再show
        pop.showAsDropDown(rl_xiaxian);
    }

    //popwind的关闭监听类
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        //在dismiss中恢复透明度
        public void onDismiss() {
            // Restores full opacity after the 0.5 dim from initPopupWindow, whether the popup
            // closed by an item tap or by an outside touch.
            backgroundAlpha(1f);
        }

    }


    //通过反射取得tablayout的指示器容器，设置每个tab的左右间距
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reads TabLayout's private field "slidingTabIndicator", the strip that holds one child
        // view per tab, so the field name must match the material library in use. Each tab then
        // gets zero padding, an equal share of the width and the given left and right margins.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // dp to pixels using the system display density, truncated by the cast: 10 dp at density
        // 2.75 gives 27.5, stored as 27 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 splits the strip equally; with four tabs, each gets a
            // quarter of the width left after margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void initView() {
        // The activity's own title bar is hidden; titleBack opens the drawer instead of going
        // back.
        setTitleBarShow(false);
        tvWaimai.setSelected(true);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlDrawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        // Looked up by id rather than bound, and stored in the static field that setTitle and
        // onResume use.
        tabLayout = findViewById(R.id.tabLayout);

        // post queues the spacing until the code now running returns, so tabs added later in the
        // same setup pass are included; onResume repeats it.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 10, 10);
            }
        });


        // Cleared first so that a second call does not append another four statuses.
        mOrderStatusLArray.clear();
        // Each status carries a display name, an empty second value, and a code from "1" to "4" in
        // page order.
        OrderStatus newStatus = new OrderStatus(getString(R.string.new_order), "", "1");
        OrderStatus waitGetStatus = new OrderStatus(getString(R.string.wait_get_goods), "", "2");
        OrderStatus waitSendStatus = new OrderStatus(getString(R.string.wait_send_goods), "", "3");
        OrderStatus unusualStatus = new OrderStatus(getString(R.string.unusual_order), "", "4");

        mOrderStatusLArray.add(newStatus);
        mOrderStatusLArray.add(waitGetStatus);
        mOrderStatusLArray.add(waitSendStatus);
        mOrderStatusLArray.add(unusualStatus);

        mOrdersListFragmentList = new ArrayList<>();
        for (int i = 0; i < mOrderStatusLArray.size(); i++) {
            OrdersListFragment fragment = new OrdersListFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its status object under "serializable" and its page index
            // under "driver".
            bundle.putSerializable("serializable", mOrderStatusLArray.get(i));
            bundle.putInt("driver", i);
            fragment.setArguments(bundle);
            mOrdersListFragmentList.add(fragment);
        }
    }

    /**
     * Reports which order kind was last tapped, for callers that need to know which list to load.
     */
    public boolean isPaotui() {
        return isPaoTui;
    }

    @Override
    public void initData() {

        // Prefers the in-memory session; otherwise it parses the JSON saved under "login_string"
        // and stores the result back on the application, so later screens get the same object.
        loginResponse = BaseApplication.context().getLoginResponse();
        if (loginResponse == null) {
            loginResponse = JsonUtil.fromJson(SharePreferenceUtil.getInstance().getStringValue("login_string"), LoginResponse.class);
            BaseApplication.context().setLoginResponse(loginResponse);
        }
        GlideApp.with(this).load("https://image.example/" + loginResponse.pic).into(civAccountAvater);
        // "1" shows the online look and any other value shows offline.
        showWorkStatus(loginResponse.working);

        refreshOrderCount(new MessageEvent());


        // The adapter only hands out the prebuilt fragments. Page count and titles come from
        // mOrderStatusLArray, so that list and mOrdersListFragmentList must have the same length.
        fragmentPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mOrderStatusLArray.size();
            }

            @Override
            public OrdersListFragment getItem(int position) {
                return mOrdersListFragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mOrderStatusLArray.get(position).name;
            }
        };
        mViewpagerOrder.setAdapter(fragmentPagerAdapter);
        // Creates one tab per page, titled from getPageTitle.
        tabLayout.setupWithViewPager(mViewpagerOrder);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The limit counts pages on each side of the current one; 4 is at least 3, so all four
        // pages stay created whichever page is shown.
        mViewpagerOrder.setOffscreenPageLimit(mOrderStatusLArray.size());

        //绑定极光别名，将IMEI作为别名
        bindJpushAlias();

        //    通知
        checkNotificationEnabled();
        //极光消息
        registerMessageReceiver();

        //广播唤醒
        registerWakeReceiver();

        //地图初始化
        initLocation();
    }


    /**
     * 设置头像，本地图片不存在时显示默认头像
     */
    private void setIma() {
        // Treats a null path or the value "1" as no picture. Otherwise it shows the stored file if
        // it exists, and the default avatar if it does not.
        CameraUtils cameraUtils = new CameraUtils(MainActivity.this);
        String imagePath = cameraUtils.getImageResource();

        if(imagePath == null || imagePath.equals("1")){

            civAccountAvater.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_avater));

        }else {

            File file = new File(imagePath);
            if(file.exists()){
                cameraUtils.setICoinView(civAccountAvater,imagePath);
            }else {
                civAccountAvater.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_avater));
            }

        }
    }

    /**
     * Runs both on EventBus events, on the main thread, and on direct calls. It sends two
     * independent requests whose answers may arrive in either order; each answer updates only its
     * own badge. A failed request leaves its badge as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderCount(MessageEvent event) {  //刷新小红点标记
        DriverApi.getPaituiMessageCount(new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                OrderCountInfo orderCountInfo = JsonUtil.fromJson(responseString, OrderCountInfo.class);
                // For the paotui badge the total from getAll is used, not a per-kind field.
                int paituiCont = orderCountInfo.getAll();
                Log.d("orderCountInfo", "responseString:-------------- " + responseString);
                Log.d("orderCountInfo", "orderCountInfo:-------------- " + paituiCont);
                ViewUtils.setImageCount(tvPaotuiCount, paituiCont);
            }

            @Override
            public void onFailResponse() {
            }
        });
        DriverApi.getWaimaiMessageCount(new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                OrderCountInfo orderCountInfo = JsonUtil.fromJson(responseString, OrderCountInfo.class);
                int waimaiCont = orderCountInfo.getWaimaicont();
                Log.d("orderCountInfo", "getWaimaiMessageCount:-------------- " + waimaiCont);
                ViewUtils.setImageCount(tvWaimaiCount, waimaiCont);
            }

            @Override
            public void onFailResponse() {
            }
        });

    }

    /**
     * Callbacks arrive on the looper of the calling thread. The permission lint is silenced, so
     * the caller must already hold location permission.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationUpdate() {
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
    }

    /**
     * Does the same as the AMap path in onLocationChanged, but clears the address because a plain
     * Location has none.
     */
    private void handleLocation(Location location) {
        lat = String.valueOf(location.getLatitude());
        lng = String.valueOf(location.getLongitude());

        loginResponse.lat = lat;
        loginResponse.lng = lng;
        loginResponse.address = "";

        SharedPreferences preferences = getSharedPreferences("zhongtai_info", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("lat", lat);
        editor.putString("lng", lng);
        // commit writes synchronously before returning, so the stored coordinates are current
        // before the upload starts.
        editor.commit();

        // 上传司机位置
        requestUpLocation();

    }


    /**
     * Registers this activity as listener, asks for high-accuracy mode and a 30000 ms interval,
     * which is one fix every 30 seconds, and starts at once; each fix goes through
     * onLocationChanged to requestUpLocation.
     */
    private void initLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(30000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();

    }

    /**
     * 检查通知功能是否打开
     */
    public void checkNotificationEnabled() {
        // Returns without a dialog when notifications are already enabled; otherwise it offers to
        // open this app's system settings page.
        if (NotificationsUtils.isNotificationEnabled(this)) {
            return;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("通知权限");
        dialog.setMessage("检测到您没有打开通知权限，是否去打开");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                //API 9 及以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    // API 9 and above opens the app details screen for this package; the FROYO
                    // branch covers API 8 and below only.
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", MainActivity.this.getPackageName());
                }
                startActivity(intent);
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

        //按钮使用主题色并加粗
        Button buttonNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // getButton returns the buttons only after show has created them, so the styling has to
        // come after show.
        buttonNegative.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        buttonNegative.setTypeface(Typeface.DEFAULT_BOLD);
        Button buttonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        buttonPositive.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        buttonPositive.setTypeface(Typeface.DEFAULT_BOLD);

    }

    /**
     * 绑定极光别名
     */
    private void bindJpushAlias() {
        // Registers the device IMEI as the push alias; the result code is only logged.
        String imei = SystemUtil.getIMEI(getApplicationContext());
        JPushInterface.setAlias(this, imei, new TagAliasCallback() {
            @Override
            public void gotResult(int responseCode, String alias, Set<String> tags) {
                Log.d("  绑定极光 ", "[initJPush] 设置别名: i:" + responseCode + ",s:" + alias + ",set:" + tags);
            }
        });
    }

    /**
     * 初始化广播接收器
     */
    private void registerWakeReceiver() {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        mBroadcastReceiver = new MyBroadcastReceiver();

        //实例化过滤器；
        IntentFilter intentFilter = new IntentFilter();
        //添加过滤的Action值
        intentFilter.addAction(BROADCAST_ACTION);
        //注册广播接收器
        ContextCompat.registerReceiver(this, mBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    /**
     * 注册消息接收器
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        //此处就是过滤的自定义消息广播的Action
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this process
        // arrive, and onDestroy must unregister it there rather than on the context.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                aMapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                lat = String.valueOf(aMapLocation.getLatitude());//获取纬度
                lng = String.valueOf(aMapLocation.getLongitude());//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);//定位时间
                LogUtil.d("devon", "lat = " + lat + "----lng = " + lng);


                aMapLocation.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                aMapLocation.getCountry();//国家信息
                aMapLocation.getProvince();//省信息
                aMapLocation.getCity();//城市信息
                aMapLocation.getDistrict();//城区信息
                aMapLocation.getStreet();//街道信息
                aMapLocation.getStreetNum();//街道门牌号信息
                aMapLocation.getCityCode();//城市编码
                aMapLocation.getAdCode();//地区编码


                LogUtil.d("devon",
                        "Address = " + aMapLocation.getAddress() +
                                "----Country = " + aMapLocation.getCountry() +
                                "----Province = " + aMapLocation.getProvince() +
                                "----City = " + aMapLocation.getCity() +
                                "----District = " + aMapLocation.getDistrict() +
                                "----Street = " + aMapLocation.getStreet() +
                                "----StreetNum = " + aMapLocation.getStreetNum());

                loginResponse.lat = lat;
                loginResponse.lng = lng;
                // The address is kept from this fix, unlike handleLocation, which clears it.
                loginResponse.address = aMapLocation.getAddress();

                SharedPreferences preferences = getSharedPreferences("zhongtai_info", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("lat", lat);
                editor.putString("lng", lng);
                editor.commit();

                requestUpLocation();// 上传司机位置


            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }


    }

    /**
     * 转单拒绝后，点再次转单弹窗
     *
     * @param object
     */
    private void showRefuseTurnOrderDialog(JSONObject object) {
        if (mRefuseDialog != null) {
            mRefuseDialog.dismiss();
        }
        //创建dialog
        mRefuseDialog = new Dialog(this, R.style.my_dialog);
        //引入窗口配置
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout_dialog = (LinearLayout) inflater.inflate(R.layout.dialog_turn_order_fail, null);

        TextView tvTitle = layout_dialog.findViewById(R.id.tv_title);
        TextView tvTurnOrderShopName = layout_dialog.findViewById(R.id.tv_turn_order_shop_name);
        TextView tvTurnOrderCustomerAddress = layout_dialog.findViewById(R.id.tv_turn_order_customer_address);
        TextView tvCreatOrderTime = layout_dialog.findViewById(R.id.tv_creat_order_time);
        TextView tvOrderCode = layout_dialog.findViewById(R.id.tv_order_code);
        TextView tvClose = layout_dialog.findViewById(R.id.tv_close);
        TextView tvTurnAgain = layout_dialog.findViewById(R.id.tv_turn_again);

        String orderCode = object.optString("orderCode");
        final String orderId = object.optString("Id");

        tvTitle.setText(object.optString("title"));
        tvTurnOrderShopName.setText(object.optString("businessName"));
        // The two address parts are joined with no separator, so "Road 5" and "Room 2" display as
        // "Road 5Room 2".
        tvTurnOrderCustomerAddress.setText(object.optString("userAddress") + object.optString("address"));
        tvCreatOrderTime.setText(object.optString("createTime"));
        tvOrderCode.setText(orderCode);

        //绑定dialog
        mRefuseDialog.setContentView(layout_dialog);
        Window dialogWindow = mRefuseDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width comes from the x560 dimension and height wraps the content.
        lp.width = (int) getResources().getDimension(R.dimen.x560);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 5;
        // Only outside touches are ignored; the back key can still cancel the dialog.
        mRefuseDialog.setCanceledOnTouchOutside(false);
        mRefuseDialog.show();

        tvTurnAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRefuseDialog != null) {
                    mRefuseDialog.dismiss();
                }
                Intent intent = new Intent(MainActivity.this, TurnOrderActivity.class);
                intent.putExtra("driver", orderId);
                intent.putExtra("code", orderCode);
                startActivity(intent);
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRefuseDialog != null) {
                    mRefuseDialog.dismiss();
                }
            }
        });

    }

    /**
     * 新转单弹窗
     */
    public void showNewTurnOrderDialog(final String orderCode) {
        // Called from MessageReceiver with the pushed order code; "Look" closes the dialog and
        // opens TurnOrderDetailActivity with that code under "driver".
        if (mDialog != null) {
            mDialog.dismiss();
        }
        //创建dialog
        mDialog = new Dialog(this, R.style.my_dialog);
        //引入窗口配置
        LayoutInflater inflater = LayoutInflater.from(this);
        LinearLayout layout_dialog = (LinearLayout) inflater.inflate(R.layout.dialog_new_turn_order_job, null);


        TextView tvLook = layout_dialog.findViewById(R.id.tv_look);

        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                Intent intent = new Intent(MainActivity.this, TurnOrderDetailActivity.class);
                intent.putExtra("driver", orderCode);
                startActivity(intent);
            }
        });
        //绑定dialog
        mDialog.setContentView(layout_dialog);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) getResources().getDimension(R.dimen.x560);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 5;
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * 开工状态下上传司机位置
     */
    private void requestUpLocation() {
        // Only "0" suppresses the upload; any other value, including null, uploads, because
        // "0".equals(null) is false.
        if ("0".equals(loginResponse.working)) {
            return;
        }
        // Sends whatever lat and lng hold now; the parsed response is not acted on, and failures
        // are ignored.
        DriverApi.upLocation(lat, lng, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);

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
     * 显示当前是否是开工状态
     *
     * @param working
     */
    private void showWorkStatus(String working) {
        // TextUtils.equals accepts null, so a null status falls into the offline branch instead of
        // throwing.
        Log.e("骑手工作状态", working + "");
        if (TextUtils.equals("1", working)) {
            rl_xiaxian.setBackgroundResource(R.drawable.jianbian_bg3);

            tv_xiaxian.setText("接单中");
            ivWorking.setImageResource(R.drawable.icon_working_true);
            tvWorking.setTextColor(ContextCompat.getColor(this, R.color.text_4894f3));

            tv_xiaxian.setTextColor(ContextCompat.getColor(this, R.color.white));


            ivDontWork.setImageResource(R.drawable.icon_dont_work_false);
            tvDontWork.setTextColor(ContextCompat.getColor(this, R.color.text_666666));


        } else {

            rl_xiaxian.setBackgroundResource(R.drawable.jianbian_bg5);
            tv_xiaxian.setText("已下线");
            tv_xiaxian.setTextColor(ContextCompat.getColor(this, R.color.text_333333));

            ivWorking.setImageResource(R.drawable.icon_working_false);
            tvWorking.setTextColor(ContextCompat.getColor(this, R.color.text_666666));


            ivDontWork.setImageResource(R.drawable.icon_dont_work_true);
            tvDontWork.setTextColor(ContextCompat.getColor(this, R.color.text_4894f3));


        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the drawer's name and number on every resume, so session changes made
        // elsewhere show up.
        tvAccountName.setText(loginResponse.name);//响应传递来的数据
        tvAccountMobile.setText(loginResponse.munber);//

        if (tabLayout != null) {
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Re-applies the tab spacing on every resume.
                    setIndicator(tabLayout, 10, 10);
                }
            });
        }
    }


    /**
     * Renames the tab at a zero-based position in mOrderStatusLArray order; it does nothing while
     * no tab bar is set.
     */
    public static void setTitle(String str, int position) {
        if (tabLayout != null) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(position);
            tabAt.setText(str);
        }

    }
    /**
     * Observer callback with no effect on this screen.
     */
    @Override
    public void updata() {

    }

    @Override
    public void setListener() {

    }

    /**
     * One handler for all bound clicks. The avatar id is in the list but has no case, so tapping
     * it falls through to default and does nothing.
     */
    @OnClick({R.id.tv_waimai, R.id.tv_paotui, R.id.iv_working, R.id.iv_dont_work, R.id.ll_commission_report, R.id.ll_history_job, R.id.ll_setting, R.id.ll_order_statistics, R.id.tv_reservation, R.id.ll_test, R.id.civ_account_avater})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_paotui:
                lla_tab.setBackgroundResource(R.drawable.paotui_tab);

                // The flag and background are set before the already-selected check, so tapping
                // the active tab updates them but skips the refresh.
                isPaoTui = true;
                if (tvPaotui.isSelected()) {
                    return;
                }
                tvPaotui.setSelected(true);
                tvWaimai.setSelected(false);
                // Only the page now visible is asked to reload for the new order kind.
                mOrdersListFragmentList.get(mViewpagerOrder.getCurrentItem()).refreshData();

                break;
            case R.id.tv_waimai:
                lla_tab.setBackgroundResource(R.drawable.waimai_tab);

                isPaoTui = false;
                if (tvWaimai.isSelected()) {
                    return;
                }
                tvWaimai.setSelected(true);
                tvPaotui.setSelected(false);
                mOrdersListFragmentList.get(mViewpagerOrder.getCurrentItem()).refreshData();
                break;

            case R.id.iv_dont_work:
                requestChangeWorkStatus("0");
                break;
            case R.id.iv_working:
                requestChangeWorkStatus("1");
                break;
            case R.id.ll_commission_report:
                // The current year as a string, for example "2030", is passed under "driver".
                String year ="" + Calendar.getInstance().get(Calendar.YEAR);
                Intent intent = new Intent(this, CommissionReportDetailActivity.class).putExtra("driver", year);
                startActivity(intent);
                break;
            case R.id.ll_history_job:
                startActivity(new Intent(this, HistoryOrdersActivity.class));
                break;

            case R.id.ll_order_statistics:
                startActivity(new Intent(this, OrderStatisticsActivity.class));
                break;
            case R.id.ll_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.tv_reservation:
                startActivity(new Intent(this, ReservationOrderActivity.class));
                break;
            case R.id.ll_test:
                ToastUtil.showToast("changeimageTest");

                repeatLogin();


                break;
            default:
                break;
        }
    }


    /**
     * 重新登录方法
     */
    private void repeatLogin() {
        // Shows a full-screen focusable overlay over everything; each call builds a new one and
        // points window at it.
        View view = LayoutInflater.from(this).inflate(R.layout.item_login_other_place_pop, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.showAtLocation(view, Gravity.CENTER, 0, 0);

        TextView repeatlogin = view.findViewById(R.id.tv_repeatlogin);
        TextView exit = view.findViewById(R.id.tv_exit);

        repeatlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRepeatLogin();

            }
        });

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLogout();//请求退出登录接口

            }
        });



    }

    /**
     * 重新登录
     */
    private void requestRepeatLogin() {
        SharedPreferences sharedPreferences = getSharedPreferences("zhongtai_info", MODE_PRIVATE);
        // Stored credentials default to "1" when missing. The password is stored and sent as its
        // MD5 hash, never in plain form.
        String mobile = sharedPreferences.getString("mobile", "1");
        // versionCode falls back to 1 when nothing was stored; this local shadows the unused field
        // of the same name.
        String password = sharedPreferences.getString("password", "1");
        int versionCode = sharedPreferences.getInt("versionCode",1);

        // On a success response the overlay closes. A network failure closes it and logs out. A
        // response whose "success" is false leaves the overlay open so the rider can choose again.
        DriverApi.login(mobile, password, versionCode, SystemUtil.getIMEI(this), 5425, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optBoolean("success")) {
                        ToastUtil.showToast("登陆成功");
                        window.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailResponse() {
                ToastUtil.showToast("登陆失败");
                window.dismiss();
                requestLogout();

            }
        });

    }


    /**
     * 更改工作状态为下线或开工
     *
     * @param status 是否开工："1"：开工，"0"：下线
     */
    private void requestChangeWorkStatus(final String status) {
        // Only a success response changes state: the session, the stored "working" value and the
        // display all take the new status. A refusal shows the server's "errorMsg".
        DriverApi.changeWorkStatus(status, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optBoolean("success")) {
                        loginResponse.working = status;
                        SharePreferenceUtil.getInstance().putStringValue("working", loginResponse.working);
                        showWorkStatus(status);
                    } else {
                        ToastUtil.showToast(jsonObject.optString("errorMsg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailResponse() {
                // The popup set its label before the request; a refusal puts the real status back.
                showWorkStatus(loginResponse.working);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // uptimeMillis ignores wall-clock changes. A press at 10000 ms stores the time; one at
        // 12500 ms is 2500 ms later, under 3000, and finishes; one at 13500 ms starts a new
        // window.
        long t = SystemClock.uptimeMillis();
        if (t - mBackPressedTime < 3 * 1000) {
            finish();
        } else {
            mBackPressedTime = t;
            Toast.makeText(this, R.string.tip_double_click_exit, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops both location sources and unregisters every receiver from the matching manager
        // before super.onDestroy.
        LocationUtils.getInstance(this).removeLocationUpdatesListener();
        mlocationClient.stopLocation();

        unregisterReceiver(mBroadcastReceiver);//注销唤醒广播

        unregisterReceiver(recevier);//注销主页handler的广播
        unregisterReceiver(loginOutReceiver);//注销登录广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        // The static tab bar is let go unless a newer home screen has set its own already.
        if (tabLayout == findViewById(R.id.tabLayout)) {
            tabLayout = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and sends it to exitApp, which moves the app to the background
        // instead of finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出程序
     */
    public void exitApp() {

        // The first press arms a 2000 ms window and shows a hint; a second press inside it sends a
        // HOME intent, so the activity stays alive in the background. Each first press creates a
        // new Timer.
        Log.d("orderCountInfo", "exitApp: ------------>" + isExit);
        if (isExit == false) {
            isExit = true;
            Toast.makeText(this, "再按一次返回退出程序", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则执行run方法
        } else {

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }


    private void registMainReceiver() {
        // 注册广播接收者

        recevier = new MainReceiver();
        // Listens for "android.main.refresh"; not exported, so only this app's broadcasts arrive.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.main.refresh");
        ContextCompat.registerReceiver(this, recevier, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    /**
     * 注册接受者
     */
    private void registLoginOutReceiver() {
        loginOutReceiver = new LoginOutReceiver();
        registLoginFilter = new IntentFilter();
        // Listens for "login_on_other_place"; also limited to this app's own broadcasts.
        registLoginFilter.addAction("login_on_other_place");
        ContextCompat.registerReceiver(this, loginOutReceiver, registLoginFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 启动取消通知的服务和守护的服务
     */
    private void registWakeService() {
//取消通知的服务
        Intent cancelServiceIntent = new Intent(this, CancelNoticeService.class);
//守护的服务
        Intent daemonService = new Intent(this, DaemonService.class);

        // Both services are started on each onCreate; a service that is already running gets
        // another onStartCommand rather than a second instance.
        startService(cancelServiceIntent);
        startService(daemonService);
    }


    /**
     * 检查是否设置自启动
     */
    public void checkIsSetAutoRun() {

//        获取sp 实例
        SharedPreferences sharedPreferences = getSharedPreferences("autorun",MODE_PRIVATE);
        // The "isSetAutoRun" flag is saved only when the rider agrees, so declining means the
        // dialog appears on the next call.
        final SharedPreferences.Editor edit = sharedPreferences.edit();
//      先去获取 是否弹过窗的标识
        boolean isSetAutoRun = sharedPreferences.getBoolean("isSetAutoRun", false);
        Log.d("checkIsSetAutoRun", "checkIsSetAutoRun: " + isSetAutoRun);

        if(isSetAutoRun){
            return;
        }
//        弹出窗引导设置
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("是否设置自启动")
                .setMessage("为了更快的接收消息请开启自启动功能")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        //同意后保存标识
                        edit.putBoolean("isSetAutoRun",true);
                        // commit saves the flag before the settings screen opens.
                        edit.commit();
                        SettingUtils.enterWhiteListSetting(MainActivity.this);

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("稍作考虑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //拒绝，不保存标识，下次还询问

                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();

    }

    //退出登录中台接口，回调删除登录的信息。
    private void requestLogout() {
        // On success it clears the session and cookies, then opens LoginActivity with NEW_TASK and
        // CLEAR_TASK, which removes this task so back cannot return here. A refusal shows a toast,
        // and a network failure is silent.
        String imei = SystemUtil.getIMEI(this);
        DriverApi.logout(imei, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.optBoolean("success")) {
                        BaseApplication.context().setLoginResponse(null);

                        CookieUtils.clearCookie(MainActivity.this);
                        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                        // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are
                        // set.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    }else {


                        ToastUtil.showToast("退出失败");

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

    public void sendSMS(String phoneNumber, String message) {
        // Numbers that fail the check are dropped silently; valid ones open the SMS app with the
        // body filled in, and the user sends it.
        if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {//判断是不是一个有效的手机号码
            //调用系统中发短信的应用程序来发送短信
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));

            intent.putExtra("sms_body", message);

            startActivity(intent);
        }
    }

    public void senSMS(String phoneNumber, String message) {
        // Sends directly with no user step, so it needs SMS permission. A 100-character Chinese
        // text exceeds the 70 characters one message holds, so divideMessage returns two parts,
        // sent one after another.
        SmsManager smsManager = SmsManager.getDefault();
        //如果字数超过70长度，就需要拆分
        ArrayList<String> list = smsManager.divideMessage(message);
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext())
            smsManager.sendTextMessage(phoneNumber, null, iterator.next(), null, null);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Window alpha makes the whole activity half transparent at 0.5. FLAG_DIM_BEHIND is added
        // on every call and not cleared by this method.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    public void showPosition(View v, int offsetX, int offsetY) {
        // Places pop against v's right edge at its top: a view at (100, 400) that is 80 px wide
        // puts the popup at (180, 400). It does nothing before initPopupWindow has run.
        int location[] = new int[2];
        //返回用于显示按钮的状态在屏幕上的坐标。
        v.getLocationOnScreen(location);
        //显示popupwindow
        if (pop != null) {
            pop.showAtLocation(v, Gravity.NO_GRAVITY, location[0] + v.getWidth(), location[1]);
        }
    }
}
