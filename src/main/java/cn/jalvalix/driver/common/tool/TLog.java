/*
 * Logging wrapper that writes to android.util.Log only while DEBUG is true, which it is not by
 * default. Most methods prefix the message with the calling class, method and line number taken
 * from a stack trace; i passes the message through unchanged.
 */
package cn.jalvalix.driver.common.tool;

import android.util.Log;

public class TLog {
    private static boolean DEBUG = false;

    private static final String LOG_TAG = "骑手";

    private TLog() {
    }

    public static void error(String msg) {
        if (DEBUG) {
            Log.e(LOG_TAG, getTraceInfo() + "      " + msg);
        }
    }

    public static void log(String msg) {
        if (DEBUG) {
            Log.i(LOG_TAG, getTraceInfo() + "      " + msg);
        }
    }

    public static void log(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, getTraceInfo() + "      " + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, getTraceInfo() + "      " + msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, getTraceInfo() + "      " + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    private static String getTraceInfo() {
        StringBuffer sb = new StringBuffer();
        StackTraceElement[] sts = new Throwable().getStackTrace();
        String className = sts[2].getClassName();
        // lastIndexOf returns -1 for a class with no package, which gives index 0 and keeps the
        // whole name.
        int index = className.lastIndexOf(".") + 1;
        if (index >= 0)
            className = className.substring(index);
        sb.append("【" + className);
        sb.append(".java->");
        sb.append(sts[2].getMethodName());
        sb.append("()->");
        sb.append(sts[2].getLineNumber() + "】");
        return sb.toString();
    }
}
