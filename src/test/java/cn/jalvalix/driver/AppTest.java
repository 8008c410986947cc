package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.DriverData;
import backend.DriverServer;
import cn.jalvalix.driver.activity.LoginActivity;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.common.api.ApiHttpClient;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;
import cn.jalvalix.driver.fragment.OrdersListFragment;

/**
 * Runs the app against the replacement server, started in-process on a free port of 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String MOBILE = "13800000001";
    static final String PASSWORD = "123456";
    /** 王五: offline and holding no orders in the seed. */
    static final String IDLE_MOBILE = "13800000003";

    DriverServer server;

    @Before
    public void startServer() throws Exception {
        server = DriverServer.start(0);
        ApiHttpClient.API_URL = server.url() + "%s";
        requests = new CountingPool();
        ApiHttpClient.getAsyncHttp().setThreadPool(requests);
    }

    /**
     * The HTTP client's thread, counting the requests handed to it until each has run. One request
     * runs at a time: the client shares one HttpContext among its requests, and httpclient 4.5 (the
     * JVM's stand-in for the platform's) then aborts concurrent ones at random ("Connection has
     * been shut down"), which would leave a list empty.
     */
    private static CountingPool requests;

    private static final class CountingPool extends ThreadPoolExecutor {
        final AtomicInteger pending = new AtomicInteger();

        CountingPool() {
            super(1, 1, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        }

        @Override
        public void execute(Runnable request) {
            pending.incrementAndGet();
            super.execute(request);
        }

        @Override
        protected void afterExecute(Runnable request, Throwable thrown) {
            pending.decrementAndGet();
        }
    }

    /** A rider who let the app locate and call, as the screens ask (LauncherTest). */
    @Before
    public void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
    }

    /** Points the app at a path the server does not serve, so its requests fail; false points it back. */
    void failRequests(boolean fail) {
        ApiHttpClient.API_URL = server.url() + (fail ? "down/%s" : "%s");
    }

    /**
     * Lets the requests still queued end while the server answers: one left to fail against the
     * stopped server would report into the next test's start, before its application exists.
     */
    @After
    public void stopServer() throws InterruptedException {
        settle();
        server.stop();
        if (page != null) {
            page.stop(0);
        }
    }

    /** A server on 127.0.0.1 that answers every call with a page that is not JSON, once asked for. */
    private HttpServer page;

    /** Points the app at a server that answers every call with an HTML error page. */
    void answerWithAPage() throws IOException {
        page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        ApiHttpClient.API_URL = "http://127.0.0.1:" + page.getAddress().getPort() + "/%s";
    }

    /** Waits until the requests sent so far are answered, without running their replies. */
    static void awaitAnswers() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (requests.pending.get() > 0) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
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

    /** Runs the main looper until no request is in flight and nothing is due. */
    static void settle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            boolean idle = requests.pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
        }
    }

    /** Clicks and lets ButterKnife's debouncing re-enable clicks; replies are not waited for. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view of a screen with this id, as {@link #click(View)}. */
    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks a view that must handle the click, then lets the replies arrive ({@link #settle()}). */
    static void clickAndSettle(View view) throws InterruptedException {
        assertTrue(view.performClick());
        settle();
    }

    /** The number a call button of a screen hands to the dialer. */
    static String dialed(Activity screen, View button) throws InterruptedException {
        clickAndSettle(button);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getDataString();
    }

    /** Types into the text field of a screen with this id. */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The text of a screen's TextView with this id. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id below a view (a row, a page). */
    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to a position and returns that row. */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Drags the list's refresh layout down from the top (refresh) or up from the end (next page),
     * as a finger does, and waits for the reload.
     */
    static void pull(RecyclerView list, SmartRefreshLayout layout, boolean down) throws InterruptedException {
        drag(list, layout, down);
        settle();
    }

    /** Drags as {@link #pull}, and runs the layout's 1 s pause; replies are not waited for. */
    static void drag(RecyclerView list, SmartRefreshLayout layout, boolean down) {
        if (list.getAdapter().getItemCount() > 0) {
            rowAt(list, down ? 0 : list.getAdapter().getItemCount() - 1);
            // Scrolled to the very top or end, so the drag is a pull rather than a scroll.
            while (list.canScrollVertically(down ? -1 : 1)) {
                list.scrollBy(0, down ? -1000 : 1000);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        float x = layout.getWidth() / 2f;
        float from = down ? 10 : layout.getHeight() - 10;
        float to = down ? from + 300 : from - 300;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 3; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * step, MotionEvent.ACTION_MOVE, x,
                    from + (to - from) * step / 3, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, to, 0));
        // The list reloads after the layout's 1 s pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types the credentials, ticks the agreement and taps login, as a rider does. */
    static LoginActivity typeLogin(String mobile, String password, boolean agree) {
        return typeLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), mobile, password, agree);
    }

    /** Types and taps as {@link #typeLogin(String, String, boolean)} on a login screen already open. */
    static LoginActivity typeLogin(LoginActivity login, String mobile, String password, boolean agree) {
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, password);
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
        return logIn(MOBILE, next).get();
    }

    /** Logs a seed rider (password 123456) in and sets up the screen the login opens. */
    static <T extends Activity> ActivityController<T> logIn(String mobile, Class<T> next) throws InterruptedException {
        LoginActivity login = typeLogin(mobile, PASSWORD, true);
        waitFor(login::isFinishing);
        return Robolectric.buildActivity(next, shadowOf(login).getNextStartedActivity()).setup();
    }

    /** Drops the activities started so far (one list for the whole app), so the next one is the step's. */
    static void dropStartedActivities() {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // Nothing to do with them.
        }
    }

    /** Presses and releases back, and runs what that posted. */
    static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A main-screen order tab's list. */
    static OrdersListFragment tab(MainActivity main, int tab) {
        ViewPager pager = main.findViewById(R.id.viewpager_order);
        return (OrdersListFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(tab);
    }

    /** A view of a main-screen order tab's page. */
    static View tabView(MainActivity main, int tab, int id) {
        return tab(main, tab).getView().findViewById(id);
    }

    /** The row of a main-screen tab showing an order code, scrolled into view. */
    static View row(MainActivity main, int tab, String code) {
        RecyclerView list = (RecyclerView) tabView(main, tab, R.id.order_recyclerview);
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            View row = rowAt(list, p);
            if (code.equals(text(row, R.id.tv_order_code))) {
                return row;
            }
        }
        throw new AssertionError(code + " is not in tab " + tab);
    }

    /** This test's application. */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The file the app keeps the session and settings in. */
    static SharedPreferences prefs() {
        return app().getSharedPreferences("zhongtai_info", 0);
    }

    /** A seed rider, as the server holds it. */
    DriverData.Rider rider(String mobile) {
        synchronized (server.data()) {
            return server.data().riderByMobile(mobile);
        }
    }

    /** 李四 (1002) asks 张三 (1001) to take his order over. */
    DriverData.Transfer offer(String orderCode, String takeType, String comment) {
        DriverData.Transfer t = new DriverData.Transfer();
        t.orderCode = orderCode;
        t.fromRider = 1002;
        t.toRider = 1001;
        t.takeType = takeType;
        t.comment = comment;
        synchronized (server.data()) {
            server.data().transfers.add(t);
        }
        return t;
    }

    /** A copy of an order, to add more like it. */
    @SuppressWarnings("unchecked")
    static <T> T copy(T order) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(order), (Class<T>) order.getClass());
    }

    /** A GPS fix at this spot, taken now. */
    static Location fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /** A declared field of a class, made accessible. */
    static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Sets a static field back to null, as a new process has it. */
    static void clearStatic(Class<?> type, String name) throws Exception {
        field(type, name).set(null, null);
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
        clearStatic(SharePreferenceUtil.class, "instance");
    }
}
