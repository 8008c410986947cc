/*
 * Drives the login screen and the API layer against the test server. A correct login must store
 * the token, working state, mobile, password digest and login reply in preferences, and show the
 * rider on the main screen. Bad or missing input must keep the login screen open. Calls made with
 * a rejected or emptied token, or answered with 401, must send the app back to LoginActivity. The
 * tests use helpers inherited from AppTest, and rider(MOBILE) gives the server's own record for
 * comparison with what the client stored.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import backend.DriverData;
import backend.DriverServer;
import cn.jalvalix.driver.activity.LoginActivity;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;

public class LoginTest extends AppTest {

    @Test
    public void loginStoresTheSessionAndOpensTheMainScreen() throws Exception {
        MainActivity main = logIn(MainActivity.class);

        DriverData.Rider rider = rider(MOBILE);
        // Both values must match the server's record for this rider, which shows they came from
        // the login reply rather than from defaults.
        assertEquals(rider.token, prefs().getString("token", null));
        assertEquals(rider.working, prefs().getString("working", null));
        assertEquals(MOBILE, prefs().getString("mobile", null));
        // Only the digest the server takes is kept, never the password as typed.
        assertEquals(DriverServer.md5(PASSWORD), prefs().getString("password", null));
        // login_string keeps the whole login reply; finding the token in it ties the stored copy
        // to this session.
        assertTrue(prefs().getString("login_string", "").contains(rider.token));
        assertEquals("张三", text(main, R.id.tv_account_name));
        assertEquals(MOBILE, text(main, R.id.tv_account_mobile));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // The third argument ticks the agreement box, so only the password can be refused here.
        LoginActivity login = typeLogin(MOBILE, "654321", true);
        // The toast text comes from the server's reply, so waitFor polls until the asynchronous
        // answer has been shown.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void missingInputIsRefusedBeforeAnyRequest() {
        // Each row holds mobile, password, agreement ticked and the expected toast; each row
        // leaves exactly one input bad, so the toast names that input.
        String[][] cases = {{"", PASSWORD, "true", "请输入手机号码"}, {MOBILE, "", "true", "请输入密码"},
                {MOBILE, PASSWORD, "false", "请同意用户协议"}};
        for (String[] c : cases) {
            LoginActivity login = typeLogin(c[0], c[1], Boolean.parseBoolean(c[2]));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // The wait dialog opens just before the request goes out.
            assertNull(ShadowProgressDialog.getLatestDialog());
            assertFalse(login.isFinishing());
        }
    }

    @Test
    public void reopenedLoginScreenShowsTheStoredMobileButNoPassword() throws Exception {
        logIn(MainActivity.class);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The mobile comes back from storage, but the password field stays empty even though its
        // digest is stored.
        assertEquals(MOBILE, text(again, R.id.et_mobile));
        assertEquals("", text(again, R.id.et_password));
    }

    @Test
    public void callsCarryTheTokenAndAnInvalidOneLeadsBackToLogin() throws Exception {
        logIn(MainActivity.class);
        DriverData.Rider rider = rider(MOBILE);
        // A one-element array lets the anonymous handler set the flag from its callback, while the
        // waitFor lambda reads it.
        final boolean[] answered = {false};
        MyTextHttpResponseHandler handler = noting(answered);
        // The logout carries only the stored token, which names the rider.
        DriverApi.logout("00000000", handler);
        waitFor(() -> answered[0]);
        // The first logout is accepted, and the server's record now shows the rider logged out.
        assertFalse(rider.loggedIn);

        // Clears intents started so far, so the check below sees only what the second logout
        // starts.
        dropStartedActivities();
        // The same token is now logged out on the server, so this call must end at the login
        // screen instead of only answering the handler.
        DriverApi.logout("00000000", handler);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withTheStoredTokenEmptiedCallsCarryNoOldOne() throws Exception {
        logIn(MainActivity.class);
        settle();
        dropStartedActivities();
        // An emptied token must not lead to a call carrying the old one: the handler is never
        // answered and the login screen opens instead.
        prefs().edit().putString("token", "").commit();
        final boolean[] answered = {false};
        DriverApi.getDriveInfo(noting(answered));
        // Waiting for either outcome lets the test fail on the assertion rather than on a timeout.
        waitFor(() -> answered[0] || shadowOf(app()).peekNextStartedActivity() != null);
        assertFalse(answered[0]);
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unauthorizedAnswerLeadsBackToLoginWhateverItsBody() {
        // The bodies cover null, empty, plain text and JSON, so the 401 handling cannot depend on
        // reading the body.
        for (String body : new String[] {null, "", "Unauthorized", "{\"msg\":\"请重新登录\"}"}) {
            // onFailure is called directly, with no request, so only the handler's own 401 branch
            // runs. getNextStartedActivity then consumes the intent, so each pass sees its own.
            noting(new boolean[1]).onFailure(401, new Header[0], body, new HttpResponseException(401, "Unauthorized"));
            Intent next = shadowOf(app()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    /** A handler that notes that an answer reached the caller. */
    private static MyTextHttpResponseHandler noting(boolean[] answered) {
        return new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                // Set by whatever thread delivers the response and read by the waitFor lambdas,
                // which poll rather than block.
                answered[0] = true;
            }

            @Override
            public void onFailResponse() {
            }
        };
    }
}
