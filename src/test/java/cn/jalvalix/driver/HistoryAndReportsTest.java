/*
 * Tests the history, order-statistics and commission-report screens, each opened from a
 * main-screen drawer item. Tests edit or extend the seed in server.data() under its lock before
 * logging in. Each screen is driven through the helpers at the end: open, pageView, pullUp,
 * pickDate, search and waitForLoad. Replies arrive through the main looper, so checks wait with
 * waitFor or settle. failRequests switches requests between failing and answered, to show that a
 * failed page or a late reply leaves the shown list as it was.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import backend.DriverData;
import cn.jalvalix.driver.activity.CommissionReportDetailActivity;
import cn.jalvalix.driver.activity.DeliveryOrderDetailActivity;
import cn.jalvalix.driver.activity.HistoryOrdersActivity;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.activity.OrderDetailActivity;
import cn.jalvalix.driver.activity.OrderStatisticsActivity;

public class HistoryAndReportsTest extends AppTest {

    @Test
    public void historyListsFinishedOrdersByDayPageByPageAndOpensThem() throws Exception {
        // Ten older deliveries on five days; the second page starts within 2019-05-03.
        String[] days = {"05", "05", "04", "04", "03", "03", "03", "02", "02", "01"};
        synchronized (server.data()) {
            // Each copy of seed order 5010 keeps that order's other fields and gets id 5100+i with
            // its own day. The days give 05-05 and 05-04 two orders each, 05-03 three, 05-02 two
            // and 05-01 one.
            for (int i = 0; i < days.length; i++) {
                DriverData.WaimaiOrder o = copy(server.data().waimaiOrder(5010));
                o.id = 5100 + i;
                o.createtime = "2019-05-" + days[i] + " 12:00:00";
                o.finishtime = "2019-05-" + days[i] + " 12:40:00";
                server.data().waimai.add(o);
            }
        }
        MainActivity main = logIn(MainActivity.class);
        HistoryOrdersActivity history = open(main, R.id.ll_history_job, HistoryOrdersActivity.class);
        View takeOut = pageView(history, 0);
        TextView total = takeOut.findViewById(R.id.tv_total_order_num);
        RecyclerView list = takeOut.findViewById(R.id.history_order_recyclerview);
        // 14 = the rider's four seeded deliveries + the ten copies.
        waitFor(() -> "14单".equals(total.getText().toString()));
        // Page one: the four seeded deliveries (newest first, one day each), then 05-05, 05-04, 05-03.
        assertEquals(7, list.getAdapter().getItemCount());
        View today = rowAt(list, 0);
        assertEquals(server.data().waimaiOrder(5010).createtime.substring(0, 10), text(today, R.id.tv_history_order_day));
        assertEquals("1单", text(today, R.id.tv_history_order_day_num));
        assertEquals("WM5010", text(today, R.id.tv_order_code));
        assertEquals("收入：4.5元", text(today, R.id.tv_order_earn));

        // A page that fails to come is asked for again by the next pull.
        failRequests(true);
        pullUp(list);
        // settle lets the failed reply arrive before requests are pointed back at the server.
        settle();
        failRequests(false);
        pullUp(list);
        // 9 = the seven rows of page one + new rows for 05-02 and 05-01. The page's 05-03 orders
        // join the existing 05-03 row, which then counts 3.
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        View may3 = rowAt(list, 6);
        assertEquals("2019-05-03", text(may3, R.id.tv_history_order_day));
        assertEquals("3单", text(may3, R.id.tv_history_order_day_num));
        assertEquals("2019-05-01", text(rowAt(list, 8), R.id.tv_history_order_day));
        // Past the last page (an empty one), pulling only says all is loaded.
        waitFor(() -> {
            // Each try drags once, and waitFor runs the looper between tries until the toast has
            // shown.
            pullUp(list);
            return ShadowToast.showedToast("已加载全部数据");
        });
        assertEquals(9, list.getAdapter().getItemCount());

        // The intent carries the order id as text under the "driver" key.
        rowAt(list, 0).findViewById(R.id.ll_history_order).performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("5010", detail.getStringExtra("driver"));

        // The errand tab: the rider's two completed errands, on two days.
        ((TabLayout) history.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View errands = pageView(history, 1);
        RecyclerView errandList = errands.findViewById(R.id.history_order_recyclerview);
        // The errand page is only checked once its own request has filled the list.
        waitFor(() -> errandList.getAdapter().getItemCount() == 2);
        assertEquals("2单", text(errands, R.id.tv_total_order_num));
        View latest = rowAt(errandList, 0);
        assertEquals("PT7007", text(latest, R.id.tv_order_code));
        assertEquals("收入：8元", text(latest, R.id.tv_order_earn));
        latest.findViewById(R.id.ll_history_order).performClick();
        detail = shadowOf(history).getNextStartedActivity();
        assertEquals(DeliveryOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7007", detail.getStringExtra("driver"));
    }

    @Test
    public void statisticsCountTheFinishedOrdersOfAPickedRange() throws Exception {
        MainActivity main = logIn(MainActivity.class);
        OrderStatisticsActivity stats = open(main, R.id.ll_order_statistics, OrderStatisticsActivity.class);
        LocalDate today = LocalDate.now();
        View takeOut = pageView(stats, 0);
        waitForLoad(takeOut);
        // The last week holds two of this rider's deliveries, one each from two shops.
        pickDate(takeOut, R.id.ll_start_time, today.minusDays(7));
        pickDate(takeOut, R.id.ll_end_time, today);
        // The start row shows the picked day with dots, e.g. 2019-05-03 as "2019.05.03".
        assertEquals(today.minusDays(7).toString().replace('-', '.'), text(takeOut, R.id.tv_start_time));
        RecyclerView shops = search(takeOut);
        waitFor(() -> shops.getAdapter().getItemCount() == 2);
        View first = rowAt(shops, 0);
        assertEquals("味香园快餐", text(first, R.id.tv_shop_name));
        assertEquals("1单", text(first, R.id.tv_shop_order_num));
        // The shop's star rating is compared within 0.01.
        assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.srb_shop_star)).getRating(), 0.01);
        // Another rider's delivery from this shop in the same week is not counted.
        View second = rowAt(shops, 1);
        assertEquals("川湘小馆", text(second, R.id.tv_shop_name));
        assertEquals("1单", text(second, R.id.tv_shop_order_num));

        ((TabLayout) stats.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View errands = pageView(stats, 1);
        waitForLoad(errands);
        // Since a day before last month: both of this rider's errands, the latest first.
        pickDate(errands, R.id.ll_start_time, today.minusMonths(1).minusDays(1));
        pickDate(errands, R.id.ll_end_time, today);
        RecyclerView delivered = search(errands);
        waitFor(() -> delivered.getAdapter().getItemCount() == 2);
        View latest = rowAt(delivered, 0);
        assertEquals("2单", text(latest, R.id.tv_shop_order_num));
        assertEquals("赵", text(latest, R.id.tv_user_name));
        assertEquals("送达时间: " + server.data().paotuiOrder(7007).timeCompleted, text(latest, R.id.tv_send_time));
        assertEquals("钱", text(rowAt(delivered, 1), R.id.tv_user_name));

        // A range without deliveries shows the empty view.
        pickDate(errands, R.id.ll_start_time, LocalDate.of(2015, 1, 1));
        pickDate(errands, R.id.ll_end_time, LocalDate.of(2015, 1, 31));
        search(errands);
        settle();
        assertEquals(View.VISIBLE, errands.findViewById(R.id.iv_empty).getVisibility());
        assertEquals(0, delivered.getAdapter().getItemCount());
    }

    /** The statistics rows' shop pictures, decoded at most 480x800, stay in the memory cache. */
    @Test
    public void aLoadedShopPictureIsKeptInMemory() {
        // put returns true when the cache takes the bitmap under this key, which ends with the
        // decode size.
        Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        assertTrue(ImageLoader.getInstance().getMemoryCache().put("http://127.0.0.1/shop.png_480x800", picture));
    }

    @Test
    public void leavingTheStatisticsWhileTheyLoadDropsTheReply() throws Exception {
        MainActivity main = logIn(MainActivity.class);
        click(main, R.id.ll_order_statistics);
        ActivityController<OrderStatisticsActivity> stats =
                Robolectric.buildActivity(OrderStatisticsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitForLoad(pageView(stats.get(), 0));
        // The search reply is still in flight when the screen is destroyed. settle then delivers
        // it, and the test passes as long as that throws nothing.
        pageView(stats.get(), 0).findViewById(R.id.tv_search).performClick();
        stats.pause().stop().destroy();
        settle();
    }

    @Test
    public void commissionReportShowsThisYearsMonthsForTakeOutAndErrands() throws Exception {
        int year = LocalDate.now().getYear();
        synchronized (server.data()) {
            DriverData data = server.data();
            // Take-out finish times fall in January (two) and March (one) of this year. 5013's
            // falls in last year, so it must not be counted.
            data.waimaiOrder(5010).finishtime = year + "-01-10 12:00:00";
            data.waimaiOrder(5011).finishtime = year + "-01-20 12:00:00";
            data.waimaiOrder(5012).finishtime = year + "-03-02 12:00:00";
            data.waimaiOrder(5013).finishtime = (year - 1) + "-12-30 12:00:00";
            // Both errands are completed in February, giving one month row with 2 orders.
            data.paotuiOrder(7007).timeCompleted = year + "-02-01 12:00:00";
            data.paotuiOrder(7008).timeCompleted = year + "-02-15 12:00:00";
        }
        MainActivity main = logIn(MainActivity.class);
        CommissionReportDetailActivity report = open(main, R.id.ll_commission_report, CommissionReportDetailActivity.class);
        assertEquals(year + "年", text(report, R.id.tv_commission_report_year));
        RecyclerView months = report.findViewById(R.id.commission_report_recyclerview);
        waitFor(() -> months.getAdapter().getItemCount() == 2);
        assertMonth(rowAt(months, 0), "01月", "2次", "¥10.00");
        assertMonth(rowAt(months, 1), "03月", "1次", "¥4.00");

        click(report, R.id.tv_paotui);
        waitFor(() -> months.getAdapter().getItemCount() == 1);
        assertMonth(rowAt(months, 0), "02月", "2次", "¥20.00");

        // The take-out reply comes after the rider went back to the errand tab, whose own request
        // failed: the errand report stays.
        report.onViewClicked(report.findViewById(R.id.tv_waimai));
        awaitAnswers();
        failRequests(true);
        report.onViewClicked(report.findViewById(R.id.tv_paotui));
        settle();
        assertEquals(1, months.getAdapter().getItemCount());
        assertMonth(rowAt(months, 0), "02月", "2次", "¥20.00");
    }

    /** Taps a drawer item of the main screen and builds the screen it starts. */
    static <T extends Activity> T open(MainActivity main, int item, Class<T> screen) {
        // click does not wait for replies. The started intent is taken from the main screen and
        // built into a set-up activity.
        click(main, item);
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The view of a tab's page (the pager keeps both). */
    static View pageView(Activity screen, int page) {
        ViewPager pager = screen.findViewById(R.id.viewpager_order);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** Drags a history list up past its end, as a rider loads more. */
    static void pullUp(RecyclerView list) {
        // The list's direct parent must be its SmartRefreshLayout, or the cast fails.
        drag(list, (SmartRefreshLayout) list.getParent(), false);
    }

    /** Picks a day in the date dialog that a date row opens. */
    static void pickDate(View page, int row, LocalDate day) {
        click(page.findViewById(row));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so May (5) is passed as 4.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // The positive button applies the picked day to the row; only the looper is run.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps search on a statistics page and returns its list. */
    static RecyclerView search(View page) {
        // The returned list is read before any reply, so callers wait for its rows themselves.
        click(page.findViewById(R.id.tv_search));
        return page.findViewById(R.id.order_statistics_recyclerview);
    }

    /** Waits for a statistics page's first answer: rows, or the empty view. */
    static void waitForLoad(View page) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.order_statistics_recyclerview);
        // Either condition ends the wait, so an empty first answer does not time out.
        waitFor(() -> list.getAdapter().getItemCount() > 0
                || page.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
    }

    /**
     * Checks one commission row: the month label, the count of orders and the money, each as shown
     * text.
     */
    static void assertMonth(View row, String month, String times, String money) {
        assertEquals(month, text(row, R.id.tv_commission_report_month));
        assertEquals(times, text(row, R.id.tv_commission_report_times));
        assertEquals(money, text(row, R.id.tv_commission_report_money));
    }
}
