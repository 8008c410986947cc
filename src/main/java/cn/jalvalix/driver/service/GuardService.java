/*
 * Checks once a second for a task of this app and starts GrayService whenever none is found. It
 * also arms the same repeating wake-up alarm that GrayService uses. Each onStartCommand replaces
 * the running Timer, so repeated starts from GrayService do not stack checks, and onDestroy
 * cancels the Timer.
 */
package cn.jalvalix.driver.service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description 每秒检查应用是否在运行，未运行时启动 GrayService
 */

public class GuardService extends Service {
    /* 闹钟的间隔*/
    private static final int ALARM_INTERVAL = 300000;
    /**
     * Matches GrayService's request code, so the two services share one alarm.
     */
    private final static int WAKE_REQUEST_CODE = 6666; //唤醒闹钟请求吗
    /**
     * Action of the wake broadcast that both services schedule.
     */
    public static final String GRAY_WAKE_ACTION = "com.wake.gray";
    private Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start command replaces the Timer and task of the one before. It runs at once and
        // then every 1000 ms, starting GrayService while no task of this package is found.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (!isMainActivityAlive(getApplicationContext(), getPackageName())) {
                    Intent grayService = new Intent();
                    grayService.setClass(GuardService.this, GrayService.class);
                    GuardService.this.getApplicationContext().startService(grayService);
                }
            }
        };
        timer.schedule(task, 0, 1000);
        wakeBroadcast();
        // Sticky, so after the service is killed the system recreates it and onStartCommand
        // rebuilds the timer.
        return START_STICKY;
    }

    /**
     * 判断指定包名的任务是否在运行
     *
     * @param packageName 包名
     * @return 是否在运行
     */
    private Boolean isMainActivityAlive(Context context, String packageName) {

        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Same check as GrayService: it looks at up to 100 tasks and matches this package as the
        // top or base activity.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = mActivityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : runningTaskInfoList) {
            if (info.topActivity.getPackageName().toString().equals(packageName) || info.baseActivity.getPackageName().toString().equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 定时发送唤醒广播
     */
    private void wakeBroadcast() {
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent();
        intent.setAction(GRAY_WAKE_ACTION);//设定广播的频道
        PendingIntent operation = PendingIntent.getBroadcast(this, WAKE_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Same request code and action as GrayService, so this replaces the shared alarm rather
        // than adding a second one.
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), ALARM_INTERVAL, operation);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients get no binder and the service is used only through
        // startService.
        return null;
    }
}
