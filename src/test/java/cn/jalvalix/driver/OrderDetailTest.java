/*
 * Robolectric tests that log in as a rider against the fake backend, open the take-out and errand
 * detail screens, and check what they show and what their taps start. A screen is reached either
 * by tapping a main-screen row (fromRow), which replays the intent the row queued, or by building
 * it directly with the order id in the "driver" extra (show). Both wait with settle for the server
 * reply before any view is read. Taps are checked through the next intent the shadowed activity
 * queued. Address rows start RideRouteActivity, which mapOpened creates to capture the geo: URI it
 * forwards to a map app.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;


import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import backend.DriverData;
import cn.jalvalix.driver.activity.DeliveryOrderDetailActivity;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.activity.OrderDetailActivity;
import cn.jalvalix.driver.activity.RideRouteActivity;

/** The take-out and errand detail screens, their call buttons and the riding route to an address. */
public class OrderDetailTest extends AppTest {

    /**
     * Set by open(); fromRow taps this screen's rows and reads the intents it queued, so open must
     * run before fromRow.
     */
    private MainActivity main;

    @Test
    public void takeOutDetailFromAListRowShowsTheOrder() throws Exception {
        open();
        // Row WM5001 sits in the first tab, the new orders, and opens the take-out detail screen
        // for order 5001.
        OrderDetailActivity detail = fromRow(0, "WM5001", OrderDetailActivity.class);
        assertEquals("味香园快餐", text(detail, R.id.tv_shop_name));
        assertEquals("青秀区民族大道88号", text(detail, R.id.tv_shop_address));
        assertEquals("陈 女士", text(detail, R.id.tv_customer_name));
        assertEquals("青秀区金湖路26号3栋1单元602", text(detail, R.id.tv_customer_address));
        // The app has no fix, so from the rider's stored position (22.8190, 108.3600) to the shop.
        assertEquals("725米", text(detail, R.id.tv_order_distance));
        assertEquals("2300米", text(detail, R.id.tv_distance));
        assertEquals("¥4.5", text(detail, R.id.tv_order_earn));
        assertEquals("47.0元", text(detail, R.id.tv_order_price));
        assertEquals("少放辣", text(detail, R.id.tv_order_remark));
        // The minutes depend on the order's due time and the current clock, so the pattern accepts
        // 30 to 38 rather than one value.
        assertTrue(text(detail, R.id.tv_remaining_time).matches("期望3[0-8]分钟送达"));
        LinearLayout goods = detail.findViewById(R.id.ll_order_contain);
        assertEquals(3, goods.getChildCount());
        assertEquals("香辣鸡腿饭 (大份) 加蛋", text(goods.getChildAt(0), R.id.tv_order_goods_name));
        assertEquals("x2", text(goods.getChildAt(0), R.id.tv_order_goods_num));
        assertEquals(View.GONE, goods.getChildAt(0).findViewById(R.id.tv_order_goods_act).getVisibility());
        // Only the third goods row has a promotion text, so its extra line is visible while the
        // first row's stays gone.
        assertEquals(View.VISIBLE, goods.getChildAt(2).findViewById(R.id.tv_order_goods_act).getVisibility());
        assertEquals("赠品: 可乐1罐", text(goods.getChildAt(2), R.id.tv_order_goods_act));

        // A booked order shows its time, a finished one that it is done.
        detail = fromRow(0, "WM5002", OrderDetailActivity.class);
        // Characters 11 to 15 of the stored booking time are the part the screen is expected to
        // show after the label.
        assertEquals("预约送达时间：" + server.data().waimaiOrder(5002).bookTime.substring(11, 16),
                text(detail, R.id.tv_remaining_time));
        // Order 5010 is opened by id, as a history row would open it, rather than from a tab row.
        assertEquals("订单已完成", text(show(OrderDetailActivity.class, "5010"), R.id.tv_remaining_time));
    }

    @Test
    public void errandDetailShowsBothPartiesGoodsIncomeAndTimes() throws Exception {
        open();
        // Switches the main screen to errand mode and then to the second tab, where errand 7003 is
        // listed.
        clickAndSettle(main.findViewById(R.id.tv_paotui));
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
        settle();
        DeliveryOrderDetailActivity detail = fromRow(1, "PT7003", DeliveryOrderDetailActivity.class);
        DriverData.PaotuiOrder order = server.data().paotuiOrder(7003);
        assertEquals("鲜果时光", text(detail, R.id.tv_shop_name));
        assertEquals("西乡塘区朝阳路55号", text(detail, R.id.tv_shop_address));
        assertEquals("李  女士", text(detail, R.id.tv_customer_name));
        assertEquals("西乡塘区朝阳路80号", text(detail, R.id.tv_customer_address));
        assertEquals("13900000024", text(detail, R.id.tv_customer_mobile));
        assertEquals("芒果两斤", text(detail, R.id.tv_good_description));
        assertEquals("预估商品费: 40元", text(detail, R.id.tv_order_price));
        assertEquals("¥7", text(detail, R.id.tv_order_earn));
        assertEquals("2元", text(detail, R.id.tv_order_tips));
        // The screen shows both times as the server sends them, so they are compared with the
        // stored strings.
        assertEquals(order.createTime, text(detail, R.id.tv_order_send_time));
        assertEquals(order.overTime, text(detail, R.id.tv_possible_send_time));
        // Due in 25 minutes.
        assertTrue(text(detail, R.id.tv_remaining_time).matches("期待2[0-5]分钟送达"));

        // The server knows no order 7999, so the screen toasts and keeps no order.
        DeliveryOrderDetailActivity missing = show(DeliveryOrderDetailActivity.class, "7999");
        assertTrue(ShadowToast.showedToast("订单不存在"));
        // With no order loaded, its address rows open nothing.
        clickAndSettle(missing.findViewById(R.id.rl_to_address));
        assertTrue(ShadowToast.showedToast("数据异常"));
        // A null next intent shows the tap started no route screen.
        assertNull(shadowOf(missing).getNextStartedActivity());
    }

    @Test
    public void detailScreensDialTheShopAndTheCustomer() throws Exception {
        open();
        OrderDetailActivity takeOut = show(OrderDetailActivity.class, "5004");
        // Each phone icon queues an intent whose data is a tel: URI of that party's number, which
        // started() hands back.
        assertEquals("tel:07715550201", started(takeOut, R.id.iv_shop_call_phone).getDataString());
        assertEquals("tel:13900000014", started(takeOut, R.id.iv_customer_call_phone).getDataString());
        DeliveryOrderDetailActivity errand = show(DeliveryOrderDetailActivity.class, "7004");
        assertEquals("tel:13900000025", started(errand, R.id.iv_shop_call_phone).getDataString());
        assertEquals("tel:13900000026", started(errand, R.id.iv_customer_call_phone).getDataString());
    }

    @Test
    public void addressesOpenTheRidingRouteInTheMapApp() throws Exception {
        open();
        OrderDetailActivity takeOut = show(OrderDetailActivity.class, "5004");
        // The shop address row labels the map point with its URI-encoded address after q=. The
        // customer row below passes coordinates only.
        assertEquals("geo:22.8172,108.3668?q=22.8172,108.3668(" + Uri.encode("青秀区民族大道88号") + ")",
                mapOpened(started(takeOut, R.id.linearlayout_shop_address)));
        assertEquals("geo:22.8160,108.3550?q=22.8160,108.3550",
                mapOpened(started(takeOut, R.id.rl_to_address)));
        DeliveryOrderDetailActivity errand = show(DeliveryOrderDetailActivity.class, "7004");
        // For errands both ends are plain coordinates: rl_from_address is the pickup point and
        // rl_to_address the drop-off.
        assertEquals("geo:22.8220,108.3480?q=22.8220,108.3480", mapOpened(started(errand, R.id.rl_from_address)));
        assertEquals("geo:22.8050,108.3720?q=22.8050,108.3720", mapOpened(started(errand, R.id.rl_to_address)));
    }

    @Test
    public void theShopDistanceIsFromTheFixTheAppSends() throws Exception {
        open();
        // The stored lat and lng preferences act as the rider's fix. From (22.8300, 108.3700) to
        // the shop at (22.8172, 108.3668) is about 1423 m of latitude and 328 m of longitude, so
        // about 1461 m.
        prefs().edit().putString("lat", "22.8300").putString("lng", "108.3700").commit();
        assertEquals("1461米", text(show(OrderDetailActivity.class, "5001"), R.id.tv_order_distance));
    }

    @Test
    public void aRouteWithoutCoordinatesOpensNoMap() throws Exception {
        open();
        // Direct edits to the server's data are made holding its lock, as everywhere else in these
        // tests.
        synchronized (server.data()) {
            server.data().paotuiOrder(7004).fromLat = null;
        }
        DeliveryOrderDetailActivity errand = show(DeliveryOrderDetailActivity.class, "7004");
        // Only create() is run, because RideRouteActivity decides, toasts and finishes during
        // creation.
        RideRouteActivity route = Robolectric.buildActivity(RideRouteActivity.class,
                started(errand, R.id.rl_from_address)).create().get();
        assertTrue(ShadowToast.showedToast("没有目的地坐标"));
        assertNull(shadowOf(route).getNextStartedActivity());
        // Without a pickup latitude it toasts, starts no map, and still finishes.
        assertTrue(route.isFinishing());
    }

    @Test
    public void anotherRidersOrderIsRefusedAndItsButtonsDoNothing() throws Exception {
        open();
        // Order 5008 belongs to another rider, so the screen refuses it and leaves its fields
        // empty.
        OrderDetailActivity detail = show(OrderDetailActivity.class, "5008");
        assertTrue(ShadowToast.showedToast("这不是您的订单"));
        assertEquals("", text(detail, R.id.tv_shop_name));
        clickAndSettle(detail.findViewById(R.id.iv_shop_call_phone));
        // With no order loaded, the call button toasts instead of dialing.
        assertTrue(ShadowToast.showedToast("数据异常"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Logs in and waits for the main screen's first replies. */
    private void open() throws InterruptedException {
        main = logIn(MainActivity.class);
        settle();
    }

    /** Opens a detail screen for an order id, as the list and history rows do, and waits for its reply. */
    private static <T extends Activity> T show(Class<T> screen, String id) throws InterruptedException {
        // The order id travels in the "driver" extra, the same key the list rows put it under.
        Intent intent = new Intent(app(), screen).putExtra("driver", id);
        // setup() runs create, start and resume, so the screen sends its request; settle then
        // waits for the reply.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps a row of a main-screen tab and builds the detail screen it starts. */
    private <T extends Activity> T fromRow(int tab, String code, Class<T> screen) throws InterruptedException {
        clickAndSettle(row(main, tab, code).findViewById(R.id.ll_to_order_detail));
        Intent intent;
        // Intents queued earlier on main, such as screens started at login, are skipped until one
        // targets screen. The loop expects the row tap to have queued one.
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
        // The matched intent is replayed into a new activity, so the screen gets exactly the
        // extras the row put in.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps a view and returns what the screen started. */
    private static Intent started(Activity activity, int id) throws InterruptedException {
        clickAndSettle(activity.findViewById(id));
        // Null when the tap started nothing, which the refusal checks rely on.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs RideRouteActivity for the intent and returns the geo: URI it hands to the map app. */
    private static String mapOpened(Intent routeIntent) {
        // Address rows must go through RideRouteActivity rather than open the map directly.
        assertEquals(RideRouteActivity.class.getName(), routeIntent.getComponent().getClassName());
        RideRouteActivity route = Robolectric.buildActivity(RideRouteActivity.class, routeIntent).create().get();
        // The route screen finishes during create after handing off; the map receives an
        // ACTION_VIEW intent with the geo: URI as data.
        assertTrue(route.isFinishing());
        Intent map = shadowOf(route).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        return map.getDataString();
    }
}
