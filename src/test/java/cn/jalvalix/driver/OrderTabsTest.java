/*
 * Robolectric tests of the main screen's four order tabs (new, pick-up, deliver, problem) in
 * take-out and errand mode, and of the actions on their rows. Each test seeds or edits the fake
 * server's data under its lock, logs in through open, then drives tabs, pulls, row buttons and
 * dialogs. It calls settle after each step so replies arrive before views are read. Rows are read
 * by binding each adapter position through rowAt, and the tab titles carry the counts the server
 * returns. Most actions are checked both on screen and in server.data(), so a change that only
 * reaches the UI fails.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.DriverData;
import cn.jalvalix.driver.activity.DeliveryOrderDetailActivity;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.activity.OrderDetailActivity;
import cn.jalvalix.driver.activity.TurnOrderDetailActivity;
import cn.jalvalix.driver.common.interf.CountUpdataObserver;
import cn.jalvalix.driver.fragment.OrdersListFragment;

/** The four order tabs of the main screen, take-out and errand, and the actions on their rows. */
public class OrderTabsTest extends AppTest {

    /**
     * Set by open(); every helper reads tabs and rows from this screen.
     */
    private MainActivity main;

    @Test
    public void tabsShowTheServersOrdersOfTheirKindAndState() throws Exception {
        open();
        // Tab 0 lists the new take-out orders in id order, and each title shows its tab's count
        // from the server.
        assertEquals(Arrays.asList("WM5001", "WM5002", "WM5003"), shown(0));
        assertEquals(Arrays.asList("新订单 3", "待取货 3", "待送达 1", "异常单 1"), titles());
        selectTab(1);
        assertEquals(Arrays.asList("WM5004", "WM5005", "WM5007"), shown(1));
        selectTab(3);
        // WM5007 appears in both the pick-up tab and the problem tab, so one order can belong to
        // two tabs.
        assertEquals(Arrays.asList("WM5007"), shown(3));

        // Errand mode reloads the visible tab, and the counts.
        clickAndSettle(main.findViewById(R.id.tv_paotui));
        // Switching mode reloads the tab already shown, tab 3, without reselecting it, and
        // refreshes all four counts.
        assertEquals(Arrays.asList("PT7004"), shown(3));
        assertEquals(Arrays.asList("新订单 2", "待取货 2", "待送达 1", "异常单 1"), titles());
        selectTab(2);
        assertEquals(Arrays.asList("PT7005"), shown(2));
        clickAndSettle(main.findViewById(R.id.tv_waimai));
        // Switching back to take-out while on tab 2 lists take-out orders there again.
        assertEquals(Arrays.asList("WM5006"), shown(2));
    }

    @Test
    public void pullsRefreshAndLoadPagesUntilAnEmptyOne() throws Exception {
        DriverData data = server.data();
        addNewOrders();
        open();
        // With 12 new orders the first page holds 10 rows, while the title already shows the full
        // count of 12.
        assertEquals(10, shown(0).size());
        assertEquals("新订单 12", titles().get(0));

        pull(0, false);
        // Pulling up from the end fetches the next page and appends it, so 5108 and 5109 land at
        // positions 10 and 11.
        assertEquals(Arrays.asList("WM5108", "WM5109"), shown(0).subList(10, 12));
        pull(0, false);
        // The page after that is empty, so nothing is appended and the list stays at 12.
        assertEquals(12, shown(0).size());
        pull(0, false);
        // By the third load-more pull the all-loaded toast has been shown.
        assertTrue(ShadowToast.showedToast("已加载全部数据"));

        // Another rider takes two orders; a pull at the top, then the refresh button, show it.
        synchronized (data) {
            // Rider 1002 is not the logged-in rider (grabs below record 1001), so 5001 leaves this
            // rider's new list.
            data.assignWaimai(data.waimaiOrder(5001), data.riderById(1002));
        }
        // A pull from the top reloads from page one, dropping 5001 and lowering the count to 11.
        pull(0, true);
        assertEquals("WM5002", shown(0).get(0));
        assertEquals("新订单 11", titles().get(0));
        synchronized (data) {
            data.assignWaimai(data.waimaiOrder(5002), data.riderById(1002));
        }
        clickAndSettle(tabView(main, 0, R.id.rl_refresh_order));
        // The refresh button reloads a second later, so the main looper is advanced one second
        // before settle waits for the reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
        assertEquals("WM5003", shown(0).get(0));
        assertEquals("新订单 10", titles().get(0));
    }

    @Test
    public void aPageThatFailedToComeIsAskedForAgain() throws Exception {
        addNewOrders();
        open();
        // This load-more fails. The next successful pull must still ask for page two; otherwise
        // 5108 and 5109 would never appear.
        failRequests(true);
        pull(0, false);
        failRequests(false);
        pull(0, false);
        assertEquals(Arrays.asList("WM5108", "WM5109"), shown(0).subList(10, 12));
    }

    /** Nine more new take-out orders, 5101 to 5109, for a second page. */
    private void addNewOrders() {
        // With the three seeded new orders this makes 12, more than one page of 10.
        for (int id = 5101; id <= 5109; id++) {
            DriverData.WaimaiOrder o = new DriverData.WaimaiOrder();
            o.id = id;
            o.ordercode = "WM" + id;
            o.status = DriverData.WAIMAI_NEW;
            // Only the fields the list needs are set; the distance is a string, as the server
            // sends it.
            o.distance = "1000";
            server.data().waimai.add(o);
        }
    }

    @Test
    public void grabbingANewOrderMovesItToPickUp() throws Exception {
        DriverData data = server.data();
        open();
        // Grabbing assigns the order to this rider, 1001, on the server and drops the row from the
        // new tab.
        clickAndSettle(row(main, 0, "WM5001").findViewById(R.id.tv_grab_order));
        assertTrue(ShadowToast.showedToast("抢单成功，请尽快到店取货"));
        assertEquals(Arrays.asList("WM5002", "WM5003"), shown(0));
        assertEquals(Integer.valueOf(1001), data.waimaiOrder(5001).shopperid);

        // An order another rider took meanwhile: the server's msg, and it stays theirs.
        synchronized (data) {
            // Rider 1002 takes the order after the list loaded, so its row still shows a grab
            // button.
            data.assignWaimai(data.waimaiOrder(5003), data.riderById(1002));
        }
        clickAndSettle(row(main, 0, "WM5003").findViewById(R.id.tv_grab_order));
        // The server's refusal message is shown as given, and the order stays with rider 1002.
        assertTrue(ShadowToast.showedToast("手慢了，该订单已被其他骑手抢走"));
        assertEquals(Integer.valueOf(1002), data.waimaiOrder(5003).shopperid);
        selectTab(1);
        // The grabbed order joins the pick-up tab ahead of the seeded ones, in id order.
        assertEquals(Arrays.asList("WM5001", "WM5004", "WM5005", "WM5007"), shown(1));

        clickAndSettle(main.findViewById(R.id.tv_paotui));
        selectTab(0);
        // An errand grab sets driverId and moves the status to taken, where take-out orders use
        // shopperid.
        clickAndSettle(row(main, 0, "PT7002").findViewById(R.id.tv_grab_order));
        assertEquals(Arrays.asList("PT7001"), shown(0));
        assertEquals(Integer.valueOf(1001), data.paotuiOrder(7002).driverId);
        assertEquals(DriverData.PAOTUI_TAKEN, data.paotuiOrder(7002).status);
        selectTab(1);
        assertEquals(Arrays.asList("PT7002", "PT7003", "PT7004"), shown(1));
    }

    @Test
    public void signingInAtTheShopBringsThePickupButton() throws Exception {
        open();
        selectTab(1);
        View row = row(main, 1, "WM5004");
        // Before signing in, the row shows only the sign button; the pick-up button stays hidden
        // until the server records the sign.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_order_sign).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_get_order_goods).getVisibility());
        clickAndSettle(row.findViewById(R.id.tv_order_sign));
        assertTrue(ShadowToast.showedToast("签到成功"));
        // The row is looked up again because the list is rebound after the reply.
        row = row(main, 1, "WM5004");
        assertEquals(View.GONE, row.findViewById(R.id.tv_order_sign).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_get_order_goods).getVisibility());
        // The server stores the sign flag as the string "1".
        assertEquals("1", server.data().waimaiOrder(5004).shoppersign);
    }

    @Test
    public void pickingUpMovesTheOrderToDeliver() throws Exception {
        open();
        selectTab(1);
        // Picking up sets the order to picked on the server, which moves it from tab 1 to tab 2.
        clickAndSettle(row(main, 1, "WM5005").findViewById(R.id.tv_get_order_goods));
        assertEquals(Arrays.asList("WM5004", "WM5007"), shown(1));
        assertEquals(DriverData.WAIMAI_PICKED, server.data().waimaiOrder(5005).status);
        selectTab(2);
        assertEquals(Arrays.asList("WM5005", "WM5006"), shown(2));

        clickAndSettle(main.findViewById(R.id.tv_paotui));
        selectTab(1);
        clickAndSettle(row(main, 1, "PT7003").findViewById(R.id.tv_get_order_goods));
        assertEquals(Arrays.asList("PT7004"), shown(1));
        assertEquals(DriverData.PAOTUI_PICKED, server.data().paotuiOrder(7003).status);
        selectTab(2);
        assertEquals(Arrays.asList("PT7003", "PT7005"), shown(2));
    }

    @Test
    public void deliveringAfterTheConfirmDialogFinishesTheOrder() throws Exception {
        open();
        selectTab(2);
        // Tapping deliver only opens a confirmation; nothing is sent until confirmDelivery taps
        // its positive button.
        clickAndSettle(row(main, 2, "WM5006").findViewById(R.id.tv_send_order));
        confirmDelivery();
        assertEquals(Arrays.asList(), shown(2));
        // With no orders left, the title keeps its trailing space and shows no number.
        assertEquals("待送达 ", titles().get(2));
        DriverData.WaimaiOrder waimai = server.data().waimaiOrder(5006);
        assertEquals(DriverData.WAIMAI_DONE, waimai.status);
        // The server stamps the finish time when it completes a take-out order.
        assertNotNull(waimai.finishtime);

        clickAndSettle(main.findViewById(R.id.tv_paotui));
        clickAndSettle(row(main, 2, "PT7005").findViewById(R.id.tv_send_order));
        confirmDelivery();
        assertEquals(Arrays.asList(), shown(2));
        DriverData.PaotuiOrder paotui = server.data().paotuiOrder(7005);
        // Errands record completion as PAOTUI_COMPLETED, with the time in timeCompleted.
        assertEquals(DriverData.PAOTUI_COMPLETED, paotui.status);
        assertNotNull(paotui.timeCompleted);
    }

    @Test
    public void refundDecisionOnACancelledErrand() throws Exception {
        DriverData data = server.data();
        open();
        clickAndSettle(main.findViewById(R.id.tv_paotui));
        selectTab(1);
        View row = row(main, 1, "PT7004");
        // A cancelled errand hides its pick-up button; its cancel button opens the refund dialog
        // instead.
        assertEquals(View.GONE, row.findViewById(R.id.tv_get_order_goods).getVisibility());
        clickAndSettle(row.findViewById(R.id.tv_iscancle));
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickAndSettle(dialog.findViewById(R.id.confirm_button));
        // The dialog closes a second after the reply, so the looper is advanced before checking
        // that it is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.showedToast("已同意退款，订单已取消"));
        assertEquals(Arrays.asList("PT7003"), shown(1));
        // Agreeing cancels 7004 on the server and removes it from the pick-up tab.
        assertEquals(DriverData.PAOTUI_CANCELED, data.paotuiOrder(7004).status);

        // The customer of 7003 asks to cancel too; the rider refuses and goes on.
        synchronized (data) {
            // Both fields together mark a customer's cancel request; the list only shows it after
            // the refresh pull below.
            data.paotuiOrder(7003).canceled = "true";
            data.paotuiOrder(7003).isCancel = 1;
        }
        pull(1, true);
        clickAndSettle(row(main, 1, "PT7003").findViewById(R.id.tv_iscancle));
        dialog = ShadowDialog.getLatestDialog();
        clickAndSettle(dialog.findViewById(R.id.cancel_button));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.showedToast("已拒绝退款，请继续配送"));
        settle();
        // After refusing, the pick-up button is back once settle lets the list reload.
        assertEquals(View.VISIBLE, row(main, 1, "PT7003").findViewById(R.id.tv_get_order_goods).getVisibility());
        assertEquals("false", data.paotuiOrder(7003).canceled);
        // A refusal is stored as canceled "false" with isCancel 3.
        assertEquals(Integer.valueOf(3), data.paotuiOrder(7003).isCancel);
    }

    @Test
    public void rowsOpenTheDetailAndDialTheShopAndTheCustomer() throws Exception {
        open();
        // Clears the intents queued at login, so each next started intent belongs to the tap just
        // made.
        dropStartedActivities();
        View row = row(main, 0, "WM5001");
        assertEquals("tel:07715550201", dialed(main, row.findViewById(R.id.iv_shop_call_phone)));
        // The shop text and the shop phone icon dial the same number.
        assertEquals("tel:07715550201", dialed(main, row.findViewById(R.id.tv_shop_call_phone)));
        assertEquals("tel:13900000011", dialed(main, row.findViewById(R.id.iv_customer_call_phone)));
        clickAndSettle(row.findViewById(R.id.ll_to_order_detail));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the order id, not the order code, in the "driver" extra.
        assertEquals("5001", detail.getStringExtra("driver"));

        clickAndSettle(main.findViewById(R.id.tv_paotui));
        row = row(main, 0, "PT7002");
        assertEquals("tel:13900000022", dialed(main, row.findViewById(R.id.iv_shop_call_phone)));
        assertEquals("tel:13900000023", dialed(main, row.findViewById(R.id.iv_customer_call_phone)));
        clickAndSettle(row.findViewById(R.id.ll_to_order_detail));
        detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DeliveryOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // In errand mode a row opens the errand detail screen instead.
        assertEquals("7002", detail.getStringExtra("driver"));
    }

    @Test
    public void recycledRowsShowTheSendTimeOfTheirOwnOrder() throws Exception {
        DriverData data = server.data();
        // Eight new orders of each kind without a send time, after the seeded ones that have one.
        for (int i = 1; i <= 8; i++) {
            // Each copy keeps every field of an order that has a send time, so only the send time
            // cleared below differs.
            DriverData.WaimaiOrder waimai = copy(data.waimaiOrder(5003));
            waimai.id = 5100 + i;
            waimai.ordercode = "WM" + waimai.id;
            // Take-out rows take their send time from distime, errand rows from overTime.
            waimai.distime = null;
            data.waimai.add(waimai);
            DriverData.PaotuiOrder paotui = copy(data.paotuiOrder(7002));
            paotui.id = 7100 + i;
            paotui.orderNo = "PT" + paotui.id;
            paotui.overTime = null;
            data.paotui.add(paotui);
        }
        open();
        assertSendTimeAfterScrolling("WM5001");
        clickAndSettle(main.findViewById(R.id.tv_paotui));
        assertSendTimeAfterScrolling("PT7001");
    }

    /** Scrolls the first tab up from its end (rows without a send time) to its first row, which has one. */
    private void assertSendTimeAfterScrolling(String code) {
        RecyclerView list = (RecyclerView) tabView(main, 0, R.id.order_recyclerview);
        // Binding positions from the end back to 1 leaves views from later rows, which hide the
        // send-time line, to be recycled for row 0.
        for (int p = list.getAdapter().getItemCount() - 1; p > 0; p--) {
            rowAt(list, p);
        }
        View first = rowAt(list, 0);
        assertEquals(code, text(first, R.id.tv_order_code));
        // Row 0 must show the line again, so binding has to set its visibility both ways, not only
        // hide it.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_possible_send_time).getVisibility());
    }

    @Test
    public void leavingTheMainScreenWhileItReloadsIsSafe() throws Exception {
        // A pending transfer makes the list reply carry it, adding a dialog to the work in flight.
        offer("WM5009", "1", "电动车没电了");
        // This logIn overload returns the controller, so the test can drive the screen's lifecycle
        // itself.
        ActivityController<MainActivity> screen = logIn(MOBILE, MainActivity.class);
        settle();
        // The refresh button and a new-order push reload the first tab a second later; the errand
        // lists are asked for (with the transfer); the rider leaves before any of it comes.
        click(tabView(screen.get(), 0, R.id.rl_refresh_order));
        // Calls the new-order handler directly, which schedules another reload of tab 0.
        tab(screen.get(), 0).refreshNewOrder();
        // performClick without settle, so the errand requests are still pending.
        screen.get().findViewById(R.id.tv_paotui).performClick();
        // Destroys the screen before any reply or delayed reload has run.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // There is no assertion: the test passes if running the leftover reloads and replies after
        // destroy throws nothing.
        settle();
    }

    @Test
    public void countObserversAreToldUntilRemoved() {
        // The fragment is never attached, so its observer list is exercised on its own.
        OrdersListFragment list = new OrdersListFragment();
        AtomicInteger told = new AtomicInteger();
        CountUpdataObserver observer = told::incrementAndGet;
        list.registCountUpdataObserverable(observer);
        list.notifyObserver();
        list.removeCountUpdataObserverable(observer);
        list.notifyObserver();
        // Only the notify made before removal reached the observer.
        assertEquals(1, told.get());
    }

    @Test
    public void aPendingTransferInAListReplyOpensTheTransferDialog() throws Exception {
        DriverData data = server.data();
        // A pending transfer of WM5009 to this rider, with a reason; the next list reply carries
        // it.
        DriverData.Transfer transfer = offer("WM5009", "1", "电动车没电了");
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The look button closes the dialog and opens the transfer detail.
        clickAndSettle(dialog.findViewById(R.id.tv_look));
        assertFalse(dialog.isShowing());
        Intent look = shadowOf(main).getNextStartedActivity();
        assertEquals(TurnOrderDetailActivity.class.getName(), look.getComponent().getClassName());
        // Here the extra holds the order code, not a numeric id.
        assertEquals("WM5009", look.getStringExtra("driver"));

        // Once answered it is no longer sent.
        synchronized (data) {
            // State 1 marks the transfer as answered, so replies stop including it.
            transfer.state = 1;
        }
        pull(0, true);
        // The latest dialog is still the first one, so the refresh opened no new dialog.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    // ---- helpers ----

    /** Logs in and waits for the first tab to load. */
    private void open() throws InterruptedException {
        main = logIn(MainActivity.class);
        settle();
    }

    /**
     * Selecting a tab makes it load; settle waits for the reply.
     */
    private void selectTab(int tab) throws InterruptedException {
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        settle();
    }

    /**
     * Tab texts in order, each a state name followed by its count, or nothing when the count is
     * zero.
     */
    private List<String> titles() {
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    /** The order codes of a tab's rows, scrolling through the list. */
    private List<String> shown(int tab) {
        // Each position is bound through rowAt, so rows outside the visible area are read too.
        RecyclerView list = (RecyclerView) tabView(main, tab, R.id.order_recyclerview);
        List<String> codes = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            codes.add(text(rowAt(list, p), R.id.tv_order_code));
        }
        return codes;
    }

    /** Pulls a tab's list down from its top (refresh) or up from its end (next page). */
    private void pull(int tab, boolean down) throws InterruptedException {
        // Finds that tab's list and refresh layout by id through tabView and hands them to
        // AppTest's pull.
        pull((RecyclerView) tabView(main, tab, R.id.order_recyclerview),
                (SmartRefreshLayout) tabView(main, tab, R.id.order_swipe_refresh_layout), down);
    }

    /** Taps 确认 in the delivery dialog. */
    private static void confirmDelivery() throws InterruptedException {
        // The delivery confirmation is the latest dialog and an AlertDialog, so its positive
        // button is the confirm.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        clickAndSettle(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
    }
}
