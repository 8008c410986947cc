/*
 * Base for loopj text handlers that sorts each reply before subclasses see it. onSuccess parses
 * the body as JSON. relogin "1" opens LoginActivity as a cleared new task; a false "success" shows
 * the error text and calls onFailResponse; any other parsed reply reaches onResponse; a null body
 * calls neither. onFailure always calls onFailResponse first. It then shows a network message for
 * status 0, otherwise the body's "msg", and opens the login screen on 401. Subclasses implement
 * only the two abstract callbacks.
 */
package cn.jalvalix.driver.common.api;

import android.content.Intent;
import android.text.TextUtils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.activity.LoginActivity;
import cn.jalvalix.driver.base.BaseApplication;
import cn.jalvalix.driver.common.tool.TLog;
import cn.jalvalix.driver.common.tool.ToastUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MyTextHttpResponseHandler extends TextHttpResponseHandler {

    public abstract void onResponse(int statusCode, Header[] headers, String responseString);

    public abstract void onFailResponse();

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
        TLog.log("onFailure statusCode:" + statusCode + "  responseString:" + responseString);
        //做一些集中放的处理
        onFailResponse();
        // loopj reports status 0 when no HTTP response arrived; the return skips both the message
        // toast and the login redirect.
        if (isTimeOut(statusCode)) {   //超时异常
            ToastUtil.showToast(R.string.network_error);
            return;
        }
        if (responseString != null) {
            try {
                // A body that is not JSON only prints the stack trace; the 401 check below still
                // runs.
                JSONObject json = new JSONObject(responseString);
                String msg = json.optString("msg");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.showToast(msg);
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (isNeedLogin(statusCode)) {  //在别处登录
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an activity.
            Intent intent = new Intent(BaseApplication.context(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseApplication.context().startActivity(intent);
        }
    }

    /**
     * 是否需要重新登陆
     *
     * @param statusCode 401
     */
    private boolean isNeedLogin(int statusCode) {
        return statusCode == 401;
    }

    private boolean isTimeOut(int statusCode) {
        return statusCode == 0;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        TLog.log("onSuccess responseString:" + responseString);
        // A null body calls neither onResponse nor onFailResponse.
        if (responseString != null) {
            try {
                JSONObject json = new JSONObject(responseString);
                String errorMsg = null;
                // Checked before success, so relogin "1" redirects even when success is true, and
                // neither callback runs; CLEAR_TASK with NEW_TASK removes the activities already
                // in the task.
                if (TextUtils.equals("1", json.optString("relogin"))){
                    Intent intent =new Intent(BaseApplication.context(),LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    BaseApplication.context().startActivity(intent);
                    return;
                }
                int code = json.optInt("code");
                // A reply without "success" counts as success, e.g. {"code":0} goes to onResponse.
                boolean success = json.optBoolean("success", true);
                if (success) {
                    onResponse(statusCode, headers, responseString);
                } else {  //返回失败
                    errorMsg = json.optString("errorMsg");
                    String msg = json.optString("msg");
                    // errorMsg takes priority over msg; e.g. {"success":false,"msg":"x"} shows
                    // "x".
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.showToast(errorMsg);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    onFailResponse();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that is not JSON tells the user, and goes the failure way.
                ToastUtil.showToast("数据异常");
                onFailResponse();
            }
        }
    }

    @Override
    public boolean getUseSynchronousMode() {
        return false;
    }
}
