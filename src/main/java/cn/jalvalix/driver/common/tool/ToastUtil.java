package cn.jalvalix.driver.common.tool;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jalvalix.driver.base.BaseApplication;

/**
 * Short toasts shown with the application context, so callers need no Context. Safe to call from
 * any thread: the toast is always shown on the main looper.
 */
public class ToastUtil {

    private static Handler mainHandler;
    /**
     * The last toast, cancelled before a new one so quick calls do not queue up.
     */
    private static Toast lastToast;

    private ToastUtil() {
    }

    public static void showToast(final String msg) {
        // Null or empty text (e.g. a missing "msg" in a reply) shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(msg);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
        }
    }

    public static void showToast(int resId) {
        Context context = BaseApplication.context();
        if (context == null) {
            return;
        }
        String msg;
        try {
            msg = context.getString(resId);
        } catch (Resources.NotFoundException e) {
            return;
        }
        showToast(msg);
    }

    private static void show(String msg) {
        Context context = BaseApplication.context();
        if (context == null) {
            return;
        }
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
