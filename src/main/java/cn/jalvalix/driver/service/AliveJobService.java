/*
 * Runs as a scheduled job that, on each start, checks whether the app process is running and then
 * polls for new orders, logs in again, or reopens the main screen. onStartJob marks the service
 * alive in a static field and posts the job parameters to a handler. The handler callback does the
 * work and calls jobFinished, asking for a reschedule. Login and order requests run asynchronously
 * through DriverApi, and their callbacks update the isLogin and working fields or play an alert
 * sound. A SoundPool is created in onCreate and released in onDestroy, where the alive flag is
 * also cleared.
 */
package cn.jalvalix.driver.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.common.api.ApiHttpClient;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.CookieUtils;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.LogUtil;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;
import cn.jalvalix.driver.common.tool.SystemUtil;
import cn.jalvalix.driver.common.tool.TLog;
import cn.jalvalix.driver.module.DeliveryOrderInfo;
import cn.jalvalix.driver.module.LoginResponse;
import cn.jalvalix.driver.module.OrderItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JobService and its scheduler exist only from API 21, so the class is marked for that level and
 * must not be scheduled on older platforms.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AliveJobService extends JobService {
    private static final String TAG = "KeepAliveService";
    /**
     * Identifies the handler's job message; onStopJob removes pending messages by this id.
     */
    private static final int MESSAGE_ID_TASK = 0x01;
    /**
     * Static so isJobServiceAlive can be asked without an instance. It is set on each onStartJob
     * and cleared when the service is destroyed.
     */
    private static volatile Service mKeepAliveService = null;
    /**
     * Holds up to two simultaneous streams on the music stream; it is created in onCreate and
     * released in onDestroy.
     */
    private SoundPool sp;//声明一个SoundPool
    /**
     * Sound id returned by SoundPool.load for the bell resource; loading is asynchronous, so the
     * id exists before the sample is ready to play.
     */
    private int load;
    /**
     * Gates both order alert sounds; it starts true and nothing in this class changes it.
     */
    private Boolean isListen = true;

    //Use to check the JobService living or not.
    public static boolean isJobServiceAlive() {
        return (mKeepAliveService != null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sp = new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
        load = sp.load(getApplicationContext(), R.raw.bell, 1);
    }

    @Override
    public void onDestroy() {
        // Cleared before the pool is released, so isJobServiceAlive reports false as soon as
        // teardown starts.
        mKeepAliveService = null;
        sp.release();
        super.onDestroy();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Recorded on every start rather than in onCreate, so the flag means a job has actually
        // run in this instance.
        mKeepAliveService = this;
        // The work goes to mHandler instead of running here; returning true tells the scheduler
        // the job keeps running until jobFinished is called from the handler.
        Message message = Message.obtain(mHandler, MESSAGE_ID_TASK, params);
        mHandler.sendMessage(message);
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Drops a message not yet handled, so a stopped job is not later finished by the handler;
        // returning false asks the scheduler not to retry this run.
        mHandler.removeMessages(MESSAGE_ID_TASK);
        return false;
    }

    /**
     * Starts true and is only ever set true again on a login reply, so the handler's choice
     * between polling and logging in depends on the stored working preference.
     */
    private Boolean isLogin = true;
    /**
     * Copied from the login reply; the handler reads the working value in preferences, not this
     * field.
     */
    private String working = "";

    /**
     * 登录请求
     */
    private void requestLogin() {
        CookieUtils.saveCookie(ApiHttpClient.getAsyncHttp(), AliveJobService.this);
        // Sends the stored credentials and version code; the failure handler is empty, so nothing
        // changes and the next job run tries again.
        DriverApi.login(SharePreferenceUtil.getInstance().getStringValue("mobile"),
                SharePreferenceUtil.getInstance().getStringValue("password"),
                SharePreferenceUtil.getInstance().getIntValue("versionCode"),
                SystemUtil.getIMEI(getApplicationContext()),
                5425,
                new MyTextHttpResponseHandler() {

                    @Override
                    public void onResponse(int statusCode, Header[] headers, String ret) {
                        LogUtil.d("driver", ret);
                        // Reads back the cookie saved for this context and applies it after the
                        // login reply.
                        String cookies = CookieUtils.getCookie(getApplicationContext());
                        CookieUtils.setCookies(cookies);
                        TLog.d("driver", "cookies-------111 restored");
                        isLogin = true;
                        try {
                            JSONObject jsonObject = new JSONObject(ret);
                            // The user object is a nested JSON string under appuser; the null
                            // check skips the update when parsing yields nothing.
                            LoginResponse loginResponse = JsonUtil.fromJson(jsonObject.optString("appuser"), LoginResponse.class);
                            if (loginResponse != null) {
                                working = loginResponse.working;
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
     * 获取订单数据
     */
    private void requestOrders() {
        // Two independent requests go out, and each plays its own alert only when its list is
        // non-empty, so both sounds can play in one run.
        DriverApi.getOrders(DriverApi.LOAD_ORDERS, "1", 0, new MyTextHttpResponseHandler() {

            @Override
            public void onResponse(int statusCode, Header[] headers, String ret) {
                try {
                    JSONObject jsonObject = new JSONObject(ret);
                    // Example: a list holding two items gives orders.size() of 2 and plays the
                    // bell; an empty array or a missing key plays nothing.
                    List<OrderItem> orders = JsonUtil.fromJson(jsonObject.optString("list"),
                            new TypeToken<ArrayList<OrderItem>>(){}.getType());
                    if (orders != null && orders.size() > 0) {
                        if (isListen)
                            playSounds(1, 0);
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
                            JSONObject jsonObject = new JSONObject(ret);
                            // Delivery orders are read from order rather than list, and a hit
                            // plays the other sound, because raw 0 maps to ptbell.
                            List<DeliveryOrderInfo> orders = JsonUtil.fromJson(jsonObject.optString("order"),
                                    new TypeToken<ArrayList<DeliveryOrderInfo>>(){}.getType());
                            if (orders != null && orders.size() > 0) {
                                if (isListen)
                                    playSounds(0, 0);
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
     * A raw value of 1 selects the bell resource, and any other value selects ptbell.
     */
    public void playSounds(int raw, int count) {
        final MediaPlayer mediaPlayer;
        if (raw == 1)
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bell);
        else
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.ptbell);

        // Each call makes its own player, and the completion listener stops and releases it, so
        // overlapping alerts each free their own player after playing.
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        });

    }

    /**
     * Built without a Looper argument, so it binds to the thread that creates the service, the
     * main thread, and the callback runs there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Checks whether this app's own process is running.
            if (SystemUtil.isAPPALive(getApplicationContext(), getPackageName())) {
                // Example: a stored working of "1" polls orders; "0" or an empty value sends a
                // fresh login on every run instead.
                if (isLogin && TextUtils.equals("1", SharePreferenceUtil.getInstance().getStringValue("working")))
                    requestOrders();
                else
                    requestLogin();//重新登陆
            } else {
                //应用未运行，重新打开主界面
                Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                // Required because the activity is started from a service context, which has no
                // task of its own.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
            }

            // Called right after the requests are sent, without waiting for their replies; true
            // asks the scheduler to run the job again under its backoff policy.
            jobFinished((JobParameters) msg.obj, true);
            return true;
        }
    });
}
