/*
 * Opens the settings screen from the main screen's drawer for a logged-in rider. The tests check
 * that name, mobile and password changes and logout reach the test server, the stored login and
 * the drawer. openSettings captures the intent that the drawer tap starts, pauses the main screen
 * and builds SettingActivity from it, so a test can later resume that same main screen. Rider
 * fields on the server are read and written under server.data()'s lock, and waitFor polls for
 * conditions that asynchronous requests settle.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import backend.DriverData;
import backend.DriverServer;
import cn.jalvalix.driver.activity.LoginActivity;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.activity.SettingActivity;
import cn.jalvalix.driver.base.BaseApplication;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;
import cn.jalvalix.driver.module.LoginResponse;

public class SettingTest extends AppTest {

    /** Taps settings in the drawer; the main screen pauses under it. */
    private static SettingActivity openSettings(ActivityController<MainActivity> main) {
        // Clears the intents queued by login, so the next started activity is the one the drawer
        // tap starts.
        dropStartedActivities();
        click(main.get(), R.id.ll_setting);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not pause a built activity when another one starts, so the pause is
        // done by hand. The first test resumes the screen afterwards.
        main.pause();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static LoginResponse login() {
        // This is the app's live login copy, which becomes null after logout.
        return BaseApplication.context().getLoginResponse();
    }

    @Test
    public void settingsShowTheRiderAndNameAndMobileChangesReachServerAndDrawer() throws Exception {
        ActivityController<MainActivity> main = logIn(MOBILE, MainActivity.class);
        DriverData.Rider rider = rider(MOBILE);
        synchronized (server.data()) {
            // The name is changed on the server after login, so seeing it in settings proves the
            // screen fetched fresh info.
            rider.name = "张老三";
        }
        SettingActivity settings = openSettings(main);
        // The server's info replaces the login copy.
        waitFor(() -> "张老三".equals(text(settings, R.id.et_setting_name)));
        assertEquals(MOBILE, text(settings, R.id.et_setting_mobile));

        type(settings, R.id.et_setting_name, "张小三");
        click(settings, R.id.tv_save_name);
        waitFor(() -> "张小三".equals(login().name));
        type(settings, R.id.et_setting_mobile, "13800000009");
        click(settings, R.id.tv_save_mobile);
        waitFor(() -> "13800000009".equals(login().munber));
        synchronized (server.data()) {
            assertEquals("张小三", rider.name);
            assertEquals("13800000009", rider.munber);
        }

        settings.finish();
        // The drawer is checked only after resume, so its texts must reflect the login copy that
        // was changed above.
        main.resume();
        assertEquals("张小三", text(main.get(), R.id.tv_account_name));
        assertEquals("13800000009", text(main.get(), R.id.tv_account_mobile));
    }

    @Test
    public void changedPasswordLetsTheRiderLogInWithTheNewOne() throws Exception {
        SettingActivity settings = openSettings(logIn(MOBILE, MainActivity.class));
        type(settings, R.id.et_old_password, PASSWORD);
        type(settings, R.id.et_new_password, "654321");
        type(settings, R.id.et_confirm_password, "654321");
        click(settings, R.id.tv_save_password);
        waitFor(() -> ShadowToast.showedToast("密码修改成功"));
        synchronized (server.data()) {
            // The server keeps the digest of the new password, not the typed text.
            assertEquals(DriverServer.md5("654321"), rider(MOBILE).password);
        }
        // The re-login sends the stored digest.
        assertEquals(DriverServer.md5("654321"), SharePreferenceUtil.getInstance().getStringValue("password"));

        // The login uses the new plain password. The login screen finishing marks success.
        LoginActivity login = typeLogin(MOBILE, "654321", true);
        waitFor(login::isFinishing);
    }

    @Test
    public void wrongOldPasswordShowsTheServersMessageAndEmptyFieldsSendNothing() throws Exception {
        SettingActivity settings = openSettings(logIn(MOBILE, MainActivity.class));
        // Each row holds the old, new and confirm passwords and the toast expected for them.
        String[][] cases = {{"", "654321", "654321", "请输入原密码"}, {PASSWORD, "", "", "请输入新密码"},
                {PASSWORD, "654321", "654320", "两次输入的新密码不一致"}};
        for (String[] c : cases) {
            Dialog before = ShadowProgressDialog.getLatestDialog();
            type(settings, R.id.et_old_password, c[0]);
            type(settings, R.id.et_new_password, c[1]);
            type(settings, R.id.et_confirm_password, c[2]);
            click(settings, R.id.tv_save_password);
            // The toast is read right after the click without waitFor, so these checks happen on
            // the main thread before any request.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // The wait dialog opens just before the request goes out.
            assertSame(before, ShadowProgressDialog.getLatestDialog());
        }

        // The new-password field still holds 654321 from the last case above, so only the old
        // password is wrong here.
        type(settings, R.id.et_old_password, "000000");
        type(settings, R.id.et_confirm_password, "654321");
        click(settings, R.id.tv_save_password);
        waitFor(() -> ShadowToast.showedToast("原密码错误"));
        synchronized (server.data()) {
            // The stored password is still the digest of the original one.
            assertEquals(DriverServer.md5(PASSWORD), rider(MOBILE).password);
        }
    }

    @Test
    public void logoutFromSettingsLogsOutOnTheServerAndOpensLogin() throws Exception {
        SettingActivity settings = openSettings(logIn(MOBILE, MainActivity.class));
        dropStartedActivities();
        click(settings, R.id.tv_logout);
        // waitFor is needed because the login screen starts only after the server answers the
        // logout.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(login());
        synchronized (server.data()) {
            assertFalse(rider(MOBILE).loggedIn);
        }
    }
}
