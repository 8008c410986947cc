package cn.jalvalix.driver.common.tool;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jalvalix.driver.base.BaseApplication;

/**
 * App settings and login data, kept in the private "zhongtai_info" file. MainActivity reads the
 * same file directly (mobile, password, versionCode, lat, lng), so the name must not change.
 */
public class SharePreferenceUtil {

    static final String FILE_NAME = "zhongtai_info";

    private static volatile SharePreferenceUtil instance;
    private final SharedPreferences sharedPreferences;

    private SharePreferenceUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Uses the application context, so BaseApplication must have been created first.
     */
    public static SharePreferenceUtil getInstance() {
        if (instance == null) {
            synchronized (SharePreferenceUtil.class) {
                if (instance == null) {
                    instance = new SharePreferenceUtil(BaseApplication.context());
                }
            }
        }
        return instance;
    }

    /**
     * @return the stored string, or "" when the key is missing
     */
    public String getStringValue(String key) {
        return sharedPreferences.getString(key, "");
    }

    /**
     * A null value removes the key, so it reads back as "".
     */
    public void putStringValue(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * @return the stored int, or 0 when the key is missing
     */
    public int getIntValue(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void putIntValue(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
