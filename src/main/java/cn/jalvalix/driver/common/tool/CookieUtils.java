package cn.jalvalix.driver.common.tool;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * Session cookies of the HTTP client. They are persisted by loopj's PersistentCookieStore
 * (its own preferences file), and the last known cookie text is kept here.
 */
public class CookieUtils {

    /**
     * The store attached to the client by saveCookie, kept so clearCookie also empties it in
     * memory.
     */
    private static PersistentCookieStore cookieStore;
    /**
     * Last cookie text, "name=value;" pairs.
     */
    private static String cookies = "";

    private CookieUtils() {
    }

    /**
     * Attaches a persistent cookie store to the client, so the cookies of the next reply (the
     * login session) are kept.
     */
    public static void saveCookie(AsyncHttpClient client, Context context) {
        if (client == null || context == null) {
            return;
        }
        PersistentCookieStore store = new PersistentCookieStore(context.getApplicationContext());
        client.setCookieStore(store);
        cookieStore = store;
    }

    /**
     * @return the persisted cookies as "name=value;" pairs, or "" when there are none
     */
    public static String getCookie(Context context) {
        if (context == null) {
            return "";
        }
        return toCookieText(new PersistentCookieStore(context.getApplicationContext()).getCookies());
    }

    public static void setCookies(String cookieText) {
        cookies = cookieText == null ? "" : cookieText;
    }

    public static void setCookies(List<Cookie> cookieList) {
        cookies = toCookieText(cookieList);
    }

    /**
     * Removes the persisted cookies and forgets the kept text.
     */
    public static void clearCookie(Context context) {
        if (context != null) {
            new PersistentCookieStore(context.getApplicationContext()).clear();
        }
        if (cookieStore != null) {
            cookieStore.clear();
        }
        cookies = "";
    }

    private static String toCookieText(List<Cookie> cookieList) {
        if (cookieList == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Copy first, the store may change while we read it.
        for (Cookie cookie : new ArrayList<>(cookieList)) {
            if (cookie == null) {
                continue;
            }
            String name = cookie.getName();
            String value = cookie.getValue();
            // Same rule as LoginActivity.getCookieText: skip pairs with an empty name or value.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                sb.append(name).append("=").append(value).append(";");
            }
        }
        return sb.toString();
    }
}
