package cn.jalvalix.driver;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.DriverServer;
import cn.jalvalix.driver.activity.LoginActivity;
import cn.jalvalix.driver.common.api.ApiHttpClient;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;

/**
 * Runs the app against the replacement server, started in-process on a free port of 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String MOBILE = "13800000001";
    static final String PASSWORD = "123456";

    DriverServer server;

    @Before
    public void startServer() throws Exception {
        server = DriverServer.start(0);
        ApiHttpClient.API_URL = server.url() + "%s";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; HTTP replies arrive through it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Types the credentials, ticks the agreement and taps login, as a rider does. */
    static LoginActivity typeLogin(String mobile, String password, boolean agree) {
        return typeLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), mobile, password, agree);
    }

    static LoginActivity typeLogin(LoginActivity login, String mobile, String password, boolean agree) {
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.login_cb).performClick();
        if (!agree) {
            login.findViewById(R.id.login_cb).performClick();
        }
        login.findViewById(R.id.tv_login).performClick();
        // Lets ButterKnife's click debouncing re-enable clicks, as the running looper would.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    /** Logs in through the login screen and returns the screen it opens. */
    static <T extends Activity> T logIn(Class<T> next) throws InterruptedException {
        LoginActivity login = typeLogin(MOBILE, PASSWORD, true);
        waitFor(login::isFinishing);
        return Robolectric.buildActivity(next, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /**
     * Robolectric decodes no media, so MediaPlayer.create would return null and the new-order
     * sounds (PlayerUtill) would throw; every clip becomes a silent one of 1 s.
     */
    @Before
    public void silentSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * SharePreferenceUtil keeps the preferences of the application it first saw, but every test
     * has a new application; without this, a later test's app code writes where the test (and
     * the screens reading the file directly) cannot see it.
     */
    @Before
    public void forgetStoredPreferences() throws Exception {
        Field instance = SharePreferenceUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
