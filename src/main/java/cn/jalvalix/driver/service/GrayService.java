/*
 * Keeps the app's background work going as a sticky foreground service. Every 30 seconds a Timer
 * task looks for a task of this package; it starts GuardService when none is found, and otherwise
 * polls orders or logs in again. onStartCommand puts the service in the foreground, on API 18 and
 * up with help from GrayInnerService, which uses the same notification id. It also arms a
 * repeating wake-up alarm, and onDestroy arms that alarm again. Login replies update the isLogin
 * and working fields, and order replies trigger alert sounds through PlayerUtill. GuardService
 * runs the mirror check, so each service starts the other while no task is found.
 */
package cn.jalvalix.driver.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.common.api.ApiHttpClient;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.CookieUtils;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.LogUtil;
import cn.jalvalix.driver.common.tool.PlayerUtill;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;
import cn.jalvalix.driver.common.tool.SystemUtil;
import cn.jalvalix.driver.common.tool.TLog;
import cn.jalvalix.driver.module.LoginResponse;
import cn.jalvalix.driver.module.OrderItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description  前台保活服务，定时检查应用是否在运行并拉取订单
 */
public class GrayService extends Service {

    private final static String TAG = GrayService.class.getSimpleName();
    /**
     * Shared by this service and GrayInnerService, so both foreground calls use the same
     * notification id.
     */
    private final static int GRAY_SERVICE_ID = -1001;
    /**
     * Same request code and action as GuardService, so the PendingIntents match and either
     * service's wakeBroadcast replaces one alarm rather than adding another.
     */
    private final static int WAKE_REQUEST_CODE = 6666; //唤醒闹钟请求吗
    /**
     * Package-private; created in onCreate and cancelled in onDestroy.
     */
    Timer timer;
    /* 闹钟的间隔*/
    private static final int ALARM_INTERVAL = 300000;

    
    @Override
    public void onCreate() {
        Log.i(TAG, "GrayService->onCreate");
        super.onCreate();
        // onCreate runs once per instance, so the field is null here and the Timer and SoundPool
        // are made together.
        if (timer == null) {
            timer = new Timer();

            sp = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
            load = sp.load(getApplicationContext(), R.raw.bell, 1);
        }

        // Runs on the Timer's own thread, at once and then every 30000 ms, so the checks and
        // requests start off the main thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e("---->", "GrayService->onCreate");
                //应用未在运行时启动 GuardService，否则拉取订单或重新登录
                if (!isMainActivityAlive(getApplicationContext(), getPackageName())) {
                    Log.e("---->", "说明系统中不存在这个activity");
                    Intent guardService = new Intent();
                    guardService.setClass(getApplicationContext(), GuardService.class);
                    // Starting GuardService while it already runs only delivers another
                    // onStartCommand, which resets its one-second timer.
                    getApplicationContext().startService(guardService);
                } else {
                    // Same rule as the job service: a stored working of "1" polls orders, and any
                    // other value logs in again.
                    if (isLogin && TextUtils.equals("1", SharePreferenceUtil.getInstance().getStringValue("working")))
                        requestOrders();
                    else
                        requestLogin();//重新登陆
                }
            }
        }, 0, 30000);
    }

    /**
     * 判断指定包名的任务是否在运行
     *
     * @param packageName 包名
     * @return 是否在运行
     */
    private boolean isMainActivityAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 tasks are examined; since API 21 the platform returns only the
        // caller's own tasks, so this becomes a check for any task of this app.
        List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo :
                recentTasks) {
            // Matches when the package is either the top or the base activity of a task, so a task
            // started by this app that shows another screen on top still counts.
            if (taskInfo.topActivity.getPackageName().toString().equals(packageName) || taskInfo.baseActivity.getPackageName().toString().equals(packageName)) {
                Log.i(TAG, taskInfo.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + taskInfo.baseActivity.getPackageName());
                return true;
            }
        }
        return false;


    }

    /**
     * Neither flag is set false anywhere in this class.
     */
    private Boolean isListen = true;
    private Boolean isLogin = true;
    /**
     * Starts as "1" and is overwritten from each login reply; the timer task reads the working
     * preference, not this field.
     */
    private String working = "1";


    /**
     * 登录请求
     */
    private void requestLogin() {
        CookieUtils.saveCookie(ApiHttpClient.getAsyncHttp(), GrayService.this);
        // Sends the stored credentials; the failure handler is empty, so state stays as it was and
        // the next 30-second tick tries again.
        DriverApi.login(SharePreferenceUtil.getInstance().getStringValue("mobile"),
                SharePreferenceUtil.getInstance().getStringValue("password"),
                SharePreferenceUtil.getInstance().getIntValue("versionCode"),
                SystemUtil.getIMEI(getApplicationContext()),
                5425,
                new MyTextHttpResponseHandler() {

                    @Override
                    public void onResponse(int statusCode, Header[] headers, String ret) {
                        LogUtil.d("driver", ret);
                        String cookies = CookieUtils.getCookie(getApplicationContext());
                        CookieUtils.setCookies(cookies);
                        TLog.d("driver", "cookies-------111 restored");
                        isLogin = true;
                        try {
                            JSONObject object = new JSONObject(ret);
                            // Parses the nested appuser JSON and takes working straight from the
                            // parsed object.
                            LoginResponse loginResponse = JsonUtil.fromJson(object.optString("appuser"), LoginResponse.class);
                            working = loginResponse.working;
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
     * 获取订单数据
     */
    private void requestOrders() {
        // Both order kinds are requested on every tick; each response decides its own alert
        // independently.
        DriverApi.getOrders(DriverApi.LOAD_ORDERS, "1", 0,
                new MyTextHttpResponseHandler() {

                    @Override
                    public void onResponse(int statusCode, Header[] headers, String ret) {
                        try {
                            JSONObject object = new JSONObject(ret);
                            List<OrderItem> orders = JsonUtil.fromJson(object.optString("list"),
                                    new TypeToken<ArrayList<OrderItem>>(){}.getType());
                            if (orders != null && orders.size() > 0) {
                                if (isListen)
                                    PlayerUtill.playSounds(GrayService.this);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailResponse() {

                    }
                });

        DriverApi.getOrders(DriverApi.LOAD_PAOTUI_ORDERS, "1", 0,
                new MyTextHttpResponseHandler() {

                    @Override
                    public void onResponse(int statusCode, Header[] headers, String ret) {
                        try {
                            JSONObject object = new JSONObject(ret);
                            // Delivery orders come from order rather than list and are parsed as
                            // OrderItem, since only their count decides whether the alert plays.
                            List<OrderItem> orders = JsonUtil.fromJson(object.optString("order"),
                                    new TypeToken<ArrayList<OrderItem>>(){}.getType());
                            if (orders != null && orders.size() > 0) {
                                if (isListen)
                                    PlayerUtill.playPtSounds(GrayService.this);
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
     * A raw value of 1 plays the bell and any other value plays ptbell; the completion listener
     * releases each player after it finishes.
     */
    public void playSounds(int raw, int count) {
        final MediaPlayer mediaPlayer;
        if (raw == 1)
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bell);
        else
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.ptbell);

        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        });

    }

    /**
     * Created with the Timer in onCreate and released in onDestroy.
     */
    private SoundPool sp;//声明一个SoundPool
    private int load;//定义一个整型用load（）；来设置suondID

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("---->", "GrayService->onStartCommand");
        // Below API 18 the service enters the foreground directly; from API 18 GrayInnerService is
        // started first and posts the same id before it stops itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {
            Intent innerIntent = new Intent(this, GrayInnerService.class);
            startService(innerIntent);
            startForeground(GRAY_SERVICE_ID, new Notification());
        }

        //定时发送唤醒广播
        wakeBroadcast();

        // Asks the system to recreate the service after it is killed, calling onStartCommand
        // again, possibly with a null intent.
        return START_STICKY;
    }

    /**
     * 定时发送唤醒广播
     */
    private void wakeBroadcast() {
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction(GuardService.GRAY_WAKE_ACTION);//设定广播的频道
        PendingIntent operation = PendingIntent.getBroadcast(this, WAKE_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Inexact repeating RTC_WAKEUP alarm: the first broadcast is due now and later ones about
        // every 300000 ms, or 5 minutes, and the system may shift delivery to batch them.
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), ALARM_INTERVAL, operation);
    }

    /**
     * 给 API >= 18 的平台上用的灰色保活手段
     */
    public static class GrayInnerService extends Service {

        @Override
        public void onCreate() {
            Log.i(TAG, "InnerService -> onCreate");
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.i(TAG, "InnerService -> onStartCommand");
            // Uses GrayService's notification id, then stops itself at once.
            startForeground(GrayService.GRAY_SERVICE_ID, new Notification());
            GrayInnerService.this.stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            // Binding is not supported; any bind attempt throws.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            Log.i(TAG, "InnerService -> onDestroy");
            super.onDestroy();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // Arms the alarm again before teardown, so the wake broadcast keeps coming after this
        // service is gone.
        wakeBroadcast();
        // Stops the 30-second task; the field is set here because onCreate creates the Timer.
        timer.cancel();
        sp.release();
        Log.i(TAG, "GrayService->onDestroy");
        super.onDestroy();
    }


}
