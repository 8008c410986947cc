/*
 * Settings screen with separate save buttons for name, mobile and password, plus log out. After
 * setContentView binds the fields, initData fills name and mobile from the in-memory login copy
 * and then asks the server for fresh rider info. saveLoginField writes a saved name or mobile back
 * to both the in-memory LoginResponse and the "login_string" JSON in preferences. A changed
 * password updates the stored "password" preference instead. Each save shows the wait dialog while
 * its request runs; the info fetch and the log out show none and ignore failures.
 */
package cn.jalvalix.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.base.BaseApplication;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.CookieUtils;
import cn.jalvalix.driver.common.tool.MD5Util;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;
import cn.jalvalix.driver.common.tool.SystemUtil;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.module.LoginResponse;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings: the rider's name and mobile, the password, and log out.
 */
public class SettingActivity extends BaseActivity {
    /**
     * Name and mobile are prefilled in initData; the three password fields start empty and are
     * cleared after a password change.
     */
    @BindView(R.id.et_setting_name)
    EditText etName;
    @BindView(R.id.et_setting_mobile)
    EditText etMobile;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initView() {
        setTitleText(R.string.setting_title);
        setBackButVisibility(true);
    }

    @Override
    public void initData() {
        // The login copy is shown at once and replaced by the server's rider info when it comes.
        LoginResponse loginResponse = BaseApplication.context().getLoginResponse();
        // With no login copy the fields stay empty until requestDriverInfo's reply, if any, fills
        // them.
        if (loginResponse != null) {
            etName.setText(loginResponse.name);
            etMobile.setText(loginResponse.munber);
        }
        requestDriverInfo();
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.tv_save_name, R.id.tv_save_mobile, R.id.tv_save_password, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save_name:
                requestChangeName();
                break;
            case R.id.tv_save_mobile:
                requestBindMobile();
                break;
            case R.id.tv_save_password:
                requestChangePassword();
                break;
            case R.id.tv_logout:
                requestLogout();
                break;
        }
    }

    /**
     * Reads name and munber from the "data" object of the reply.
     */
    private void requestDriverInfo() {
        DriverApi.getDriveInfo(new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // optJSONObject gives null when "data" is missing or not an object, which the
                    // check below turns into no change.
                    JSONObject data = jsonObject.optJSONObject("data");
                    // The views are cleared when the screen is destroyed before the reply.
                    if (data == null || etName == null) {
                        return;
                    }
                    // isNull is true both for a missing key and a JSON null, so neither overwrites
                    // the field, and a JSON null never shows as the text "null".
                    if (!data.isNull("name")) {
                        etName.setText(data.optString("name"));
                    }
                    if (!data.isNull("munber")) {
                        etMobile.setText(data.optString("munber"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed fetch leaves the prefilled login values in place.
            @Override
            public void onFailResponse() {

            }
        });
    }

    private void requestChangeName() {
        // name is final because the success callback stores it through saveLoginField.
        final String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(R.string.pwd_input_name);
            return;
        }
        showWaitDialog();
        DriverApi.changeName(name, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                hideWaitDialog();
                toastMsg(responseString, R.string.setting_change_success);
                // Runs after the toast for every reply reaching onResponse, so the stored name
                // follows what was sent, not anything read from the reply.
                saveLoginField("name", name);
            }

            @Override
            public void onFailResponse() {
                hideWaitDialog();
            }
        });
    }

    private void requestBindMobile() {
        final String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(R.string.pwd_input_mobile);
            return;
        }
        showWaitDialog();
        DriverApi.bindMobile(mobile, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                hideWaitDialog();
                toastMsg(responseString, R.string.setting_change_success);
                // Passed as "munber", the spelling the server's info reply uses, and put under
                // that key in the stored login JSON.
                saveLoginField("munber", mobile);
            }

            @Override
            public void onFailResponse() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Both passwords are sent as MD5, like the login.
     */
    private void requestChangePassword() {
        String oldPassword = etOldPassword.getText().toString().trim();
        final String newPassword = etNewPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();
        // Checks run old, new, then match; the first failure toasts and stops, and an empty
        // confirmation fails the match since the new password is non-empty by then.
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.showToast(R.string.setting_input_old_password);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToast(R.string.pwd_input_new_password);
            return;
        }
        if (!TextUtils.equals(newPassword, confirmPassword)) {
            ToastUtil.showToast(R.string.pwd_not_same);
            return;
        }
        showWaitDialog();
        DriverApi.changePassWord(MD5Util.MD5(oldPassword), MD5Util.MD5(newPassword), new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                hideWaitDialog();
                toastMsg(responseString, R.string.setting_change_success);
                // The stored password is the MD5 digest that the re-login sends.
                SharePreferenceUtil.getInstance().putStringValue("password", MD5Util.MD5(newPassword));
                // The fields are cleared only while still bound; the preference above is written
                // even when the screen is gone.
                if (etOldPassword != null) {
                    etOldPassword.setText("");
                    etNewPassword.setText("");
                    etConfirmPassword.setText("");
                }
            }

            @Override
            public void onFailResponse() {
                hideWaitDialog();
            }
        });
    }

    /**
     * Keeps the drawer of MainActivity (refreshed in its onResume) and the stored login copy in
     * step with a changed field.
     */
    private void saveLoginField(String key, String value) {
        // Any key other than "name" updates munber, so only "name" and "munber" are meaningful
        // keys here.
        LoginResponse loginResponse = BaseApplication.context().getLoginResponse();
        if (loginResponse != null) {
            if ("name".equals(key)) {
                loginResponse.name = value;
            } else {
                loginResponse.munber = value;
            }
        }
        // The in-memory copy and the preference are updated separately; an empty or missing
        // "login_string" skips the preference, and unparsable JSON is logged and left as it was.
        String loginString = SharePreferenceUtil.getInstance().getStringValue("login_string");
        if (!TextUtils.isEmpty(loginString)) {
            try {
                JSONObject login = new JSONObject(loginString);
                // put replaces only that entry, so other login fields keep theirs: saving name "A"
                // into {"name":"B","munber":"1"} gives {"name":"A","munber":"1"}.
                login.put(key, value);
                SharePreferenceUtil.getInstance().putStringValue("login_string", login.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //退出登录，与 MainActivity.requestLogout 相同
    private void requestLogout() {
        // No wait dialog is shown; a failed log out does nothing, leaving the login copy and
        // cookies as they were.
        String imei = SystemUtil.getIMEI(this);
        DriverApi.logout(imei, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                // The login copy and cookies are cleared only after a reply reaches onResponse,
                // and before the login screen starts.
                BaseApplication.context().setLoginResponse(null);
                CookieUtils.clearCookie(SettingActivity.this);
                // CLEAR_TASK also closes MainActivity below this screen.
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            @Override
            public void onFailResponse() {

            }
        });
    }
}
