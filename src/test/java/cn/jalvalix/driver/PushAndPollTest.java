/*
 * Runs the app against the test server and checks what happens around three triggers: push
 * broadcasts, the background order job with its poll alarm, and the keep-alive services. The
 * checks look at sounds, notifications, dialogs, lists and alarms. The @Before methods record
 * every MediaPlayer the app creates, set the notification importance and clear static singletons.
 * Sound checks depend on silence() emptying players after each screen opens, so ringing() only
 * sees players made by the step under test. Each access to server.data() here holds that object's
 * lock, because the server code reads and writes it too.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.DriverData;
import backend.DriverData.Rider;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.activity.TurnOrderDetailActivity;
import cn.jalvalix.driver.common.tool.PlayerUtill;
import cn.jalvalix.driver.recevier.AlarmOrderReceiver;
import cn.jalvalix.driver.service.AliveJobService;
import cn.jalvalix.driver.service.CancelNoticeService;
import cn.jalvalix.driver.service.DaemonService;
import cn.jalvalix.driver.service.GrayService;
import cn.jalvalix.driver.service.GuardService;
import cn.jalvalix.driver.service.JobSchedulerManager;

/** Push messages, the background order poll (job and alarm), and the keep-alive services. */
public class PushAndPollTest extends AppTest {
    /** Every player made in this test, in order. */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void watchSounds() {
        // Every player is added as it is created, whatever code creates it. Players that have
        // stopped stay in the list; ringing() filters them out by state until silence() clears the
        // list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Notifications on, so the main screen shows no permission dialog. */
    @Before
    public void notificationsOn() {
        // The importance is set on the shadow before any screen opens, so the main screen finds
        // notifications allowed from its first start.
        shadowOf(app().getSystemService(NotificationManager.class)).setImportance(NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Each test is a new process: no sound playing yet, no job run, scheduler or local receivers
     * (of main screens a test leaves open) kept from an earlier application.
     */
    @Before
    public void forgetProcessState() throws Exception {
        // clearStatic comes from AppTest and takes each field by name, so these strings must match
        // the static fields of PlayerUtill exactly.
        for (String name : new String[] {"mediaPlayer", "paiMediaPlayer", "ptMediaPlayer"}) {
            clearStatic(PlayerUtill.class, name);
        }
        clearStatic(JobSchedulerManager.class, "mJobManager");
        clearStatic(AliveJobService.class, "mKeepAliveService");
        // Without this, a push could reach a receiver still registered by a main screen that an
        // earlier test left open.
        clearStatic(LocalBroadcastManager.class, "mInstance");
    }

    // ---- pushes ----

    @Test
    public void newOrderPushRefreshesTheListAndBadgesRingsAndNotifies() throws Exception {
        MainActivity main = open();
        TextView badge = main.findViewById(R.id.tv_waimai_count);
        // The seed gives the rider three new take-out orders, so both the badge and the list start
        // at 3.
        assertEquals("3", badge.getText().toString());
        assertEquals(3, newOrderRows(main));
        // The fourth order is added on the server before the push, so only a reload triggered by
        // the push can make it appear.
        synchronized (server.data()) {
            DriverData.WaimaiOrder order = new DriverData.WaimaiOrder();
            order.id = 5101;
            order.ordercode = "WM5101";
            order.status = DriverData.WAIMAI_NEW;
            order.distance = "900";
            server.data().waimai.add(order);
        }

        // The extras' sound value neworder selects the bell clip.
        push("您有新的订单", "{\"sound\":\"neworder\"}");
        settle();
        // Only the bell plays, because open() ran silence() after the screen's own first loads.
        assertEquals(Collections.singletonList(R.raw.bell), ringing());
        // The new-order list reloads again 1 s after the message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals(4, newOrderRows(main));
        assertEquals("4", badge.getText().toString());
        Notification shown = notificationSaying("您有新的订单");
        NotificationChannel channel = app().getSystemService(NotificationManager.class)
                .getNotificationChannel(shown.getChannelId());
        assertNotNull(channel);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        // One push produces three effects: a sound, a high-importance notification and a toast
        // with the same text.
        assertTrue(ShadowToast.showedToast("您有新的订单"));
    }

    @Test
    public void transferRequestPushOpensTheNewTransferDialog() throws Exception {
        // The controller is kept so that later in the test the same screen can be closed.
        ActivityController<MainActivity> screen = openScreen(MOBILE);
        MainActivity main = screen.get();
        // A request sound with an orderCode makes the main screen show the new-transfer dialog for
        // that code.
        push("您有新的转单请求", "{\"sound\":\"request\",\"orderCode\":\"WM5008\"}");
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // tv_look closes the dialog and opens the transfer detail, passing the order code under
        // the extra key driver.
        dialog.findViewById(R.id.tv_look).performClick();
        assertFalse(dialog.isShowing());
        Intent look = shadowOf(main).getNextStartedActivity();
        assertEquals(TurnOrderDetailActivity.class.getName(), look.getComponent().getClassName());
        assertEquals("WM5008", look.getStringExtra("driver"));

        // A closed home screen takes no more messages.
        screen.pause().stop().destroy();
        // After the reset, a null latest dialog proves that the second push showed nothing at all.
        ShadowDialog.reset();
        push("您有新的转单请求", "{\"sound\":\"request\",\"orderCode\":\"WM5008\"}");
        settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loggedInElsewherePushOpensTheReloginPopup() throws Exception {
        open();
        // The server has sent it spelt both ways.
        for (String message : new String[] {"登录异常", "登陆异常"}) {
            // The previous popup is kept so the check can tell a new popup from the one shown in
            // the round before.
            PopupWindow before = shadowOf(app()).getLatestPopupWindow();
            push(message, "{}");
            PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
            assertTrue(popup != before && popup.isShowing());
            assertNotNull(popup.getContentView().findViewById(R.id.tv_repeatlogin));
            popup.dismiss();
        }
    }

    @Test
    public void dispatchPushPlaysTheDispatchSound() throws Exception {
        open();
        push("您有一个派单", "{\"sound\":\"designate\"}");
        settle();
        // Besides the new-order bell of the list the push refreshes.
        assertTrue(ringing().contains(R.raw.paidan));
        // Called only for its throw: it fails the test if no notification carries this text.
        notificationSaying("您有一个派单");
    }

    @Test
    public void eachPushNotifiesWithItsOwnMessageUnderTheAppNameWhenUntitled() {
        // Both pushes have a null title. The first exists so the check below can show that the tap
        // intent holds the second message, not the earlier one.
        push(null, "您有新的订单", "{\"sound\":\"neworder\"}");
        push(null, "您有一个派单", "{}");
        Notification shown = notificationSaying("您有一个派单");
        assertEquals(app().getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        // Tapping it opens the main screen with this message, not the one before.
        assertEquals("您有一个派单", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("cn.jpush.android.MESSAGE"));
    }

    // ---- background poll ----

    @Test
    public void scheduledJobAndAlarmFetchNewOrdersAndRingWhileOnline() throws Exception {
        ActivityController<MainActivity> screen = openScreen(MOBILE);
        List<JobInfo> jobs = app().getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(AliveJobService.class.getName(), jobs.get(0).getService().getClassName());
        assertTrue(jobs.get(0).isPeriodic());
        // The app goes to the background.
        screen.pause().stop().destroy();
        // Lets the screen's clips end and forgets their players, so the two sounds counted below
        // come only from the job.
        silence();

        // The seed offers an online rider three new take-out orders and two errands.
        AliveJobService job = Robolectric.buildService(AliveJobService.class).create().get();
        // The scheduler's parameters carry nothing the job reads.
        assertTrue(job.onStartJob(null));
        // Two clips are expected: bell for the new take-out orders and ptbell for the errands.
        // waitFor is needed because the job's fetch finishes asynchronously.
        waitFor(() -> ringing().size() == 2);
        assertTrue(ringing().containsAll(Arrays.asList(R.raw.bell, R.raw.ptbell)));
        // The shadow records that the job called jobFinished with reschedule set to true.
        assertTrue(shadowOf(job).getIsRescheduleNeeded());

        // Clears the job's players so that the alarm's two clips are counted on their own.
        silence();
        fireAlarm();
        waitFor(() -> ringing().size() == 2);
        assertTrue(ringing().containsAll(Arrays.asList(R.raw.bell, R.raw.ptbell)));
    }

    @Test
    public void offlineTheJobAndAlarmLogInAgainAndStaySilent() throws Exception {
        ActivityController<MainActivity> screen = openScreen(IDLE_MOBILE);
        screen.pause().stop().destroy();
        silence();
        Rider rider = rider(IDLE_MOBILE);

        // With its session gone, the job logs in again instead of ringing. waitFor polls the
        // server flag until that re-login reaches it.
        sessionEnds(rider);
        Robolectric.buildService(AliveJobService.class).create().get().onStartJob(null);
        waitFor(() -> loggedIn(rider));
        // The session is dropped a second time so the alarm path has to log in by itself.
        sessionEnds(rider);
        fireAlarm();
        waitFor(() -> loggedIn(rider));
        settle();
        // The test compares players rather than ringing(), so no player may even be created,
        // whether or not it would have played.
        assertEquals(Collections.emptyList(), players);
    }

    // ---- keep-alive services ----

    @Test
    public void mainScreenStartsTheKeepAliveServicesWhichKeepThePollGoing() throws Exception {
        logIn(MainActivity.class);
        List<String> started = new ArrayList<>();
        // Takes every service start the application recorded, in order, until none is left.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        // containsAll allows the main screen to start other services besides these two.
        assertTrue(started.containsAll(Arrays.asList(CancelNoticeService.class.getName(), DaemonService.class.getName())));

        // Start id 1. Going foreground with notification id 1001 is part of what onStartCommand
        // must do.
        DaemonService daemon = Robolectric.buildService(DaemonService.class).create().startCommand(0, 1).get();
        assertEquals(1001, shadowOf(daemon).getLastForegroundNotificationId());
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarmManager().getScheduledAlarms();
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // One minute, written in milliseconds.
        assertEquals(60 * 1000L, alarm.interval);
        assertTrue(shadowOf(alarm.operation).isBroadcastIntent());
        Intent poll = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmOrderReceiver.REPORT_ACTION, poll.getAction());
        assertEquals(AlarmOrderReceiver.class.getName(), poll.getComponent().getClassName());
        // Started again, it replaces its alarm.
        Robolectric.buildService(DaemonService.class).create().startCommand(0, 2);
        // Still one alarm, because the shadow alarm manager replaces an alarm set with an equal
        // PendingIntent.
        assertEquals(1, alarmManager().getScheduledAlarms().size());

        CancelNoticeService cancel = Robolectric.buildService(CancelNoticeService.class).create().startCommand(0, 1).get();
        assertEquals(1001, shadowOf(cancel).getLastForegroundNotificationId());
        // The cancel-notice service goes foreground and then stops itself within the same start
        // command.
        assertTrue(shadowOf(cancel).isStoppedBySelf());
    }

    @Test
    public void keepAliveServicesStartedAgainOrDestroyedLeaveNoTimerRunning() throws Exception {
        // Counted first because timers left by earlier tests or other code may still be alive;
        // only the difference matters.
        int before = timerThreads();
        // GuardService is started twice but must still run a single timer. That is why two
        // services give before + 2.
        ServiceController<GuardService> guard = Robolectric.buildService(GuardService.class).create()
                .startCommand(0, 1).startCommand(0, 2);
        ServiceController<GrayService> gray = Robolectric.buildService(GrayService.class).create();
        // waitFor is used because timer threads start and end on their own schedule, not at the
        // call.
        waitFor(() -> timerThreads() == before + 2);
        guard.destroy();
        gray.destroy();
        // A Timer's thread ends only after the timer is cancelled, so any leftover count means a
        // service kept its timer.
        waitFor(() -> timerThreads() == before);
    }

    // ---- helpers ----

    /** The live threads of java.util.Timer objects. */
    private static int timerThreads() {
        // java.util.Timer names its thread Timer-N by default. Matching that prefix counts every
        // unnamed Timer in the JVM, which is why tests compare against a baseline.
        int n = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            n += thread.getName().startsWith("Timer-") && thread.isAlive() ? 1 : 0;
        }
        return n;
    }

    /** Delivers a push as the push client in the app's process does: a broadcast to this app. */
    private static void push(String message, String extras) {
        // The title is an empty string, unlike the null that the untitled test sends.
        push("", message, extras);
    }

    /** A push with this title; null sends none. */
    private static void push(String title, String message, String extras) {
        // The action and the three extras carry the push. The package category and setPackage
        // address the broadcast to this app only.
        Intent intent = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        intent.addCategory(app().getPackageName());
        intent.setPackage(app().getPackageName());
        intent.putExtra("cn.jpush.android.TITLE", title);
        intent.putExtra("cn.jpush.android.MESSAGE", message);
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        app().sendBroadcast(intent);
        // Runs the main looper, so the receiver and anything it posts without delay finish before
        // push returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in and lets the main screen's own first refreshes and their sounds end. */
    private MainActivity open() throws InterruptedException {
        return openScreen(MOBILE).get();
    }

    private ActivityController<MainActivity> openScreen(String mobile) throws InterruptedException {
        ActivityController<MainActivity> screen = logIn(mobile, MainActivity.class);
        // The first tab refreshes once more 5 s after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // settle comes from AppTest. It lets the replies to those refreshes arrive before the
        // sounds are cleared.
        settle();
        // Runs last, so players made by the first loads are forgotten and each test's ringing()
        // starts empty.
        silence();
        return screen;
    }

    /** Lets every sound end (the clips last 1 s) and forgets the players made so far. */
    private void silence() {
        // Two seconds of looper time outlast the one-second clips, after which their players are
        // no longer in STARTED state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        players.clear();
    }

    /** The raw sounds now playing. */
    private List<Integer> ringing() {
        List<Integer> sounds = new ArrayList<>();
        for (MediaPlayer player : players) {
            ShadowMediaPlayer shadow = shadowOf(player);
            // Players that have completed or stopped stay in players but are skipped here.
            if (shadow.getState() == ShadowMediaPlayer.State.STARTED) {
                sounds.add(shadow.getSourceResId());
            }
        }
        return sounds;
    }

    private static Notification notificationSaying(String text) {
        for (Notification n : shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications()) {
            // String.valueOf turns a missing text into the string "null", so a notification
            // without text simply never matches instead of throwing.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + text);
    }

    private static int newOrderRows(MainActivity main) {
        // tabView comes from AppTest. Tab 0 of the main screen holds the new-order list.
        return ((RecyclerView) tabView(main, 0, R.id.order_recyclerview)).getAdapter().getItemCount();
    }

    private static ShadowAlarmManager alarmManager() {
        return shadowOf(app().getSystemService(AlarmManager.class));
    }

    /** Starts the daemon, which sets the poll alarm, and fires that alarm. */
    private static void fireAlarm() {
        Robolectric.buildService(DaemonService.class).create().startCommand(0, 1);
        // The daemon has just set one alarm, and firing it delivers its broadcast to
        // AlarmOrderReceiver.
        alarmManager().fireAlarm(alarmManager().peekNextScheduledAlarm());
    }

    /** The server drops the rider's session (e.g. it expired). */
    private void sessionEnds(Rider rider) {
        synchronized (server.data()) {
            // Only the server's flag changes. The app keeps its old session and learns of the
            // change on its next request.
            rider.loggedIn = false;
        }
    }

    private boolean loggedIn(Rider rider) {
        synchronized (server.data()) {
            // Read under the same lock the writers use, because waitFor calls this repeatedly
            // while the server may be changing it.
            return rider.loggedIn;
        }
    }
}
