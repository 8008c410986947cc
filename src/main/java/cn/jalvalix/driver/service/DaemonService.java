package cn.jalvalix.driver.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.recevier.AlarmOrderReceiver;

/**
 * 守护的服务: foreground keep-alive service (the role GrayService has on older systems). It also
 * keeps the background order poll going: a repeating alarm sends AlarmOrderReceiver.REPORT_ACTION
 * to AlarmOrderReceiver, which polls the orders or logs in again.
 */
public class DaemonService extends Service {

    private static final String TAG = DaemonService.class.getSimpleName();
    /**
     * Shared with CancelNoticeService, which calls startForeground with the same id.
     */
    static final int NOTICE_ID = 1001;
    private static final String CHANNEL_ID = "daemon_service";
    private static final int POLL_REQUEST_CODE = 1002;
    /**
     * The system does not repeat alarms more often than once a minute.
     */
    private static final long POLL_INTERVAL = 60 * 1000L;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        enterForeground(this);
        startPollAlarm();
        // Recreated by the system after being killed; the intent is then null.
        return START_STICKY;
    }

    /**
     * Repeating alarm for the order poll. FLAG_UPDATE_CURRENT with the same request code makes a
     * new call replace the alarm rather than add a second one. It outlives this service.
     */
    private void startPollAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        // Explicit, so the manifest receiver gets it without an exported intent filter.
        Intent intent = new Intent(this, AlarmOrderReceiver.class);
        intent.setAction(AlarmOrderReceiver.REPORT_ACTION);
        PendingIntent operation = PendingIntent.getBroadcast(this, POLL_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + POLL_INTERVAL, POLL_INTERVAL, operation);
    }

    /**
     * Puts the service in the foreground with the shared notification. From Android 10 on the
     * type dataSync is given, which the manifest must declare for the service.
     */
    static void enterForeground(Service service) {
        Notification notification = buildNotification(service);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.startForeground(NOTICE_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
            } else {
                service.startForeground(NOTICE_ID, notification);
            }
        } catch (RuntimeException e) {
            // Android 12+ refuses foreground starts from the background (e.g. a sticky restart);
            // the service then runs as a plain started service.
            Log.e(TAG, "startForeground failed: " + e);
        }
    }

    private static Notification buildNotification(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                // Low importance: the notification stays silent.
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
            }
        }
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_login)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("正在接收新订单")
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
