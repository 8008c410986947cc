package cn.jalvalix.driver.common.tool;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson wrapper. fromJson returns null instead of throwing for null, empty or malformed input, so
 * callers only need a null check.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * @param type a class, or for generic types e.g.
     *             new TypeToken&lt;ArrayList&lt;OrderItem&gt;&gt;(){}.getType()
     */
    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.trim().length() == 0 || type == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            // JsonSyntaxException for bad JSON, or a value that does not fit a field type.
            LogUtil.e("JsonUtil", "fromJson failed: " + e.getMessage());
            return null;
        }
    }
}
