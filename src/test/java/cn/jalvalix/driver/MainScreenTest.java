/*
 * Exercises MainActivity after a real login against the test server. It covers the shown rider and
 * its restore from stored JSON, switching work status through the popup and drawer icons, order
 * badges and their refresh broadcast, and location fixes stored always but uploaded only while
 * online. It also covers the update notice and its download, the drawer rows, the relogin popup,
 * the double back press and the notification prompt. Tests change server state only inside
 * synchronized (server.data()), and read the server's records through rider(...). Asynchronous
 * results are awaited by polling with waitFor, and dropStartedActivities clears earlier intents
 * before each check on the next one.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.DriverData;
import backend.DriverData.Rider;
import cn.jalvalix.driver.activity.CommissionReportDetailActivity;
import cn.jalvalix.driver.activity.HistoryOrdersActivity;
import cn.jalvalix.driver.activity.LoginActivity;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.activity.OrderStatisticsActivity;
import cn.jalvalix.driver.activity.ReservationOrderActivity;
import cn.jalvalix.driver.activity.SettingActivity;
import cn.jalvalix.driver.base.BaseApplication;

/** The rider's home screen against the replacement server. */
public class MainScreenTest extends AppTest {
    /**
     * Reads back which drawable resource the ImageView currently shows, through the shadow of its
     * drawable, so the working and offline icons can be compared by resource id.
     */
    private static int imageRes(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The alert dialogs shown so far with this message (the login's wait dialog is not one). */
    private static List<AlertDialog> alertsSaying(String message) {
        // ShadowDialog keeps every dialog shown so far, including dismissed ones, so callers check
        // isShowing themselves.
        List<AlertDialog> found = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // ProgressDialog extends AlertDialog, so it is excluded explicitly. String.valueOf
            // turns a null message into text, so equals never throws.
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                found.add((AlertDialog) dialog);
            }
        }
        return found;
    }

    private static PopupWindow latestPopup() {
        // The popup most recently shown in the app; tests call this right after a click to get the
        // popup that click opened.
        return shadowOf(app()).getLatestPopupWindow();
    }

    private static void setNotificationImportance(int importance) {
        // The app reads notifications as off when the shadow's importance is IMPORTANCE_NONE and
        // as on otherwise.
        shadowOf(app().getSystemService(NotificationManager.class)).setImportance(importance);
    }

    /** Robolectric reports notifications as off by default; most tests want them on. */
    @Before
    public void notificationsOn() {
        setNotificationImportance(NotificationManager.IMPORTANCE_DEFAULT);
    }

    @Test
    public void showsTheRiderAndRestoresTheSessionFromStorage() throws Exception {
        MainActivity main = logIn(MainActivity.class);
        assertEquals("张三", text(main, R.id.tv_account_name));
        assertEquals(MOBILE, text(main, R.id.tv_account_mobile));
        assertEquals("接单中", text(main, R.id.tv_xiaxian));

        // A restarted process has no login in memory, only the stored copy.
        BaseApplication.context().setLoginResponse(null);
        prefs().edit().putString("login_string",
                "{\"id\":1003,\"name\":\"王五\",\"munber\":\"13800000003\",\"working\":\"0\"}").commit();
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("王五", text(restored, R.id.tv_account_name));
        assertEquals(IDLE_MOBILE, text(restored, R.id.tv_account_mobile));
        assertEquals("已下线", text(restored, R.id.tv_xiaxian));
        // Reading the stored copy also refills the application's in-memory login.
        assertEquals("王五", BaseApplication.context().getLoginResponse().name);
    }

    @Test
    public void popupAndDrawerSwitchTheWorkStatusOnTheServer() throws Exception {
        // This rider starts offline, so the first switch goes online.
        MainActivity main = logIn(IDLE_MOBILE, MainActivity.class).get();
        Rider rider = rider(IDLE_MOBILE);
        assertEquals("已下线", text(main, R.id.tv_xiaxian));

        click(main.findViewById(R.id.rl_xiaxian));
        // Waiting on the stored working flag means the server's reply has been handled, not only
        // the click.
        click(latestPopup().getContentView().findViewById(R.id.pop_jiedan));
        waitFor(() -> "1".equals(prefs().getString("working", null)));
        // rider.working is the server's record, so the change reached the server and not just the
        // view.
        assertEquals("1", rider.working);
        assertEquals("接单中", text(main, R.id.tv_xiaxian));
        // Each state pairs one selected and one unselected icon: online shows working true with
        // dont_work false, and offline the reverse.
        assertEquals(R.drawable.icon_working_true, imageRes(main, R.id.iv_working));
        assertEquals(R.drawable.icon_dont_work_false, imageRes(main, R.id.iv_dont_work));

        click(main.findViewById(R.id.rl_xiaxian));
        click(latestPopup().getContentView().findViewById(R.id.pop_xiaxian));
        waitFor(() -> "0".equals(prefs().getString("working", null)));
        assertEquals("0", rider.working);
        assertEquals("已下线", text(main, R.id.tv_xiaxian));

        // The drawer icons switch the status directly, without the popup.
        click(main.findViewById(R.id.iv_working));
        waitFor(() -> "1".equals(prefs().getString("working", null)));
        assertEquals("1", rider.working);

        click(main.findViewById(R.id.iv_dont_work));
        waitFor(() -> "0".equals(prefs().getString("working", null)));
        assertEquals("0", rider.working);
        assertEquals(R.drawable.icon_working_false, imageRes(main, R.id.iv_working));
        assertEquals(R.drawable.icon_dont_work_true, imageRes(main, R.id.iv_dont_work));
    }

    @Test
    public void goingOfflineWithUndeliveredOrdersIsRefused() throws Exception {
        // 张三 holds orders he has not delivered yet.
        MainActivity main = logIn(MainActivity.class);
        click(main.findViewById(R.id.rl_xiaxian));
        click(latestPopup().getContentView().findViewById(R.id.pop_xiaxian));
        waitFor(() -> "您还有未送达的订单，送完才能下线".equals(ShadowToast.getTextOfLatestToast()));

        // The server record and the stored flag both stay "1", so a refused switch must not flip
        // anything on the phone.
        assertEquals("1", rider(MOBILE).working);
        assertEquals("1", prefs().getString("working", null));
        assertEquals("接单中", text(main, R.id.tv_xiaxian));
        assertEquals(R.drawable.icon_working_true, imageRes(main, R.id.iv_working));
    }

    @Test
    public void badgesShowTheNewOrderCountsAndRefreshOnBroadcast() throws Exception {
        MainActivity main = logIn(MainActivity.class);
        TextView waimai = main.findViewById(R.id.tv_waimai_count);
        TextView paotui = main.findViewById(R.id.tv_paotui_count);
        // Seed: three unassigned take-out orders, two errands.
        waitFor(() -> "3".equals(waimai.getText().toString()) && "2".equals(paotui.getText().toString()));
        assertEquals(View.VISIBLE, waimai.getVisibility());

        // Another rider takes a new order of each kind.
        synchronized (server.data()) {
            DriverData data = server.data();
            DriverData.WaimaiOrder order = data.waimaiOrder(5001);
            // Giving order 5001 to rider 1002 takes it out of the unassigned take-out count: 3
            // becomes 2.
            data.assignWaimai(order, data.riderById(1002));
            data.setWaimaiStatus(order, DriverData.WAIMAI_ASSIGNED);
            // The same for errand 7001: 2 errands become 1.
            data.paotuiOrder(7001).driverId = 1002;
            data.paotuiOrder(7001).status = DriverData.PAOTUI_TAKEN;
        }
        refreshUntil(() -> "2".equals(waimai.getText().toString()) && "1".equals(paotui.getText().toString()));
    }

    /**
     * Sends the refresh broadcast until the badges show the expected counts; it is sent again
     * now and then because a late reply to an earlier request may land after the new one.
     */
    private static void refreshUntil(BooleanSupplier shown) throws InterruptedException {
        // The array lets the lambda count its polls.
        int[] polls = {0};
        waitFor(() -> {
            if (shown.getAsBoolean()) {
                return true;
            }
            // The broadcast goes out on polls 0, 50, 100 and so on, so pending replies get time to
            // land without a flood of new requests.
            if (polls[0]++ % 50 == 0) {
                // The screen refreshes its badges on this action string.
                app().sendBroadcast(new Intent("android.main.refresh"));
            }
            return false;
        });
    }

    @Test
    public void locationFixesAreSavedAndUploadedOnlyWhileOnline() throws Exception {
        MainActivity main = logIn(IDLE_MOBILE, MainActivity.class).get();
        Rider rider = rider(IDLE_MOBILE);
        // The seed latitude is kept, to prove later that no offline fix was uploaded.
        String seedLat = rider.lat;
        LocationManager locationManager = app().getSystemService(LocationManager.class);

        shadowOf(locationManager).simulateLocation(fix(22.83, 108.31));
        // While offline, the fix is still stored on the phone as the strings "22.83" and "108.31".
        waitFor(() -> "22.83".equals(prefs().getString("lat", null)));
        assertEquals("108.31", prefs().getString("lng", null));
        // Offline: kept on the phone only. The next reply comes after the upload would have.
        click(main.findViewById(R.id.iv_working));
        waitFor(() -> "1".equals(prefs().getString("working", null)));
        assertEquals(seedLat, rider.lat);

        // The client asks for a fix every 30 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        shadowOf(locationManager).simulateLocation(fix(22.84, 108.32));
        // The server record takes the new latitude and longitude, and the stored copy moves with
        // them.
        waitFor(() -> "22.84".equals(rider(IDLE_MOBILE).lat));
        assertEquals("108.32", rider.lng);
        assertEquals("22.84", prefs().getString("lat", null));
    }

    @Test
    public void afterLoggingOutTheClosedHomeScreenUploadsNoFix() throws Exception {
        // The controller is kept so the test can end the home screen's lifecycle itself.
        ActivityController<MainActivity> main = logIn(MOBILE, MainActivity.class);
        LocationManager locationManager = app().getSystemService(LocationManager.class);
        shadowOf(locationManager).simulateLocation(fix(22.83, 108.31));
        // This rider is online, so the first fix reaches the server record.
        waitFor(() -> "22.83".equals(rider(MOBILE).lat));

        // ll_test opens the account popup, whose tv_exit logs out.
        click(main.get(), R.id.ll_test);
        click(latestPopup().getContentView().findViewById(R.id.tv_exit));
        // Waits until the server's record shows the logout.
        waitFor(() -> !rider(MOBILE).loggedIn);
        settle();
        // The login screen it opens clears the task, which ends the home screen.
        main.pause().stop().destroy();
        // Drops the login intent the logout started, so the final null check sees only intents
        // started after the screen is destroyed.
        dropStartedActivities();

        // A further fix request would be due now if anything still listened after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        shadowOf(locationManager).simulateLocation(fix(22.84, 108.32));
        settle();
        // The fix would be stored, then its upload answered relogin and the login screen opened.
        assertEquals("22.83", prefs().getString("lat", null));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void updateNoticeShowsOnlyForANewerVersionAndDownloadsTheServersUrl() throws Exception {
        // The server's version record, read before login for its notice text and download url.
        DriverData.Version version = server.data().version;
        MainActivity main = logIn(MainActivity.class);
        // The badge replies were asked for after the version check.
        TextView waimai = main.findViewById(R.id.tv_waimai_count);
        waitFor(() -> "3".equals(waimai.getText().toString()));
        // With the seed version, no notice has been shown.
        assertTrue(alertsSaying(version.modifyContent).isEmpty());

        synchronized (server.data()) {
            // Raises the server's version above the installed one while holding the data lock.
            version.version = "19.10.1.0";
        }
        // A fresh home screen checks the version again when it is created.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> !alertsSaying(version.modifyContent).isEmpty());
        AlertDialog notice = alertsSaying(version.modifyContent).get(0);
        assertTrue(notice.isShowing());

        // The positive button dismisses the notice and enqueues a download; querying
        // DownloadManager shows exactly one entry, and its URI must be the server's url.
        click(notice.getButton(AlertDialog.BUTTON_POSITIVE));
        assertFalse(notice.isShowing());
        try (Cursor downloads = app().getSystemService(DownloadManager.class).query(new DownloadManager.Query())) {
            assertEquals(1, downloads.getCount());
            downloads.moveToFirst();
            assertEquals(version.url, downloads.getString(downloads.getColumnIndex(DownloadManager.COLUMN_URI)));
        }
    }

    @Test
    public void drawerOpensAndItsRowsOpenTheirScreens() throws Exception {
        MainActivity main = logIn(MainActivity.class);
        DrawerLayout drawer = main.findViewById(R.id.dl_drawer_layout);
        click(main.findViewById(R.id.fl_back_but));
        // The drawer slides in over the next frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));

        dropStartedActivities();
        // Each row pairs a drawer item id with the activity it must start; getNextStartedActivity
        // consumes each intent, so each click is checked on its own.
        Object[][] rows = {{R.id.ll_commission_report, CommissionReportDetailActivity.class},
                {R.id.ll_order_statistics, OrderStatisticsActivity.class},
                {R.id.tv_reservation, ReservationOrderActivity.class},
                {R.id.ll_history_job, HistoryOrdersActivity.class},
                {R.id.ll_setting, SettingActivity.class}};
        for (Object[] row : rows) {
            click(main.findViewById((Integer) row[0]));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            if (row[1] == CommissionReportDetailActivity.class) {
                // The commission report gets the current calendar year as text in its "driver"
                // extra.
                assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), next.getStringExtra("driver"));
            }
        }
    }

    @Test
    public void reloginPopupLogsInAgainOrLogsOut() throws Exception {
        MainActivity main = logIn(MainActivity.class);
        Rider rider = rider(MOBILE);
        // This broadcast opens the relogin popup; idle runs the receiver on the main looper.
        app().sendBroadcast(new Intent("login_on_other_place"));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());

        // tv_repeatlogin logs in again with the stored mobile and password digest.
        click(popup.getContentView().findViewById(R.id.tv_repeatlogin));
        waitFor(() -> !popup.isShowing());
        // Only the server's yes to the stored mobile and password gives this.
        assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());

        click(main.findViewById(R.id.ll_test));
        PopupWindow again = latestPopup();
        // The account popup is a new window, not the relogin one shown again.
        assertNotSame(popup, again);
        assertTrue(again.isShowing());
        dropStartedActivities();
        click(again.getContentView().findViewById(R.id.tv_exit));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK removes the home screen from the task, so back cannot return to
        // it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(rider.loggedIn);
        // Logging out also clears the in-memory login.
        assertNull(BaseApplication.context().getLoginResponse());
    }

    @Test
    public void aFailedReloginLogsOut() throws Exception {
        MainActivity main = logIn(MainActivity.class);
        Rider rider = rider(MOBILE);
        // The password was changed elsewhere, so the stored one no longer logs in.
        synchronized (server.data()) {
            // The server compares digests, so storing md5("654321") makes the stored digest of
            // PASSWORD fail.
            rider.password = backend.DriverServer.md5("654321");
        }
        app().sendBroadcast(new Intent("login_on_other_place"));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = latestPopup();
        // Cleared before the click, so the next started activity is the one the failed relogin
        // opens.
        dropStartedActivities();
        click(popup.getContentView().findViewById(R.id.tv_repeatlogin));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        assertFalse(popup.isShowing());
        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(rider.loggedIn);
    }

    @Test
    public void backTwiceWithinTwoSecondsGoesHome() throws Exception {
        MainActivity main = logIn(MainActivity.class);
        dropStartedActivities();
        // The first press only shows the toast and starts nothing.
        pressBack(main);
        assertEquals("再按一次返回退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        pressBack(main);
        // A second press within 2 s starts the home screen instead of finishing this activity,
        // which stays alive.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());

        // More than 2 s after the first press, a press is a first press again.
        Thread.sleep(2500);
        // Clears the earlier toast, so the check below sees one shown by this press.
        ShadowToast.reset();
        pressBack(main);
        assertEquals("再按一次返回退出程序", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void notificationsOffOffersTheAppSettings() throws Exception {
        String question = "检测到您没有打开通知权限，是否去打开";
        MainActivity main = logIn(MainActivity.class);
        // Notifications are on here from the @Before hook, so no prompt has been shown.
        assertTrue(alertsSaying(question).isEmpty());

        setNotificationImportance(NotificationManager.IMPORTANCE_NONE);
        // With importance set to none, a fresh home screen shows the prompt when it is created.
        MainActivity off = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = alertsSaying(question).get(0);
        dropStartedActivities();
        // The positive button opens this app's details page in system settings, addressed by a
        // "package:" URI built from the package name.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent settings = shadowOf(off).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", main.getPackageName(), null), settings.getData());
    }
}
