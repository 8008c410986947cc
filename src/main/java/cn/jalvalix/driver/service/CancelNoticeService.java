package cn.jalvalix.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 取消通知的服务: like GrayService.GrayInnerService. It enters the foreground with
 * DaemonService's notification id and stops itself at once, which on old systems took the
 * daemon's notification away with it. On current systems the notification of a running
 * foreground service stays, so this is harmless.
 */
public class CancelNoticeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DaemonService.enterForeground(this);
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
