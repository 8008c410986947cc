package cn.jalvalix.driver.common.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * Formats a time as "yyyy-MM-dd" in the device time zone, e.g. "2019-03-05". Callers split
     * the result on "-", so the format must not change. Locale.US keeps the digits ASCII.
     */
    public static String getTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(new Date(millis));
    }
}
