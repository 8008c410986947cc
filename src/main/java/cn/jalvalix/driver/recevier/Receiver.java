/*
 * Receives JPush broadcasts, logs them, and for custom messages builds and posts a notification
 * whose sound is chosen from the message extras. Every received intent, whatever its action, first
 * triggers two app-wide broadcasts: android.main.refresh and
 * android.orderlistfragment.cancelorder. For a custom message, processCustomMessage shows a toast
 * and raises login_on_other_place for a login-error text. It then posts the notification, and
 * sendMsg finally forwards the message and extras as a local broadcast. The NotificationManager,
 * builder and channel live in fields filled lazily, so they last only as long as this receiver
 * instance.
 */
package cn.jalvalix.driver.recevier;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.common.tool.Constants;
import cn.jalvalix.driver.common.tool.LogUtil;
import cn.jalvalix.driver.common.tool.PlayerUtill;
import cn.jalvalix.driver.common.tool.ToastUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class Receiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    /**
     * Fetched on the first custom message and reused afterwards.
     */
    private NotificationManager notificationManager;
    /**
     * Rebuilt for each custom message; the Android version decides whether it is bound to a
     * channel.
     */
    private NotificationCompat.Builder notification;
    /**
     * Used both as the notification id and as the badge number, so each new message replaces the
     * previous notification rather than adding another.
     */
    private static final int NOTIFICATION_SHOW_SHOW_AT_MOST = 5;
    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras carry the push payload, read below by their cn.jpush.android.* keys.
        Bundle bundle = intent.getExtras();

        // The whole bundle is formatted for the log before any branching.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        sendMainBroadcast(context);//发送通知,刷新主页未接单个数
        sendCancelOrderBroadcast(context);//通知接单，取消座驾方法
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // The registration id is only logged here.
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // Only this branch posts a notification; every other action is just logged.
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // getInt yields 0 when the id extra is missing.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void sendCancelOrderBroadcast(Context context) {
        //取消倒计时
        Intent intent = new Intent();
        // Plain global broadcast with no extras; receivers registered for this action decide what
        // to cancel.
        intent.setAction("android.orderlistfragment.cancelorder");
        context.sendBroadcast(intent);
    }

    private void sendMainBroadcast(Context context) {
        //发送通知
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "Recevier" extra marks this refresh as coming from the push receiver.
        intent.putExtra("Recevier", "Recevier");
        intent.setAction("android.main.refresh");
        context.sendBroadcast(intent);
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Keys whose values are not strings use their own typed getter; all other keys fall
            // through to getString.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA is skipped with an info log instead of being parsed.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level key of the EXTRA JSON gets its own line. For example,
                    // {"sound":"x"} adds "key:cn.jpush.android.EXTRA, value: [sound - x]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // An EXTRA that cannot be parsed is logged and left out, and the loop moves on
                    // to the next key.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
    /**
     * Created once per receiver instance and registered again on each message, which Android
     * accepts for an existing channel id.
     */
    private NotificationChannel mChannel;
    //send msg to MainActivity
    private void processCustomMessage(Context context, Bundle bundle) {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        String title = bundle.getString("cn.jpush.android.TITLE");
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        Log.d(TAG, "processCustomMessage: +msg"+message);
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        // Large icon for the notification, decoded from the login icon drawable.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_login);// 导航栏图
        // Tapping the notification opens MainActivity with the full push bundle as extras.
        // NEW_TASK is needed to start an activity from a receiver context.
        Intent resultIntent = new Intent(context, MainActivity.class);
        resultIntent.putExtras(bundle);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Create the PendingIntent
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context,0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The toast is shown before the text is checked for emptiness.
        ToastUtil.showToast(message);
        Log.d(TAG, "msg: "+message);
        if (!TextUtils.isEmpty(message)){
            // Either spelling of the login-error text triggers login_on_other_place, carrying the
            // text under "msg"; any other text is only logged.
            if (message.equals("登陆异常")||message.equals("登录异常")){
                Intent intent = new Intent();
                intent.setAction("login_on_other_place");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("msg", message);
                Log.d(TAG, "equalsmsg: "+message);
                context.sendBroadcast(intent);
            }else {
                Log.d(TAG, "equalsmsg:error "+message);
            }
        }
        // From Android O a channel is required, so the builder names the "channel" id and that
        // channel is registered below before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = new NotificationCompat.Builder(context, "channel");//posted in the channel created below
            if (mChannel == null) {
                // High importance lets the channel make sound and show heads-up notifications.
                mChannel = new NotificationChannel("channel", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            }
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            // On this path the extras only decide whether to play the DESIGNATE sound through
            // PlayerUtill. No sound is set on the builder, so the channel's sound applies.
            try {
                JSONObject extraJson = new JSONObject(extras);
                // getString throws when "sound" is missing, as the constructor does for invalid
                // JSON; the catch below then just skips the sound.
                String sound = extraJson.getString("sound");
                if (Constants.DESIGNATE.equals(sound)) {
                    PlayerUtill.playPaiSounds(context);
                }
                extraJson.length();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mChannel.enableLights(true);
            LogUtil.d("devonxxx",mChannel.toString());
            // Must run before notify, since on O and later a notification posted to an
            // unregistered channel is not shown.
            notificationManager.createNotificationChannel(mChannel);
        } else {
            // Below O the channel-less builder is used, and the sound is attached to the
            // notification itself.
            notification = new NotificationCompat.Builder(context);
            Log.e(TAG, "processCustomMessage: extras----->"+extras );
            // Empty or null extras leave the notification without a custom sound.
            if (!TextUtils.isEmpty(extras)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(extras);
                    int length = jsonObject.length();
                    if (length > 0) {
                        // NEW_ORDER or NEW_REQUEST map to new_order; REFUSE_ORDER and any unlisted
                        // value map to cancel_order. DESIGNATE plays through PlayerUtill instead
                        // of setting a notification sound.
                        String sound = jsonObject.getString("sound");
                        //新订单
                        if (Constants.NEW_ORDER.equals(sound) || Constants.NEW_REQUEST.equals(sound)) {
                            notification.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.new_order));
                        } else if (Constants.REFUSE_ORDER.equals(sound)) {//拒绝接单
                            notification.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.cancel_order)); //取消订单提示音
                        } else if (Constants.DESIGNATE.equals(sound)) {
                            PlayerUtill.playPaiSounds(context);
                        }else {
                            notification.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.cancel_order));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Shared by both version paths. The title falls back to the app name when empty, and
        // autoCancel removes the notification once it is tapped.
        notification
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setContentText(message)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                .setSmallIcon(R.drawable.icon_login)
                .setLargeIcon(bitmap)
                .setNumber(NOTIFICATION_SHOW_SHOW_AT_MOST);
        Notification build = notification.build();
        // Posting under the fixed id overwrites any notification this receiver posted earlier.
        notificationManager.notify(NOTIFICATION_SHOW_SHOW_AT_MOST, build);
        //刷新首页的状态
        sendMsg(context, bundle);

    }

    /**
     * Forwards the push to in-process listeners through LocalBroadcastManager, so only receivers
     * registered inside this app get it.
     */
    private void sendMsg(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        Intent messageIntent = new Intent("com.gxuc.runfast.driver.MESSAGE_RECEIVED_ACTION");
        messageIntent.putExtra("message", message);
        // extras is attached only if it parses to a non-empty JSON object. For example, "{}" or
        // invalid JSON is dropped, while the message is still sent.
        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (extraJson.length() > 0) {
                    messageIntent.putExtra("extras", extras);
                }
            } catch (JSONException e) {

            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
    }
}
