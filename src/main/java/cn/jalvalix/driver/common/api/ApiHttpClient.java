/*
 * Wraps one shared loopj AsyncHttpClient: it turns relative API paths into absolute URLs on HOST,
 * sends the requests and logs them. init must run first. It builds the client, clears stored
 * cookies through CookieUtils and sets the timeout via setHttpClient; until then CLIENT is null
 * and every request method would throw a NullPointerException. All request methods use the same
 * CLIENT, so headers added by postUseHeaderParams or postUseHeaderParamsUpdateFile stay on the
 * client and go out with later requests of any verb. Replies come back only through the
 * AsyncHttpResponseHandler each caller passes in.
 */
package cn.jalvalix.driver.common.api;

import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.jalvalix.driver.common.tool.CookieUtils;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;
import cn.jalvalix.driver.common.tool.TLog;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class ApiHttpClient {
    public final static String HOST = "http://driver.deliveryhub.example";/*正式环境*/
    /*图片服务器*/
    public final static String HOSTPIC = "http://192.168.3.99:8082/";
    public final static String ImageBaseUrl = "https://image.orderapp.example/";
    public final static  String WAP_HOST= "http://driver.orderapp.example/driver";

    /** 以下为跳转h5页面的地址 **/
    public static String H5_SHOP_URL = WAP_HOST + "/shop.html?shop_id=%s";
    public static String H5_GOOD_DETAIL_URL = WAP_HOST + "/shopinformation.html?item_id=%s&shop_id=%s";
    /**
     * Unlike the two templates above, this one holds only a path, so a caller has to put a host in
     * front of it before use.
     */
    public static String H5_ARTICLE_URL = "/text-info.html?id=%s";
    public static String TOKEN = "";
    /**
     * Template used by getAbsoluteApiUrl; its single %s receives the relative path.
     */
    public static String API_URL = HOST + "/%s";
    public static String PIC_URL = HOSTPIC + "%s";

    /**
     * Milliseconds, so 30 * 1000 gives a 30-second timeout, applied by setHttpClient.
     */
    private static final int TIME_OUT = 30 * 1000;
    private static AsyncHttpClient CLIENT;

    private ApiHttpClient() {
    }

    /**
     * Each call replaces the shared client with a new one, so any headers added to the previous
     * client are gone afterwards; cookies are cleared before the new client is stored.
     */
    public static void init(Application application) {
        CLIENT = null;
        AsyncHttpClient httpClient = new AsyncHttpClient();
        CookieUtils.clearCookie(application);
        setHttpClient(httpClient, application);
    }

    /**
     * Sets the timeout before publishing the client, so no request can run on CLIENT without it.
     */
    public static void setHttpClient(AsyncHttpClient httpClient, Application application) {
        httpClient.setTimeout(TIME_OUT);
        CLIENT = httpClient;
    }

    /**
     * For example "driver/login/newLogin" becomes HOST + "/driver/login/newLogin"; the path is a
     * format argument, not the format itself, so a % inside it is copied literally.
     */
    public static String getAbsoluteApiUrl(String relativeUrl) {
        return String.format(API_URL, relativeUrl);
    }

    public static void log(String msg) {
        TLog.log("ApiHttpClient", msg);
    }

    public static AsyncHttpClient getAsyncHttp() {
        return ApiHttpClient.CLIENT;
    }

    public static void getParams(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        ApiHttpClient.CLIENT.get(getAbsoluteApiUrl(url), params, responseHandler);
    }

    private static void getString(String url, AsyncHttpResponseHandler responseHandler) {
        ApiHttpClient.CLIENT.get(getAbsoluteApiUrl(url), responseHandler);
    }

    public static void postParams(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        ApiHttpClient.CLIENT.post(getAbsoluteApiUrl(url), params, responseHandler);
    }
    public static void postUseHeaderParams(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        ApiHttpClient.CLIENT.addHeader("User-Agent", "Mozilla/5.0 (Windows NT 6.2; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/54.0.2840.87 Safari/537.36");
        // With a stored token the header is set; without one, removeHeader drops a token header
        // left on the shared client by an earlier call, so the old value stops being sent.
        if (!TextUtils.isEmpty(SharePreferenceUtil.getInstance().getStringValue("token"))) {
            ApiHttpClient.CLIENT.addHeader("token", SharePreferenceUtil.getInstance().getStringValue("token"));
        } else {
            ApiHttpClient.CLIENT.removeHeader("token");
        }
        ApiHttpClient.CLIENT.addHeader("agentId" , "5425");
        // Unlike the header, the body field is added whether or not a token is stored; params must
        // therefore be non-null, which is why callers pass empty RequestParams rather than null.
        params.add("token", SharePreferenceUtil.getInstance().getStringValue("token"));
        Log.d("token", "postUseHeaderParams: --------------------");
        ApiHttpClient.CLIENT.post(getAbsoluteApiUrl(url), params, responseHandler);
        TLog.log(getAbsoluteApiUrl(url));
    }
    public static void postUseHeaderParamsUpdateFile(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        // Like the headers set above, this header remains on the shared client for every later
        // request.
        ApiHttpClient.CLIENT.addHeader("ContentType", "multipart/form-data");
        ApiHttpClient.CLIENT.post(getAbsoluteApiUrl(url), params, responseHandler);
        // Logs the URL with the params rendered as a query string, even though the request itself
        // is a POST with a body.
        TLog.log(AsyncHttpClient.getUrlWithQueryString(true, getAbsoluteApiUrl(url), params));
    }

    public static void getUseHeaderParams(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        ApiHttpClient.CLIENT.get(getAbsoluteApiUrl(url), params, responseHandler);
        TLog.log(AsyncHttpClient.getUrlWithQueryString(true, getAbsoluteApiUrl(url), params));
    }
    public static void patchUseHeaderParams(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        ApiHttpClient.CLIENT.patch(getAbsoluteApiUrl(url), params, responseHandler);
        TLog.log(AsyncHttpClient.getUrlWithQueryString(true, getAbsoluteApiUrl(url), params));
    }
    public static void deleteUseHeaderParams(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        ApiHttpClient.CLIENT.delete(getAbsoluteApiUrl(url), params, responseHandler);
        TLog.log(AsyncHttpClient.getUrlWithQueryString(true, getAbsoluteApiUrl(url), params));
    }
    public static void putUseHeaderParams(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

        ApiHttpClient.CLIENT.put(getAbsoluteApiUrl(url), params, responseHandler);
        TLog.log(AsyncHttpClient.getUrlWithQueryString(true, getAbsoluteApiUrl(url), params));
    }
    /**
     * The only method that does not prefix HOST, so url must already be absolute.
     */
    public static void postString(String url, AsyncHttpResponseHandler responseHandler) {
        ApiHttpClient.CLIENT.post(url, responseHandler);
    }

    /**
     * 这里其实采用Base64编码的
     */
    private static String base64Header(String userNameAndToken) {
        TLog.d("Liun", "token--->" + userNameAndToken);
        // ":" is what an empty user name joined to an empty token by a colon gives, and then no
        // header value is produced.
        if (":".equals(userNameAndToken)) {
            return "";
        }
        // Base64.DEFAULT ends its output with a newline; the trim below removes it, so for example
        // "a:b" yields "Basic YTpi".
        String text = Base64.encodeToString(userNameAndToken.getBytes(), Base64.DEFAULT);
        TLog.log("Basic " + text);
        return "Basic " + text.trim();
    }
}
