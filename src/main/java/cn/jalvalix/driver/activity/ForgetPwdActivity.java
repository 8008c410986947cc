/*
 * Two-step password reset screen. onCreate calls BaseActivity's setContentView, which binds the
 * five fields and runs initView, initData and setListener. The first button chains two requests
 * under one wait dialog: a check of phone and name, then the SMS send. Only the second request's
 * callbacks, or a parse failure in the first, take that dialog down. The second button sends
 * phone, code and new password and closes the screen on a reply. The two steps share nothing but
 * the phone field, which each step reads again.
 */
package cn.jalvalix.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resets a forgotten password with an SMS code: the phone and the rider's name are checked, a code
 * is sent to the phone, and the code and the new password set it.
 */
public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.et_forget_mobile)
    EditText etMobile;
    @BindView(R.id.et_forget_name)
    EditText etName;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate: this call builds the title bar, binds the @BindView fields
        // and runs initView, so setTitleText can be used there.
        setContentView(R.layout.activity_forget_pwd);
    }

    @Override
    public void initView() {
        setTitleText(R.string.forget_pwd_title);
        setBackButVisibility(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.tv_get_sms_code, R.id.tv_confirm_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_sms_code:
                requestCheckMobile();
                break;
            case R.id.tv_confirm_reset:
                requestUpdatePassword();
                break;
        }
    }

    /**
     * The server checks that the phone and the rider's name belong together. On success the SMS
     * code is requested.
     */
    private void requestCheckMobile() {
        // Trimmed, so a value of only spaces counts as empty; mobile is final because the callback
        // passes it on to the SMS request.
        final String mobile = etMobile.getText().toString().trim();
        String name = etName.getText().toString().trim();
        // Mobile is checked before name, so with both blank only the mobile toast appears.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(R.string.pwd_input_mobile);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(R.string.pwd_input_name);
            return;
        }
        showWaitDialog();
        DriverApi.checkFindPwdMsg(mobile, name, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                // Any reply that parses as JSON leads to the SMS request, whatever else it holds;
                // optString yields an empty value, never null, when "validate" is missing.
                try {
                    // "validate" from the check reply, if any, goes with the SMS request.
                    requestSmsCode(mobile, new JSONObject(responseString).optString("validate"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Without this the dialog from the check would stay up, since no SMS request
                    // follows a reply that is not JSON.
                    hideWaitDialog();
                }
            }

            @Override
            public void onFailResponse() {
                hideWaitDialog();
            }
        });
    }

    private void requestSmsCode(String mobile, String validate) {
        DriverApi.sendFindPwdMsg(mobile, validate, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                // Closes the dialog opened in requestCheckMobile; toastMsg prefers the reply's
                // "msg" over the code-sent text.
                hideWaitDialog();
                toastMsg(responseString, R.string.forget_pwd_code_sent);
            }

            @Override
            public void onFailResponse() {
                hideWaitDialog();
            }
        });
    }

    /**
     * DriverApi sends the new password as MD5. The screen closes on success.
     */
    private void requestUpdatePassword() {
        // The mobile is read again here, so if it was edited after the code was sent, the edited
        // value is what the server gets.
        String mobile = etMobile.getText().toString().trim();
        String smsCode = etSmsCode.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(R.string.pwd_input_mobile);
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtil.showToast(R.string.forget_pwd_input_code);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToast(R.string.pwd_input_new_password);
            return;
        }
        // Also covers a blank confirmation: the new password is non-empty by now, so "abc" against
        // "" fails with pwd_not_same.
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtil.showToast(R.string.pwd_not_same);
            return;
        }
        showWaitDialog();
        DriverApi.updatePwdBySmsCode(mobile, smsCode, newPassword, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                hideWaitDialog();
                toastMsg(responseString, R.string.forget_pwd_success);
                // finish runs on every onResponse; which replies go to onFailResponse instead is
                // decided by MyTextHttpResponseHandler.
                finish();
            }

            @Override
            public void onFailResponse() {
                hideWaitDialog();
            }
        });
    }
}
