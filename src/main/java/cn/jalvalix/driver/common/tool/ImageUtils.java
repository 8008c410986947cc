package cn.jalvalix.driver.common.tool;

import android.text.TextUtils;

import cn.jalvalix.driver.common.api.ApiHttpClient;

public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Turns a picture path from the server into a full url. Values that already carry a scheme
     * ("http://", "file://", "drawable://", ...) are returned as they are, and so are null and ""
     * (the image loader then shows its empty-uri picture). Other values are taken as relative to
     * the image host, e.g. "shop/a.png" gives ApiHttpClient.ImageBaseUrl + "shop/a.png".
     */
    public static String getPictureUrl(String uri) {
        if (TextUtils.isEmpty(uri) || uri.contains("://")) {
            return uri;
        }
        String path = uri;
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return ApiHttpClient.ImageBaseUrl + path;
    }
}
