/*
 * Handles the periodic order-polling broadcast for a driver. When the receiver still counts as
 * logged in and the saved "working" preference is "1", it asks the server for new orders;
 * otherwise it logs in again with the stored mobile number and password. Two order lists are
 * fetched in parallel, errand orders and regular orders, and a non-empty result plays a different
 * ring for each. The isListen and isLogin fields gate these steps and are shared between onReceive
 * and the async response handlers. Each matching poll also sends the
 * android.orderlistfragment.cancelorder broadcast.
 */
package cn.jalvalix.driver.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;

import cn.jalvalix.driver.R;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmOrderReceiver extends BroadcastReceiver {
    /**
     * When false, order lists are still fetched but no sound is played.
     */
    private Boolean isListen = true;
    /**
     * Filled from LoginResponse.working after a login response is parsed.
     */
    private String working = "";
    /**
     * Action the polling intent must carry; intents with any other action are ignored by
     * onReceive.
     */
    public static final String REPORT_ACTION = "cn.jalvalix.driver.POLLING_ORDER";

    /**
     * Starts true, so the first poll goes straight to requestOrders when the saved working flag is
     * "1"; only the login callback assigns it.
     */
    private Boolean isLogin = true;
    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (TextUtils.equals(intent.getAction(), REPORT_ACTION)) {
            // Both conditions must hold to poll. For example, a saved working value of "0" routes
            // to requestLogin even while isLogin is true.
            if (isLogin && TextUtils.equals("1", SharePreferenceUtil.getInstance().getStringValue("working"))) {
                requestOrders(context);
            } else {
               requestLogin(context);
            }

            // Sent on every matching poll whichever branch ran, before either async request has
            // answered.
            Intent intentc = new Intent();
            intentc.setAction("android.orderlistfragment.cancelorder");
            context.sendBroadcast(intentc);
        }
    }


    private void requestLogin(Context context) {
        // Cookies are set up on the shared async client before the login request is sent.
        CookieUtils.saveCookie(ApiHttpClient.getAsyncHttp(), context);
        // Mobile, password and version code come from values saved earlier in preferences, and the
        // device IMEI is sent with them.
        DriverApi.login(SharePreferenceUtil.getInstance().getStringValue("mobile"),
                SharePreferenceUtil.getInstance().getStringValue("password"),
                SharePreferenceUtil.getInstance().getIntValue("versionCode"),
                SystemUtil.getIMEI(context), 5425, new MyTextHttpResponseHandler() {
                    @Override
                    public void onResponse(int statusCode, Header[] headers, String resp) {
                        LogUtil.d("driver", resp);
                        // Reads the stored cookies for this context, passes them to setCookies and
                        // then logs them.
                        CookieUtils.setCookies(CookieUtils.getCookie(context));
                        TLog.d("driver", "cookies-------111==" + CookieUtils.getCookie(context));
                        // Set on any response before the body is parsed, so a malformed body still
                        // counts as logged in for the next poll.
                        isLogin = true;

                        try {
                            JSONObject jsonObject = new JSONObject(resp);
                            // The user record is nested under "appuser"; optString yields an empty
                            // string when the key is absent.
                            String appuser = jsonObject.optString("appuser");
                            LoginResponse loginResponse = JsonUtil.fromJson(appuser, LoginResponse.class);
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
     * Fires two independent requests. Their callbacks may arrive in either order, and both can
     * ring when both lists are non-empty.
     */
    private void requestOrders(Context context) {
        DriverApi.getOrders(DriverApi.LOAD_PAOTUI_ORDERS, "1", 0, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String resp) {
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    String list = jsonObject.optString("order");//errand orders come under "order", as DeliveryOrderInfo
                    Type listType = new TypeToken<ArrayList<DeliveryOrderInfo>>() {
                    }.getType();
                    List<DeliveryOrderInfo> lis = JsonUtil.fromJson(list, listType);
                    // Rings only for a non-empty list; an empty array or a null parse result stays
                    // silent. Errand orders use sound type 0.
                    if (lis != null && lis.size() > 0 && isListen) {
                        playSounds(0, 0,context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailResponse() {

            }
        });

        // Regular orders arrive under "list" as OrderItem and use sound type 1.
        DriverApi.getOrders(DriverApi.LOAD_ORDERS, "1", 0, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String resp) {
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    String list = jsonObject.optString("list");
                    Type listType = new TypeToken<ArrayList<OrderItem>>() {
                    }.getType();
                    List<OrderItem> lis = JsonUtil.fromJson(list, listType);
                    if (lis != null && lis.size() > 0 && isListen) {
                        playSounds(1, 0, context);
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
     * Type 1 selects the bell resource, and any other value selects ptbell. A fresh MediaPlayer is
     * created for each call, so overlapping calls play over each other.
     */
    public void playSounds(int type, final int countPlay, Context context) {
        MediaPlayer mediaPlayer;
        if (type == 1) {
            mediaPlayer = MediaPlayer.create(context, R.raw.bell);
        } else {
            mediaPlayer = MediaPlayer.create(context, R.raw.ptbell);
        }
        mediaPlayer.start();
        // Stopping and releasing on completion frees each player's native resources once its clip
        // ends.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.stop();
                mediaPlayer.release();


            }
        });
    }


}
