/*
 * Runs the driver login screen: it shows a clickable privacy-agreement link, prefills the last
 * phone number, checks the input, and posts the login with MD5Util's hash of the password, the app
 * version code, SystemUtil.getIMEI's value and the fixed number 5425. A successful JSON reply is
 * parsed into LoginResponse, set on BaseApplication, saved through SharePreferenceUtil and
 * followed by a switch to MainActivity. A rejected reply only shows the server message.
 * ButterKnife binds the views in onCreate, so initView and initData, which use those fields,
 * depend on binding having run.
 */
package cn.jalvalix.driver.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.base.BaseApplication;
import cn.jalvalix.driver.common.api.ApiHttpClient;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.CookieUtils;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.LogUtil;
import cn.jalvalix.driver.common.tool.MD5Util;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;
import cn.jalvalix.driver.common.tool.SystemUtil;
import cn.jalvalix.driver.common.tool.TLog;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.module.LoginResponse;

import com.loopj.android.http.PersistentCookieStore;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forgetPassWord)
    TextView tvForgetPassWord;
    @BindView(R.id.login_cb)
    CheckBox loginCb;
    @BindView(R.id.login_tv)
    TextView loginTv;
    /**
     * Filled from the package manager in initData and sent with the login request; it stays 0 if
     * the lookup fails.
     */
    private int versionCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the generated binding looks the views up in
        // the window content and throws for any required id that is missing.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setTitleBarShow(false);
        SpannableString msp = new SpannableString("已阅读并同意《用户隐私协议》");
        // The span starts at index 6, right after the six leading characters, and runs to the end,
        // so only the bracketed agreement title opens the in-app web page.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, WebActivity.class);
                intent.putExtra("url", "http://www.privacy-site.example/userp.html");
                intent.putExtra("title", "用户隐私协议");
                startActivity(intent);
            }
        }, 6, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginTv.setText(msp);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not react.
        loginTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initData() {
        try {
            versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // The code is also cached in preferences under versionCode; on NameNotFoundException
            // neither the field nor the cache is updated.
            SharePreferenceUtil.getInstance().putIntValue("versionCode", versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Prefills the number saved under mobile by the last successful login.
        etMobile.setText(SharePreferenceUtil.getInstance().getStringValue("mobile"));
        // Forget-password clicks are wired here by hand; the @OnClick method covers only login and
        // register.
        tvForgetPassWord.setOnClickListener(new ForgetListener());
    }

    @Override
    public void setListener() {
    }

    @OnClick({R.id.tv_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Both inputs are trimmed, so an all-space password counts as empty and a password
                // with outer spaces is hashed without them.
                final String mobile = etMobile.getText().toString().trim();
                final String password = etPassword.getText().toString().trim();
                // Checks run in order: number, password, then agreement. The first one that fails
                // shows its toast and stops before any network work.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtil.showToast("请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast("请输入密码");
                    return;
                }
                if (!loginCb.isChecked()) {
                    ToastUtil.showToast("请同意用户协议");
                    return;
                }
                // CookieUtils gets the shared async client and this activity before the request is
                // sent; the response handler later reads cookies back through the same activity.
                CookieUtils.saveCookie(ApiHttpClient.getAsyncHttp(), LoginActivity.this);
                //登录
                showWaitDialog();
                // The server receives MD5Util's hash, not the typed password. versionCode is 0 if
                // initData's lookup failed, and 5425 is the same literal that the register page
                // request carries.
                DriverApi.login(mobile, MD5Util.MD5(password), versionCode, SystemUtil.getIMEI(getApplicationContext()), 5425, new MyTextHttpResponseHandler() {

                    @Override
                    public void onResponse(int statusCode, Header[] headers, String responseString) {
                        LogUtil.d("driver", responseString);

                        // Recomputes the same hash that was sent; this is the value saved under
                        // password on success.
                        String md5Password = MD5Util.MD5(password);
                        // Hiding the dialog before parsing means every outcome, including a
                        // rejected login or an unparseable body, clears it.
                        hideWaitDialog();
                        CookieUtils.setCookies(CookieUtils.getCookie(LoginActivity.this));
                        TLog.d("driver", "cookies-------111==" + CookieUtils.getCookie(LoginActivity.this));


                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            TLog.d("登录", jsonObject + "");
                            // optBoolean gives false when success is missing or not a boolean. Any
                            // such reply is treated as a failure: only its msg is shown and the
                            // user stays on this screen.
                            if (!TextUtils.isEmpty("success") && !jsonObject.optBoolean("success")) {
                                ToastUtil.showToast(jsonObject.optString("msg"));
                                return;
                            }
                            // data is kept as a raw string. It is parsed into LoginResponse for
                            // the application object and also stored verbatim under login_string.
                            String data = jsonObject.optString("data");
                            LoginResponse loginResponse = JsonUtil.fromJson(data, LoginResponse.class);
                            BaseApplication.context().setLoginResponse(loginResponse);
                            // Besides building the logged text, getCookieText pushes the
                            // persistent store's cookies into CookieUtils.
                            TLog.d("driver", "登录成功，" + "cookie=" + getCookieText());
                            SharePreferenceUtil.getInstance().putStringValue("login_string", data);
                            SharePreferenceUtil.getInstance().putStringValue("working", loginResponse.working);
                            SharePreferenceUtil.getInstance().putStringValue("token", loginResponse.token);
                            // The number and the hashed password are saved only after success, so
                            // initData prefills the last number that logged in.
                            SharePreferenceUtil.getInstance().putStringValue("mobile", mobile);
                            SharePreferenceUtil.getInstance().putStringValue("password", md5Password);
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            // finish removes the login screen, so Back from MainActivity does not
                            // return here.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailResponse() {

                        // On a failed request, only the wait dialog is cleared here.
                        hideWaitDialog();
                    }
                });
                break;
            case R.id.tv_register:
                // Register opens the rider-recruitment web page in WebActivity and leaves the
                // login screen underneath.
                Intent i = new Intent(LoginActivity.this, WebActivity.class);
                i.putExtra("url", "http://h5.app-site.example/joinRider/login?agentId=5425");
                i.putExtra("title", "骑手招募");
                startActivity(i);
                break;

        }
    }

    /**
     * Loads cookies from loopj's PersistentCookieStore, hands the list to CookieUtils and logs
     * each one. It then joins the pairs whose name and value are both non-empty as name=value
     * followed by a semicolon. For example, a=1 plus a cookie b with an empty value gives "a=1;",
     * and an empty store gives an empty string.
     */
    private String getCookieText() {
        List<Cookie> cookieList = new PersistentCookieStore(this).getCookies();
        CookieUtils.setCookies(cookieList);
        for (Cookie cookie : cookieList) {
            TLog.d("driver", cookie.getName() + " = " + cookie.getValue());
        }
        StringBuffer cookie = new StringBuffer();
        for (int i = 0; i < cookieList.size(); i++) {
            Cookie storedCookie = cookieList.get(i);
            String strCookieName = storedCookie.getName();
            String strCookieValue = storedCookie.getValue();
            if (!TextUtils.isEmpty(strCookieName) && !TextUtils.isEmpty(strCookieValue)) {
                cookie.append(strCookieName + "=");
                cookie.append(strCookieValue + ";");
            }
        }
        TLog.e("cookie", cookie.toString());
        return cookie.toString();
    }

    /*
     * 忘记密码
     * */
    private class ForgetListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Starts ForgetPwdActivity without finishing this one, so Back returns to the login
            // form.
            LoginActivity.this.startActivity(new Intent(LoginActivity.this, ForgetPwdActivity.class));
        }
    }

}
