/*
 * Tests the forgot-password flow against the in-process server. The rider opens the reset screen
 * from the login screen, asks for an SMS code with the mobile and a name, then submits that code
 * with a new password. The helpers are used in that order: openForgetPwd, requestCode, then reset
 * with the value sentCode reads back from the server's data. Results are checked three ways: by
 * the toasts shown, by the md5 hash the server stores, and by a later login.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.DriverServer;
import cn.jalvalix.driver.activity.ForgetPwdActivity;
import cn.jalvalix.driver.activity.LoginActivity;

public class ForgetPwdTest extends AppTest {

    /** Taps "forgot password" on the login screen. */
    private static ForgetPwdActivity openForgetPwd(LoginActivity login) {
        login.findViewById(R.id.tv_forgetPassWord).performClick();
        // The login screen only records the intent it starts, so the reset screen is built from
        // that intent by hand.
        Intent intent = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
    }

    /** Types the mobile and name and asks for a code. */
    private static void requestCode(ForgetPwdActivity forget, String name) {
        type(forget, R.id.et_forget_mobile, MOBILE);
        type(forget, R.id.et_forget_name, name);
        click(forget, R.id.tv_get_sms_code);
    }

    /**
     * Types the same password into both fields so that only the code decides the outcome. The
     * click does not wait for the reply, so callers wait for a toast or for the screen to finish.
     */
    private static void reset(ForgetPwdActivity forget, String code, String password) {
        type(forget, R.id.et_sms_code, code);
        type(forget, R.id.et_new_password, password);
        type(forget, R.id.et_confirm_password, password);
        click(forget, R.id.tv_confirm_reset);
    }

    /** The code the server "sent" (it writes it to its log). */
    private String sentCode() {
        // Codes are keyed by the rider's id, and the lookup is null when none is pending. It runs
        // under the same lock the other helpers take on server.data().
        synchronized (server.data()) {
            return server.data().smsCodes.get(rider(MOBILE).id);
        }
    }

    @Test
    public void passwordIsResetWithTheSmsCodeAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ForgetPwdActivity forget = openForgetPwd(login);
        requestCode(forget, "张三");
        waitFor(() -> ShadowToast.showedToast("验证码已发送"));

        reset(forget, sentCode(), "654321");
        waitFor(forget::isFinishing);
        synchronized (server.data()) {
            assertEquals(DriverServer.md5("654321"), rider(MOBILE).password);
        }
        // The code is used up.
        assertNull(sentCode());

        // The first login screen is still open under the finished reset screen, so it is reused
        // for the login with the new password.
        typeLogin(login, MOBILE, "654321", true);
        waitFor(login::isFinishing);
    }

    @Test
    public void wrongNameOrWrongCodeShowsTheServersMessage() throws Exception {
        ForgetPwdActivity forget = openForgetPwd(Robolectric.buildActivity(LoginActivity.class).setup().get());
        requestCode(forget, "李四");
        waitFor(() -> ShadowToast.showedToast("手机号与姓名不匹配"));
        assertNull(sentCode());

        requestCode(forget, "张三");
        waitFor(() -> ShadowToast.showedToast("验证码已发送"));
        // This always yields a code that differs from the stored one: "111111" if the server sent
        // "000000", otherwise "000000".
        String wrong = "000000".equals(sentCode()) ? "111111" : "000000";
        reset(forget, wrong, "654321");
        waitFor(() -> ShadowToast.showedToast("验证码错误"));
        assertFalse(forget.isFinishing());
        // The wrong code leaves the stored hash at the seed password's.
        synchronized (server.data()) {
            assertEquals(DriverServer.md5(PASSWORD), rider(MOBILE).password);
        }
    }
}
