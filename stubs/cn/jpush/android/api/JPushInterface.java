package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Stand-in for the JPush Android client's entry point. There is no push service behind it here
 * (the push host is not rebuilt): setAlias only answers the callback with 0 on the main thread.
 * Pushes reach the app as the broadcasts cn.jalvalix.driver.recevier.Receiver already handles
 * ("cn.jpush.android.intent.MESSAGE_RECEIVED", "...NOTIFICATION_RECEIVED", ... with the
 * "cn.jpush.android.*" extras), so whatever delivers pushes sends those intents to it.
 */
public class JPushInterface {

    private JPushInterface() {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias, Collections.<String>emptySet());
                }
            });
        }
    }
}
