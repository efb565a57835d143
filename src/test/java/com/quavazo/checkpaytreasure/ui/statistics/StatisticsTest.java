/*
 * Drives the statistics screen under Robolectric: each test stores records with the helpers of
 * AppTest and OverTimeTest, opens StatisticsActivity from the home page, then waits for the
 * figures the screen loads. open and page reach the screen and one of its fragments, and drag
 * makes the finger gestures that page the list.
 */
package com.quavazo.checkpaytreasure.ui.statistics;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.feichang.base.tools.SpUtil;
import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.overtime.OverTimeTest;
import com.quavazo.checkpaytreasure.widget.EnhanceTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.Arrays;

import static com.quavazo.checkpaytreasure.ui.overtime.OverTimeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Statistics: header, paged list with refresh and load-more, the 记月工资 tab, month changes. */
public class StatisticsTest extends AppTest {

    static StatisticsActivity open(int viewId) {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        OverTimeTest.overtimeTab(home).getView().findViewById(viewId).performClick();
        settle();
        // The screen is built from the intent the click tried to start, so it receives the same
        // extras it gets in the app.
        return Robolectric.buildActivity(StatisticsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static View page(StatisticsActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        // Reached when no attached fragment is of that type; the message names the class.
        throw new AssertionError(type.getName());
    }

    /** Scrolls the list to the row, then drags a finger over the refresh layout from y0 to y1. */
    static void drag(RecyclerView list, int row, float y0, float y1) {
        list.scrollToPosition(row);
        settle();
        View view = (View) list.getParent();
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y0, 0));
        // Four moves at equal steps: from 600 to 100 they land at 475, 350, 225 and 100, an upward
        // pull that asks for the next page, while 100 to 600 pulls down to refresh.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, y1, 0));
    }

    /**
     * The tall screen lets row 2 be laid out, so findViewHolderForAdapterPosition finds it.
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp")
    public void overtimeStatisticsAndMonthlyWage() {
        String token = login("13800000805");
        OverTimeTest.setPolicy(token);
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // Two overtime records on the first two days of this month, 2.5 hours and 4 hours, as the
        // 6.5-hour total below shows.
        OverTimeTest.record(token, first.toString(), "2.5", "1", "1");
        OverTimeTest.record(token, first.plusDays(1).toString(), "4", "4", "2");
        StatisticsActivity stats = open(R.id.rl_statistics_work);
        TabLayout tabs = ((EnhanceTabLayout) stats.findViewById(R.id.statistics_tab_layout)).getTabLayout();
        assertEquals("记月工资", tabs.getTabAt(1).getText().toString());
        View overtime = page(stats, OverTimeStatisticFragment.class);
        // 235 yuan is the 4 hours at the 40 yuan rate of row 2 (160) plus 75 for the first day's
        // 2.5 hours.
        waitFor(() -> text(overtime, R.id.tv_income).equals("235元"));
        assertEquals(first.getMonthValue() + "月总加班天数2天，总加班时长6.5小时", text(overtime, R.id.tv_summary));
        assertEquals("1天 1天", text(overtime, R.id.tv_moon_num) + " " + text(overtime, R.id.tv_night_num));
        RecyclerView list = overtime.findViewById(R.id.item_recycle_view);
        // Two records give 4 rows and an empty month gives 2, so two rows are not records and the
        // records start at position 1.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        settle();
        assertTrue(texts(list.findViewHolderForAdapterPosition(2).itemView)
                .containsAll(Arrays.asList("2倍 - 40元/小时", "周末", "￥160", "4小时")));

        tabs.getTabAt(1).select();
        settle();
        View monthly = page(stats, MonthlySalaryFragment.class);
        // 3715 is the basic 3480 plus the 235 of overtime.
        waitFor(() -> text(monthly, R.id.tv_income).equals("3715元"));
        assertEquals("￥3480 ￥235", text(monthly, R.id.tv_basic_wage) + " " + text(monthly, R.id.tv_over_wage));

        stats.findViewById(R.id.iv_left).performClick();
        // The previous month has no records: only the basic wage is left, and the list keeps just
        // its two non-record rows.
        waitFor(() -> text(monthly, R.id.tv_income).equals("3480元") && text(overtime, R.id.tv_income).equals("0元"));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        LocalDate last = first.minusMonths(1);
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", text(stats.findViewById(R.id.tv_bar_title), R.id.tv_bar_title));
        stats.findViewById(R.id.iv_right).performClick();
        waitFor(() -> text(monthly, R.id.tv_income).equals("3715元") && list.getAdapter().getItemCount() == 4);

        stats.findViewById(R.id.tv_bar_title).performClick();
        // The title opens a month picker; February 2020 holds no records of this test.
        com.quavazo.checkpaytreasure.ui.overtime.PatchWorkTest.pickMonth(2020, 2);
        waitFor(() -> text(monthly, R.id.tv_over_wage).equals("￥0") && text(overtime, R.id.tv_summary).startsWith("2月总加班天数0天"));
        assertEquals("2020年2月", text(stats.findViewById(R.id.tv_bar_title), R.id.tv_bar_title));
    }

    @Test
    public void hourlyStatisticsPageAndRefresh() {
        String token = login("13800000806");
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // Eleven days, each with its own hourly wage of 11 to 21 yuan effective that day and one
        // hour worked; the eleventh day always falls inside this month.
        for (int d = 0; d < 11; d++) {
            String day = first.plusDays(d).toString();
            call("PUT", "wHour/updateHourWage", token, "{\"hourWages\":\"" + (11 + d) + "\",\"effectTime\":\"" + day + "\"}");
            call("POST", "wRecordHour/saveHourTodayWork", token, "{\"workDate\":\"" + day + "\",\"overTime\":\"1\",\"workType\":\"1\"}");
        }
        // work_mode 2 switches the screen to the hourly mode, with no tabs and the 小时工收入 label.
        new SpUtil(com.quavazo.checkpaytreasure.MyApplication.getInstance(), "sputil").setValue("work_mode", "2");
        StatisticsActivity stats = open(R.id.ll_income);
        assertEquals(View.GONE, stats.findViewById(R.id.statistics_tab_layout).getVisibility());
        View overtime = page(stats, OverTimeStatisticFragment.class);
        // 176 = 11 + 12 + ... + 21, one hour at each day's own rate.
        waitFor(() -> text(overtime, R.id.tv_income).equals("176元"));
        assertEquals("小时工收入", text(overtime, R.id.tv_income_type));
        assertEquals(first.getMonthValue() + "月小时工工作天数11天，总时长11小时", text(overtime, R.id.tv_summary));
        RecyclerView list = overtime.findViewById(R.id.item_recycle_view);
        // 12 rows hold ten of the eleven records, so the first load brings ten.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        settle();
        assertTrue(texts(list.findViewHolderForAdapterPosition(1).itemView).contains("11元/小时"));

        // Pulling up at the bottom loads the eleventh record; the second pull finds no more, and
        // the count stays 13.
        drag(list, 11, 600, 100);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        drag(list, 12, 600, 100);
        settle();
        assertEquals(13, list.getAdapter().getItemCount());
        // Pulling down at the top refreshes back to the first page, after which load-more works
        // again.
        drag(list, 0, 100, 600);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        drag(list, 11, 600, 100);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        settle();
        // Row 11 holds the eleventh record, the day with the 21 yuan rate.
        assertTrue(texts(list.findViewHolderForAdapterPosition(11).itemView).contains("21元/小时"));
    }
}
