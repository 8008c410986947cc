/*
 * Builds the form parameters for each driver-side endpoint (login, balance and withdrawals, order
 * lists and order actions, transfer orders, location reports, profile settings) and sends each as
 * a POST through ApiHttpClient.postUseHeaderParams. That call puts the host in front of the
 * relative path and attaches the stored token as a header and a body field. For that reason logout
 * is the only method here that adds the token itself. Paths are either literals or supplied by the
 * caller, such as the public path constants below. Results go only to the given response handler;
 * nothing is returned or kept here.
 */
package cn.jalvalix.driver.common.api;

import cn.jalvalix.driver.common.tool.MD5Util;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class DriverApi {
    /**
     * Relative paths for the methods that take a path argument; they are public and not final, so
     * any code can change them for every later caller.
     */
    public static String LOAD_ORDERS = "shopper/index";
    public static String LOAD_PAOTUI_ORDERS="shopper/paotuiindex";
    public static String ORDER_ARRIVED = "driver/orderarrived";
    public static String ORDER_FIGHT = "driver/orderfight";
    public static String PAOTUI_ARRIVED = "shopper/orderarrived";
    public static String PAOTUI_TAKE = "shopper/ordertake";
    public static String PAOTUI_FIGHT="shopper/orderfight";
    public static String SHOPPER_SIGN="driver/shopperSign";
    /**
     * Page size as a string, shared by every paged call, although the field name varies by
     * endpoint: "rows", "pageSize" or "pagesize".
     */
    private static String ROW = "10";

    /**
     * 登录
     *
     * @param userName
     * @param pw
     * @param loginOn
     * @param alias
     * @param isFirstLogin
     * @param responseHandler
     */
    public static void login(String userName, String pw, int loginOn, String alias, int isFirstLogin, AsyncHttpResponseHandler responseHandler) {
        // The password is sent as given, with no hashing here, unlike updatePwdBySmsCode; loginOn
        // always goes out as the constant "1".
        RequestParams params = new RequestParams();
        params.add("userName", userName);
        params.add("password", pw);
        params.add("alias", alias);
        params.add("loginOn", "1");
        ApiHttpClient.postUseHeaderParams("driver/login/newLogin", params, responseHandler);
    }

    /**
     * 退出登录
     */
    public static void logout(String alias, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.add("alias", alias);
        // The token is read from preferences when this runs, so logout has to be sent before the
        // stored token is cleared or the server receives an empty one.
        params.add("token", SharePreferenceUtil.getInstance().getStringValue("token"));
        ApiHttpClient.postUseHeaderParams("driver/login/newLogout", params, responseHandler);
    }

    /**
     * 上传头像
     *
     * @param avater
     * @param responseHandler
     * @throws FileNotFoundException
     */
    public static void uploadImage(File avater, AsyncHttpResponseHandler responseHandler) throws FileNotFoundException {
        RequestParams params = new RequestParams();
        // put with a File makes loopj send the request as multipart; a missing file throws
        // FileNotFoundException here, before any request is made.
        params.put("file", avater);
        ApiHttpClient.postUseHeaderParams("driver/msg/fileUpload", params, responseHandler);
    }

    /**
     * 更新用户图像
     *
     * @param avatarString
     * @param responseHandler
     */
    public static void updateUserPic(String avatarString, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // put with a String sends an ordinary form field, not a file part.
        params.put("pic", avatarString);
        ApiHttpClient.postUseHeaderParams("driver/msg/update", params, responseHandler);
    }

    /**
     * 检查新版本
     *
     * @param version
     * @param agentId
     * @param responseHandler
     */
    public static void checkNewVersion(String version, int agentId, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.add("version", version);
        // String concatenation converts the int, e.g. agentId 7 goes out as "7".
        params.add("agentId", agentId + "");
        ApiHttpClient.postUseHeaderParams("driver/login/checkVersion", params, responseHandler);
    }

    /**
     * 找回登录密码用发送短信验证码到手机
     *
     * @param phone
     * @param validate
     * @param responseHandler
     */
    public static void sendFindPwdMsg(String phone, String validate, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.add("mobile", phone);
        params.add("validate", validate);
        // smsType is fixed, so every code requested through this method is of the same SMS type.
        params.add("smsType", "sms_shopper");
        ApiHttpClient.postUseHeaderParams("driver/sendSms", params, responseHandler);
    }

    /**
     * 通过短信验证码修改密码，新密码以MD5提交
     *
     * @param phone
     * @param smsCode
     * @param newPwd
     * @param responseHandler
     */
    public static void updatePwdBySmsCode(String phone, String smsCode, String newPwd, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.add("mobile", phone);
        params.add("smsCode", smsCode);
        // Only the new password is hashed before sending; the phone and SMS code go out as given.
        params.add("newPwd", MD5Util.MD5(newPwd));
        ApiHttpClient.postUseHeaderParams("shopper/updatePwdBySmsCode", params, responseHandler);
    }

    /**
     * 找回登录密码时校验手机
     */
    public static void checkFindPwdMsg(String phone, String username, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.add("mobile", phone);
        // The user name is sent under the key "xcode".
        params.add("xcode", username);
        ApiHttpClient.postUseHeaderParams("driver/sendpwd", params, responseHandler);
    }

    /**
     * 我的零钱
     *
     * @param responseHandler
     */
    public static void getMyBalance(AsyncHttpResponseHandler responseHandler) {
        // An empty params object is still passed, because postUseHeaderParams adds the token field
        // to it.
        RequestParams params = new RequestParams();
        ApiHttpClient.postUseHeaderParams("driver/balance/index", params, responseHandler);
    }

    /**
     * 提现列表
     *
     * @param page 起始页
     */
    public static void getWithdrawList(int page, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // page is sent as its decimal string, e.g. page 2 gives "2", together with the fixed "10"
        // rows.
        params.add("page", page + "");
        params.add("rows", ROW);
        ApiHttpClient.postUseHeaderParams("driver/balance/incomelist", params, responseHandler);
    }

    /**
     * 获取提现页面信息
     */
    public static void getWithdrawInfo(AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        ApiHttpClient.postUseHeaderParams("driver/balance/getreach", params, responseHandler);
    }

    /**
     * 获取提现费用说明
     */
    public static void getWithdrawPrice(AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        ApiHttpClient.postUseHeaderParams("driver/balance/getprice", params, responseHandler);
    }

    /**
     * 收入明细列表
     */
    public static void getIncomeList(int page, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.add("page", page + "");
        params.add("rows", ROW);
        ApiHttpClient.postUseHeaderParams("driver/balance/incomeDetail", params, responseHandler);
    }

    /**
     * 获取年或者月的收入排行
     *
     * @param year
     * @param responseHandler
     */
    public static void getCommission(String year, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // year is forwarded as given, with no format check here.
        params.add("year", year);
        ApiHttpClient.postUseHeaderParams("driver/order/yongjing", params, responseHandler);
    }

    /**
     * 获取年或者月的收入排行 跑腿
     *
     * @param year
     * @param responseHandler
     */
    public static void getPurchaseCommission(String year, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Same field as getCommission, but posted to a different path.
        params.add("year", year);
        ApiHttpClient.postUseHeaderParams("driver/order/paotuiYongjing", params, responseHandler);
    }

    /**
     * 获取订单列表数据
     *
     * @param urlName         接口地址
     * @param page
     * @param responseHandler
     */
    public static void getOrders(String urlName, String action, int page, AsyncHttpResponseHandler responseHandler) {
        // Example: getOrders(DriverApi.LOAD_ORDERS, action, 1, h) posts to HOST + "/shopper/index"
        // with a = action, page = "1" and pageSize = "10".
        RequestParams params = new RequestParams();
        params.add("a", action);
        params.add("page", page + "");
        params.add("pageSize", ROW);
        ApiHttpClient.postUseHeaderParams(urlName, params, responseHandler);
    }
    /**
     * 获取待接单预约订单
     */
    public static void getReservationOrders(int page,AsyncHttpResponseHandler responseHandler){
        RequestParams params = new RequestParams();
        // Same paging fields as getOrders but without an action, posted to a fixed path.
        params.add("page", page + "");
        params.add("pageSize", ROW);
        ApiHttpClient.postUseHeaderParams("driver/orderTimeout", params, responseHandler);
    }
    /**
     * 获取订单列表全部的数据
     *
     * @param urlName        接口地址
     * @param responseHandler
     */
    public static void getOrderAllrow(String urlName, AsyncHttpResponseHandler responseHandler) {
        // Sends nothing beyond the token that postUseHeaderParams adds; there are no paging
        // fields, unlike getOrders.
        RequestParams params = new RequestParams();
        ApiHttpClient.postUseHeaderParams(urlName, params, responseHandler);
    }

    /**
     * 待确认 接手货
     *
     * @param id
     * @param responseHandler
     */
    public static void getOrderGoods(String id, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Posts to a fixed path, while dealOrder takes the path from the caller.
        params.add("id", id);
        ApiHttpClient.postUseHeaderParams("driver/ordertake", params, responseHandler);
    }

    /**
     * 按给定接口处理订单（接单、送达等）
     *
     * @param id
     * @param url
     * @param responseHandler
     */
    public static void dealOrder(String id,String url, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // The caller picks the action by path, e.g. dealOrder(id, DriverApi.ORDER_ARRIVED, h)
        // posts the id to HOST + "/driver/orderarrived".
        params.add("id", id);
        ApiHttpClient.postUseHeaderParams(url, params, responseHandler);
    }

    /**
     * 上报地址
     *
     * @param lat
     * @param lng
     * @param responseHandler
     */
    public static void upLocation(String lat, String lng, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Coordinates are sent as strings under "lat" and "lng", while the order detail calls use
        // the capitalised "Longitude" and "Latitude".
        params.add("lat", lat);
        params.add("lng", lng);
        ApiHttpClient.postUseHeaderParams("driver/uploadloc", params, responseHandler);
    }

    /**
     * 转接单签到
     *
     * @param orderCode
     * @param lat
     * @param lng
     * @param oid
     * @param responseHandler
     */
    public static void getTurnOrderDriver(String orderCode, String lat, String lng, String oid, AsyncHttpResponseHandler responseHandler) {
        // All four values are forwarded as strings with no checks here, to the path "driver/sing".
        RequestParams params = new RequestParams();
        params.add("orderCode", orderCode);
        params.add("lat", lat);
        params.add("lng", lng);
        params.add("oid", oid);
        ApiHttpClient.postUseHeaderParams("driver/sing", params, responseHandler);
    }

    /**
     * 获取转接单信息
     *
     * @param orderCode
     * @param responseHandler
     */
    public static void getTurnOrderDetail(String orderCode, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Only the order code is needed; it is the same key that dealTurn and confirmTurn send.
        params.add("orderCode", orderCode);
        ApiHttpClient.postUseHeaderParams("driver/transOrderdetail", params, responseHandler);
    }

    /**
     * 转接单处理
     *
     * @param orderCode
     * @param status          状态
     * @param responseHandler
     */
    public static void dealTurn(String orderCode, String status, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        params.add("orderCode", orderCode);
        // status is forwarded verbatim; its accepted values are decided by the server, not here.
        params.add("status", status);
        ApiHttpClient.postUseHeaderParams("driver/transOrderResp", params, responseHandler);
    }

    /**
     * 转接单确认提交
     *
     * @param orderCode
     * @param takeGoodType    是否已交货
     * @param comment         备注
     * @param responseHandler
     */
    public static void confirmTurn(String orderCode, String id, String takeGoodType, String comment, AsyncHttpResponseHandler responseHandler) {
        // Both orderCode and the separate id are sent, along with the delivery flag and free-text
        // comment.
        RequestParams params = new RequestParams();
        params.add("orderCode", orderCode);
        params.add("id", id);
        params.add("takeGoodType", takeGoodType);
        params.add("comment", comment);
        ApiHttpClient.postUseHeaderParams("driver/transOrderAsk", params, responseHandler);
    }

    /**
     * 改变工作状态
     *
     * @param wrkin           工作状态
     * @param responseHandler
     */
    public static void changeWorkStatus(String wrkin, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // The work state goes out as the caller's string under "wrkin".
        params.add("wrkin", wrkin);
        ApiHttpClient.postUseHeaderParams("driver/working", params, responseHandler);
    }

    /**
     * 是否有进行的订单
     *
     * @param responseHandler
     */
    public static void isHaveOrder(AsyncHttpResponseHandler responseHandler) {
        // No fields besides the token added by postUseHeaderParams.
        RequestParams params = new RequestParams();
        ApiHttpClient.postUseHeaderParams("driver/isorder", params, responseHandler);
    }

    /**
     * 获取个人信息
     *
     * @param responseHandler
     */
    public static void getDriveInfo(AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // No fields besides the token added by postUseHeaderParams.
        ApiHttpClient.postUseHeaderParams("driver/install/index", params, responseHandler);
    }

    /**
     * 设置-修改密码
     *
     * @param oldPW
     * @param newPW
     * @param responseHandler
     */
    public static void changePassWord(String oldPW, String newPW, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // newPW is sent twice, as newpassword and aginnewpassword, so the confirmation field
        // always matches; neither password is hashed here.
        params.add("password", oldPW);
        params.add("newpassword", newPW);
        params.add("aginnewpassword", newPW);
        ApiHttpClient.postUseHeaderParams("driver/install/updatepassword", params, responseHandler);
    }

    /**
     * 设置-修改手机号码
     *
     * @param newMobile
     * @param responseHandler
     */
    public static void bindMobile(String newMobile, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // The new number goes under the key "munber", matching the path "upmunber".
        params.add("munber", newMobile);
        ApiHttpClient.postUseHeaderParams("driver/install/upmunber", params, responseHandler);
    }

    /**
     * 设置-修改姓名
     *
     * @param name
     * @param responseHandler
     */
    public static void changeName(String name, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // The name is forwarded as given, with no trimming here.
        params.add("name", name);
        ApiHttpClient.postUseHeaderParams("driver/install/upname", params, responseHandler);
    }

    /**
     * 获取历史订单列表
     *
     * @param status          订单状态
     * @param page
     * @param responseHandler
     */
    public static void getHistoryOrder(String status, int page, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // status travels under "a", the key getOrders uses for its action; the page size key here
        // is lowercase "pagesize".
        params.add("a", status);
        params.add("page", page + "");
        params.add("pagesize", ROW);
        ApiHttpClient.postUseHeaderParams("driver/order/olddir", params, responseHandler);
    }

    /**
     * 通过订单ID获取订单信息(外卖)
     *
     * @param id
     * @param longitude
     * @param latitude
     * @param responseHandler
     */
    public static void getOrdersDetail(String id,String longitude,String latitude, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Coordinates use the capitalised keys "Longitude" and "Latitude", unlike upLocation.
        params.add("id", id);
        params.add("Longitude",longitude);
        params.add("Latitude",latitude);
        ApiHttpClient.postUseHeaderParams("driver/waimaiordermsg", params, responseHandler);
    }

    /**
     * 通过订单ID获取订单信息(跑腿)
     *
     * @param id
     * @param responseHandler
     */
    public static void getDeliveryOrdersDetail(String id,String longitude,String latitude, AsyncHttpResponseHandler responseHandler) {
        // Same fields as getOrdersDetail, posted to a "shopper/" path instead of a "driver/" one.
        RequestParams params = new RequestParams();
        params.add("id", id);
        params.add("Longitude",longitude);
        params.add("Latitude",latitude);
        ApiHttpClient.postUseHeaderParams("shopper/paotuiordermsg", params, responseHandler);
    }

    /**
     * 订单统计
     *
     * @param status          统计的order状态
     * @param startTime
     * @param endTime
     * @param page
     * @param responseHandler
     */
    public static void getOrderStatistics(String status, String startTime, String endTime, int page, AsyncHttpResponseHandler responseHandler) {
        RequestParams params = new RequestParams();
        // Start and end times are passed as strings with no formatting here; paging uses lowercase
        // "pagesize".
        params.add("a", status);
        params.add("startTime", startTime);
        params.add("endTime", endTime);
        params.add("page", page + "");
        params.add("pagesize", ROW);
        ApiHttpClient.postUseHeaderParams("shopper/all/orderanddriver", params, responseHandler);
    }

    /**
     * 通过订单ID上报取消订单(外卖)
     * @param orderid
     * @param isCancel
     * @param responseHandler
     */
    public static void isCancelOrder(String orderid,int isCancel,AsyncHttpResponseHandler responseHandler){
        RequestParams params = new RequestParams();
        params.add("id",orderid);
        // isCancel becomes its decimal string, e.g. 1 gives "1".
        params.add("iscancel",isCancel+"");
        ApiHttpClient.postUseHeaderParams("driver/iscancel", params, responseHandler);
    }

    /**
     *
     * 获取跑腿的消息数量
     */
    public static  void getPaituiMessageCount(AsyncHttpResponseHandler responseHandler){
        // No fields besides the token; the count comes back in the response handler.
        RequestParams params = new RequestParams();
        ApiHttpClient.postUseHeaderParams("driver/paotui", params, responseHandler);
    }

    /**
     * 获取外卖的消息数量
     */
    public static  void getWaimaiMessageCount(AsyncHttpResponseHandler responseHandler){
        // No fields besides the token; the count comes back in the response handler.
        RequestParams params = new RequestParams();
        ApiHttpClient.postUseHeaderParams("driver/waimai", params, responseHandler);
    }

    /**
     * 查询配送员工作状态
     *
     * @param responseHandler
     */
    public static void queryDriverWorkingState(AsyncHttpResponseHandler responseHandler) {
        // No fields besides the token; the state comes back in the response handler.
        RequestParams params = new RequestParams();
        ApiHttpClient.postUseHeaderParams("driver/wrkin", params, responseHandler);
    }
}
