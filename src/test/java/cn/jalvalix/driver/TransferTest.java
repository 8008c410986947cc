/*
 * Covers handing a take-out order to another rider: the incoming-transfer detail, accepting or
 * refusing it, choosing a nearby rider, confirming the request, calling, and failed loads. setUp
 * logs in through the login screen and drops the main screen it started, so each test builds only
 * the activities it needs. The tests check server state in data under its lock, while waitFor
 * polls views filled by asynchronous replies. The detail screen's address comes from a platform
 * Geocoder inside the map library's GeocodeSearch, preset through its shadow before the screen's
 * lookup runs.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.geocoder.GeocodeSearch;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.DriverData;
import cn.jalvalix.driver.activity.ConfirmTurnOrderActivity;
import cn.jalvalix.driver.activity.LoginActivity;
import cn.jalvalix.driver.activity.TurnOrderActivity;
import cn.jalvalix.driver.activity.TurnOrderDetailActivity;
import cn.jalvalix.driver.common.tool.LocationUtils;
import cn.jalvalix.driver.common.tool.PopupWindowUtils;
import cn.jalvalix.driver.module.TurnOrderDriverSelect;

/** Handing a take-out order over to another rider, and answering such a request (张三 and 李四). */
public class TransferTest extends AppTest {

    /**
     * Cutting nine characters, 广西壮族自治区 (7) and 南宁 (2), leaves 市青秀区东葛路20号 on the detail. The
     * confirm screen shows 青秀区东葛路20号.
     */
    private static final String HANDOVER_ADDRESS = "广西壮族自治区南宁市青秀区东葛路20号";

    private DriverData data;

    @Before
    public void setUp() throws Exception {
        // Kept in a field so that every test reads the same server state without fetching it
        // again.
        data = server.data();
        // LocationUtils keeps the LocationManager of the application it first saw; every test has a new one.
        clearStatic(LocationUtils.class, "instance");
        LoginActivity login = typeLogin(MOBILE, PASSWORD, true);
        // waitFor is needed because the login screen finishes only after the server replies.
        waitFor(login::isFinishing);
        // Drops the main screen the login started; the tests open their screens themselves.
        dropStartedActivities();
    }

    @Test
    public void incomingTransferShowsTheOrderAndWhereTheHandingOverRiderIs() throws Exception {
        // The remark and take type 1 given here appear on the detail, as the remark and the
        // go-to-shop text.
        offer("WM5009", "1", "电动车没电了");
        TurnOrderDetailActivity detail = openDetail("WM5009");
        // The address less its first nine characters.
        waitFor(() -> "市青秀区东葛路20号".equals(text(detail, R.id.tv_driver_address)));

        assertEquals("WM5009", text(detail, R.id.tv_order_code));
        assertEquals("鲜果时光", text(detail, R.id.tv_shop_name));
        assertEquals("西乡塘区秀灵路2号7栋502", text(detail, R.id.tv_customer_address));
        assertEquals("李四", text(detail, R.id.tv_driver_name));
        assertEquals("电动车没电了", text(detail, R.id.tv_turn_order_remark));
        assertEquals("到商家取货", text(detail, R.id.tv_come_to_where));
        assertEquals("¥45.0", text(detail, R.id.tv_order_price));
        // Three goods lines with a divider between each two.
        assertEquals(5, ((LinearLayout) detail.findViewById(R.id.ll_order_contain)).getChildCount());
    }

    @Test
    public void acceptingMovesTheOrderAndRefusingLeavesIt() throws Exception {
        // Two offers, so one can be accepted and the other refused in the same test.
        offer("WM5009", "0", "");
        offer("WM5008", "0", "");
        TurnOrderDetailActivity accept = openDetail("WM5009");
        // Waits until the order code shows, that is, until the detail reply has arrived.
        waitFor(() -> !text(accept, R.id.tv_order_code).isEmpty());
        click(accept.findViewById(R.id.tv_receive_order));
        waitFor(accept::isFinishing);
        assertTrue(ShadowToast.showedToast("已接受转单"));

        TurnOrderDetailActivity refuse = openDetail("WM5008");
        waitFor(() -> !text(refuse, R.id.tv_order_code).isEmpty());
        click(refuse.findViewById(R.id.tv_refuse_order));
        waitFor(refuse::isFinishing);

        synchronized (data) {
            // Accepting moved 5009 to rider 1001. Refusing left 5008 with 1002.
            assertEquals(Arrays.asList(5004, 5005, 5007, 5009), ids(data.waimaiTab(data.riderById(1001), "2")));
            assertEquals(Collections.emptyList(), ids(data.waimaiTab(data.riderById(1002), "2")));
            assertEquals(1002, (int) data.waimaiOrder(5008).shopperid);
            // Answered transfers are no longer sent with the list replies.
            assertTrue(data.pendingTransfersTo(data.riderById(1001)).isEmpty());
        }

        // A transfer that was answered cannot be answered again.
        int toasts = ShadowToast.shownToastCount();
        TurnOrderDetailActivity again = openDetail("WM5008");
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 1);
        click(again.findViewById(R.id.tv_receive_order));
        waitFor(() -> ShadowToast.shownToastCount() == toasts + 2);
        assertEquals("转单已处理或不存在", ShadowToast.getTextOfLatestToast());
        // On this failure the screen stays open, unlike after a successful answer.
        assertFalse(again.isFinishing());
        assertEquals(1002, (int) data.waimaiOrder(5008).shopperid);
    }

    @Test
    public void listsNearbyOnlineRidersAndFiltersThoseWithoutOrders() throws Exception {
        synchronized (data) {
            // Rider 1003 is set working, so the list has a rider without orders.
            data.riderById(1003).working = "1";
        }
        TurnOrderActivity turn = openTurnOrder();
        // Only riders without orders at first: 王五; 李四 holds three.
        waitFor(() -> names(turn).equals(Arrays.asList("王五")));
        View row = row(turn, 0);
        assertEquals("3615米", text(row, R.id.tv_distance_to_me));
        assertEquals("4291米", text(row, R.id.tv_distance_to_shop));
        // The status label shows for a rider without orders. In the full list, 李四, who holds
        // orders, comes first with the label hidden.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_driver_status).getVisibility());

        click(turn.findViewById(R.id.ll_see_no_order_driver));
        waitFor(() -> names(turn).equals(Arrays.asList("李四", "王五")));
        assertEquals(View.GONE, row(turn, 0).findViewById(R.id.tv_driver_status).getVisibility());

        // The refresh button reloads; offline riders and riders far from the shop are left out.
        synchronized (data) {
            // With 李四 offline, the full list, still selected, holds only 王五.
            data.riderById(1002).working = "0";
        }
        refresh(turn);
        waitFor(() -> names(turn).equals(Arrays.asList("王五")));
        synchronized (data) {
            data.riderById(1002).working = "1";
            // 108.2000 lies 0.16 degrees of longitude west of the fix at 108.3600, which places 王五
            // too far from the shop.
            data.riderById(1003).lng = "108.2000";
        }
        refresh(turn);
        waitFor(() -> names(turn).equals(Arrays.asList("李四")));
    }

    @Test
    public void confirmingSendsTheTransferAndClosesBothScreens() throws Exception {
        TurnOrderActivity turn = openTurnOrder();
        click(turn.findViewById(R.id.ll_see_no_order_driver));
        // Only 李四 appears because this test does not set rider 1003 working.
        waitFor(() -> names(turn).equals(Arrays.asList("李四")));
        ConfirmTurnOrderActivity confirm = openConfirm(turn);
        waitFor(() -> "味香园快餐".equals(text(confirm, R.id.tv_shop_name)));
        assertEquals("李四", text(confirm, R.id.tv_driver_name));
        assertEquals("青秀区东葛路20号", text(confirm, R.id.tv_driver_address));

        // This choice becomes take type 1 on the pending transfer checked below.
        click(confirm.findViewById(R.id.tv_come_to_shop));
        type(confirm, R.id.et_turn_order_remark, "车坏了");
        click(confirm.findViewById(R.id.tv_confirm));
        waitFor(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        // Robolectric does not pass results between built activities, so the confirm screen's
        // RESULT_OK is handed to the list screen by hand, which then finishes.
        shadowOf(turn).receiveResult(shadowOf(turn).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(turn.isFinishing());

        synchronized (data) {
            List<DriverData.Transfer> pending = data.pendingTransfersTo(data.riderById(1002));
            assertEquals(1, pending.size());
            assertEquals("WM5004", pending.get(0).orderCode);
            assertEquals(1001, pending.get(0).fromRider);
            assertEquals("1", pending.get(0).takeType);
            assertEquals("车坏了", pending.get(0).comment);
            // The order stays with 张三 until 李四 answers.
            assertEquals(1001, (int) data.waimaiOrder(5004).shopperid);
        }

        // A second request for the same order waits for the first answer.
        TurnOrderActivity second = openTurnOrder();
        click(second.findViewById(R.id.ll_see_no_order_driver));
        waitFor(() -> names(second).equals(Arrays.asList("李四")));
        ConfirmTurnOrderActivity again = openConfirm(second);
        waitFor(() -> "味香园快餐".equals(text(again, R.id.tv_shop_name)));
        click(again.findViewById(R.id.tv_confirm));
        // The server refuses while a transfer of WM5004 is pending, and the confirm screen stays
        // open.
        waitFor(() -> ShadowToast.showedToast("该订单正在转单中"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void callsTheOtherRiderOnlyWithThePhonePermission() throws Exception {
        offer("WM5009", "0", "");
        TurnOrderDetailActivity detail = openDetail("WM5009");
        waitFor(() -> !text(detail, R.id.tv_order_code).isEmpty());
        // With the permission denied, the tap must start nothing.
        shadowOf(app()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(detail.findViewById(R.id.iv_driver_call_phone));
        assertNull(shadowOf(detail).getNextStartedActivity());

        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail.findViewById(R.id.iv_driver_call_phone));
        // The same number is dialed from the detail and from the list row; 李四 is the rider in
        // both.
        assertCalled(detail, "tel:13800000002");

        TurnOrderActivity turn = openTurnOrder();
        click(turn.findViewById(R.id.ll_see_no_order_driver));
        waitFor(() -> names(turn).equals(Arrays.asList("李四")));
        click(row(turn, 0).findViewById(R.id.iv_driver_call_phone));
        assertCalled(turn, "tel:13800000002");
    }

    @Test
    public void failedLoadsAndLookupsLeaveTheTransferScreensStanding() throws Exception {
        // The geocoder finds nothing near 李四: the rest of the detail shows.
        offer("WM5009", "1", "");
        // found is null, so the geocoder returns an empty list.
        TurnOrderDetailActivity detail = openDetail("WM5009", null);
        waitFor(() -> "WM5009".equals(text(detail, R.id.tv_order_code)));
        // The map library runs its lookup on a thread named GeocodeSearch. Waiting for that thread
        // to end, then idling the main looper, lets its empty result reach the screen before the
        // address is read.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "GeocodeSearch".equals(t.getName())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(detail, R.id.tv_driver_address));

        // A detail that comes back as a page, not JSON, is reported, and its rows do nothing.
        answerWithAPage();
        TurnOrderDetailActivity page = openDetail("WM5009");
        settle();
        assertTrue(ShadowToast.showedToast("数据异常"));
        click(page, R.id.iv_shop_call_phone);
        click(page, R.id.linearlayout_customer_address);
        // With no detail loaded, neither the shop phone nor the customer address starts an
        // activity.
        assertNull(shadowOf(page).getNextStartedActivity());

        // Confirming a transfer whose order did not load sends nothing.
        Intent intent = new Intent(app(), ConfirmTurnOrderActivity.class).putExtra("code", "5004");
        ConfirmTurnOrderActivity confirm = Robolectric.buildActivity(ConfirmTurnOrderActivity.class, intent).setup().get();
        settle();
        click(confirm, R.id.tv_confirm);
        settle();
        // The screen stays open because no transfer was sent.
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void theSortChoicesShowTheirOwnCheckWhenRedrawn() throws Exception {
        TurnOrderActivity turn = openTurnOrder();
        @SuppressWarnings("unchecked")
        List<TurnOrderDriverSelect> choices = (List<TurnOrderDriverSelect>) field(TurnOrderActivity.class, "selectArrayList").get(turn);
        // The selection callback does nothing; only the list's drawing is under test.
        ListView list = PopupWindowUtils.getDriverFilterPopupWindow(turn, choices, position -> { })
                .getContentView().findViewById(R.id.lv_driver);
        // Laid out by hand because the popup is never shown, and an unlaid-out ListView has no
        // child rows to inspect.
        layOut(list);
        // The check moves to the second choice; the list redraws in the rows it has.
        choices.get(0).isChecked = false;
        choices.get(1).isChecked = true;
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        layOut(list);
        // Row 0 lost its check image and row 1 gained one, so a redrawn row does not keep an image
        // from before.
        assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.checkImageView)).getDrawable());
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.checkImageView)).getDrawable());
    }

    // ---- helpers ----

    private static void layOut(View view) {
        // Exact specs give the list a fixed 720x1280 pixel area for its rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** The refresh button, and the refresh layout's 1 s pause. */
    private static void refresh(TurnOrderActivity turn) {
        click(turn.findViewById(R.id.rl_refresh_order));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void assertCalled(Activity activity, String uri) {
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(uri, call.getDataString());
    }

    private static List<Integer> ids(List<DriverData.WaimaiOrder> orders) {
        List<Integer> ids = new ArrayList<>();
        for (DriverData.WaimaiOrder o : orders) ids.add(o.id);
        return ids;
    }

    /** The screen the new-transfer dialog opens; the device's geocoder knows 李四's spot. */
    private static TurnOrderDetailActivity openDetail(String orderCode) throws Exception {
        return openDetail(orderCode, HANDOVER_ADDRESS);
    }

    /** As {@link #openDetail(String)}, with the address the geocoder finds there (null: none). */
    private static TurnOrderDetailActivity openDetail(String orderCode, String found) throws Exception {
        Intent intent = new Intent(app(), TurnOrderDetailActivity.class).putExtra("driver", orderCode);
        ActivityController<TurnOrderDetailActivity> controller =
                Robolectric.buildActivity(TurnOrderDetailActivity.class, intent).create();
        // Before the looper runs again, so before the reply starts the lookup.
        Address address = new Address(Locale.CHINA);
        // In the null case this address is never used, because the geocoder is given an empty list
        // instead.
        address.setAddressLine(0, found);
        // Reaches through two private fields, the activity's GeocodeSearch and that object's
        // Geocoder, so these names must match the fields exactly.
        Object search = field(TurnOrderDetailActivity.class, "geocodeSearch").get(controller.get());
        shadowOf((Geocoder) field(GeocodeSearch.class, "geocoder").get(search))
                .setFromLocation(found == null ? Collections.emptyList() : Collections.singletonList(address));
        // create() has already run; these are the remaining steps that setup() would perform after
        // it.
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** For 张三's order WM5004, started as the order list's transfer button does, with a fix at his seed spot. */
    private static TurnOrderActivity openTurnOrder() throws InterruptedException {
        // The fix is simulated before the screen is built, so it is available when the screen asks
        // for a location.
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(fix(22.8190, 108.3600));
        Intent intent = new Intent(app(), TurnOrderActivity.class)
                .putExtra("driver", "5004").putExtra("code", "WM5004");
        TurnOrderActivity turn = Robolectric.buildActivity(TurnOrderActivity.class, intent).setup().get();
        settle();
        return turn;
    }

    /** Taps the first rider of the list and opens the confirm screen it starts. */
    private ConfirmTurnOrderActivity openConfirm(TurnOrderActivity turn) throws Exception {
        click(row(turn, 0));
        // peek, not get, leaves the intent queued, because the confirming test later takes it to
        // deliver the result.
        Intent intent = shadowOf(turn).peekNextStartedActivityForResult().intent;
        // The confirm screen receives the order id 5004, not the order code WM5004.
        assertEquals("5004", intent.getStringExtra("code"));
        return Robolectric.buildActivity(ConfirmTurnOrderActivity.class, intent).setup().get();
    }

    /** The rider row at this position of the list, scrolled into view. */
    private static View row(TurnOrderActivity turn, int position) {
        return rowAt(turn.findViewById(R.id.driver_recyclerview), position);
    }

    private static List<String> names(TurnOrderActivity turn) {
        RecyclerView list = turn.findViewById(R.id.driver_recyclerview);
        List<String> names = new ArrayList<>();
        // Each row is read through row(), which scrolls it into view first, because rows off
        // screen have no view.
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            names.add(text(row(turn, p), R.id.tv_driver_name));
        }
        return names;
    }
}
