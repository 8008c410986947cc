package cn.jalvalix.driver.common.tool;

import android.util.Log;

/**
 * Thin wrapper around android.util.Log. Unlike TLog it is on by default; set DEBUG to false to
 * silence it. A null message is logged as "null" instead of making Log throw.
 */
public class LogUtil {

    private static boolean DEBUG = true;

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
