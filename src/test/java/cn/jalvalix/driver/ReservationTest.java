package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.DriverData;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.activity.OrderDetailActivity;
import cn.jalvalix.driver.activity.ReservationOrderActivity;

/** The booked-orders screen opened from the main screen's drawer. */
public class ReservationTest extends AppTest {

    private ReservationOrderActivity screen;

    @Test
    public void listsBookedOrdersWithTimeAndWarningRefreshesAndPages() throws Exception {
        DriverData data = server.data();
        // Eleven more bookings of this rider, later than 5005 (one hour ahead); the last asks to cancel.
        for (int i = 1; i <= 11; i++) {
            book(5100 + i, i + 1).iscancel = i == 11 ? 1 : 0;
        }
        open();
        DriverData.WaimaiOrder first = data.waimaiOrder(5005);
        assertEquals(10, shown().size());
        assertEquals("WM5005", shown().get(0));
        View row = row(0);
        assertEquals("预约送达时间:" + first.bookTime.substring(11, 16), text(row, R.id.tv_remaining_time));
        assertEquals(View.GONE, row.findViewById(R.id.tv_warning).getVisibility());

        pull(false);
        assertEquals(Arrays.asList("WM5110", "WM5111"), shown().subList(10, 12));
        View cancelled = row(11);
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.tv_warning).getVisibility());
        assertEquals("用户已申请取消订单", text(cancelled, R.id.tv_warning));
        // Past the end the server answers an empty page; nothing is added.
        pull(false);
        assertEquals(12, shown().size());

        // Another rider takes over 5005; a pull from the top reloads from the first page.
        synchronized (data) {
            data.assignWaimai(first, data.riderById(1002));
        }
        pull(true);
        assertEquals(10, shown().size());
        assertEquals("WM5101", shown().get(0));
    }

    @Test
    public void signingInAndConfirmingPickupTakesTheOrderOffTheList() throws Exception {
        DriverData data = server.data();
        book(5101, 2).shoppersign = "0";
        open();
        assertEquals(Arrays.asList("WM5005", "WM5101"), shown());
        View row = row(1);
        assertEquals(View.GONE, row.findViewById(R.id.tv_get_order_goods).getVisibility());
        clickAndSettle(row.findViewById(R.id.tv_order_sign));
        assertTrue(ShadowToast.showedToast("签到成功"));
        assertEquals("1", data.waimaiOrder(5101).shoppersign);
        row = row(1);
        assertEquals(View.GONE, row.findViewById(R.id.tv_order_sign).getVisibility());

        clickAndSettle(row.findViewById(R.id.tv_get_order_goods));
        assertTrue(ShadowToast.showedToast("取货成功，请尽快送达"));
        assertEquals(DriverData.WAIMAI_PICKED, data.waimaiOrder(5101).status);
        assertEquals(Arrays.asList("WM5005"), shown());
    }

    @Test
    public void opensTheDetailAndDialsTheShopAndTheCustomer() throws Exception {
        open();
        View row = row(0);
        clickAndSettle(row.findViewById(R.id.ll_to_order_detail));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5005", detail.getStringExtra("driver"));

        assertEquals("tel:07715550202", dialed(screen, row.findViewById(R.id.tv_shop_call_phone)));
        assertEquals("tel:13900000015", dialed(screen, row.findViewById(R.id.iv_customer_call_phone)));
    }

    // ---- helpers ----

    /** Adds a booked order of rider 1001 waiting for pickup (signed in), a copy of 5005 booked hours ahead. */
    private DriverData.WaimaiOrder book(int id, int hours) {
        DriverData data = server.data();
        synchronized (data) {
            DriverData.WaimaiOrder o = copy(data.waimaiOrder(5005));
            o.id = id;
            o.ordercode = "WM" + id;
            o.bookTime = DriverData.format(LocalDateTime.now().plusHours(hours).withSecond(0).withNano(0));
            o.distime = o.bookTime;
            data.waimai.add(o);
            return o;
        }
    }

    /** Logs in, opens 预订单 from the drawer and waits for the first page. */
    private void open() throws InterruptedException {
        MainActivity main = logIn(MainActivity.class);
        settle();
        dropStartedActivities();
        clickAndSettle(main.findViewById(R.id.tv_reservation));
        screen = Robolectric.buildActivity(ReservationOrderActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        settle();
    }

    private RecyclerView list() {
        return screen.findViewById(R.id.order_recyclerview);
    }

    /** The order codes of the rows, scrolling through the list. */
    private List<String> shown() {
        List<String> codes = new ArrayList<>();
        for (int p = 0; p < list().getAdapter().getItemCount(); p++) {
            codes.add(text(row(p), R.id.tv_order_code));
        }
        return codes;
    }

    private View row(int position) {
        return rowAt(list(), position);
    }

    /** Pulls the list down from its top (refresh) or up from its end (next page). */
    private void pull(boolean down) throws InterruptedException {
        pull(list(), screen.findViewById(R.id.order_smart_refresh_layout), down);
    }
}
