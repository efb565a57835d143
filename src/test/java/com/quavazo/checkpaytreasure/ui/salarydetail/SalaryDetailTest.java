/*
 * Robolectric test for the monthly salary slip reached from a month cell on the home page. It
 * seeds a name, a monthly wage policy, an hourly wage policy and overtime records for YEAR through
 * server calls. It then opens the January and February slips and checks the total, one tab and
 * page per wage template, each page's rows, and the styling of the total row. It also checks that
 * opening a slip clears its "new" mark and that a month with a single template hides the tab
 * strip.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.feichang.base.tools.SpUtil;
import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.MyApplication;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.homepage.HomeTest;
import com.quavazo.checkpaytreasure.widget.EnhanceTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Salary slip of a month, from a month cell on the home page (a tall screen shows every row). */
@Config(qualifiers = "h1000dp")
public class SalaryDetailTest extends AppTest {

    /**
     * YEAR is shared with HomeTest so that the records fall in the year whose month cells the home
     * page shows.
     */
    static final int YEAR = HomeTest.YEAR;

    /**
     * book is the endpoint path, which selects the monthly or the hourly record book. workType is
     * always "1". When policyType is null the key is left out, as the hourly book requires.
     */
    private static void record(String token, String book, String day, String hours, String policyType) {
        call("POST", book, token, "{\"workDate\":\"" + YEAR + "-" + day + "\",\"overTime\":\"" + hours
                + "\",\"workType\":\"1\"" + (policyType == null ? "" : ",\"policyType\":\"" + policyType + "\"") + "}");
    }

    /** Opens the slip of the month cell as a user does: the cell's intent started as an activity. */
    private static SalaryDetailActivity open(HomePageActivity home, int month) {
        // HomeTest cells are indexed from 0, so January is cell 0.
        HomeTest.cell(home, month - 1).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        SalaryDetailActivity a = Robolectric.buildActivity(SalaryDetailActivity.class, intent).setup().get();
        // The pager gets its adapter only once the slip data has loaded.
        waitFor(() -> ((ViewPager) a.findViewById(R.id.vp_salary)).getAdapter() != null);
        return a;
    }

    /** Header and row texts of a slip page. */
    private static List<String> page(Fragment f) {
        RecyclerView rv = f.getView().findViewById(R.id.rv_salary_detail);
        // The wait holds until every adapter row is laid out as a child, so texts collects all
        // rows. The tall-screen qualifier lets every row fit on screen.
        waitFor(() -> rv.getChildCount() == rv.getAdapter().getItemCount());
        return texts(rv);
    }

    @Test
    public void slipShowsOnePagePerTemplateWithFiguresFromTheBooks() {
        String token = login("13800060001");
        // This sets the name that appears on the slip.
        call("PUT", "user/identityAuthenth", token, "{\"name\":\"张三\",\"idcard\":\"110105199003071239\","
                + "\"sex\":\"男\",\"nation\":\"汉\",\"address\":\"北京市\"}");
        // The monthly policy, effective from 1 January of YEAR, pays 3000 a month plus 30, 40 and
        // 60 per hour for the three overtime types.
        call("PUT", "wMonth/updateMonthWage", token, "{\"monthWages\":\"3000\",\"hourWages\":\"17.24\","
                + "\"workTimes\":\"1.5\",\"workWages\":\"30\",\"weekendTimes\":\"2\",\"weekendWages\":\"40\","
                + "\"holidayTimes\":\"3\",\"holidayWages\":\"60\",\"effectTime\":\"" + YEAR + "-01-01\"}");
        call("PUT", "wHour/updateHourWage", token, "{\"hourWages\":\"20\",\"effectTime\":\"" + YEAR + "-01-01\"}");
        // January gets 2.5 h of type 1 and 2 h of type 2 in the monthly book, and 4 h in the
        // hourly book. February gets only 1 h of type 3.
        record(token, "wRecordMonth/saveMonthTodayWork", "01-05", "2.5", "1");
        record(token, "wRecordMonth/saveMonthTodayWork", "01-10", "2", "2");
        record(token, "wRecordHour/saveHourTodayWork", "01-06", "4", null);
        record(token, "wRecordMonth/saveMonthTodayWork", "02-03", "1", "3");
        // The card status is stored before the home activity is built, so the value is already in
        // place during its setup.
        new SpUtil(MyApplication.getInstance(), "sputil").setValue("cardstatus", "1");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();

        SalaryDetailActivity a = open(home, 1);
        assertEquals(YEAR + "年1月", ((TextView) a.findViewById(R.id.tv_bar_title)).getText().toString());
        // the title stands level with the back arrow below the status bar's padding
        View title = a.findViewById(R.id.tv_bar_title), back = a.findViewById(R.id.iv_back);
        assertTrue(back.getTop() > 0 && title.getTop() == back.getTop() && title.getBottom() == back.getBottom());
        assertEquals("张三", ((TextView) a.findViewById(R.id.user_name)).getText().toString());
        // 2.5 h × 30 + 2 h × 40 = 155 overtime, + 3000 month wage; 4 h × 20 = 80 hourly
        assertEquals("3235", ((TextView) a.findViewById(R.id.tv_money)).getText().toString());
        // January has records in both books, so there are two templates, and the tab strip shows
        // one tab per template.
        EnhanceTabLayout tabs = a.findViewById(R.id.salary_tab_layout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        TabLayout strip = tabs.getTabLayout();
        assertEquals(2, strip.getTabCount());
        assertEquals("加班工资", strip.getTabAt(0).getText().toString());
        assertEquals("小时工工资", strip.getTabAt(1).getText().toString());
        ViewPager pager = a.findViewById(R.id.vp_salary);
        SalaryDetailActivity.MyAdapter adapter = (SalaryDetailActivity.MyAdapter) pager.getAdapter();
        // The overtime hours are 4.5 = 2.5 + 2. The paid figure is 3155 = 3000 + 155, and adding
        // the hourly 80 gives the header total of 3235.
        assertEquals(Arrays.asList("示范电子有限公司", "生产操作员", "月工资", "3000", "加班时长", "4.5",
                "加班工资", "155", "实发工资", "3155"), page(adapter.getItem(0)));
        assertEquals(Arrays.asList("示范电子有限公司", "生产操作员", "工时", "4", "时薪", "20", "实发工资", "80"),
                page(adapter.getItem(1)));
        // the total row (the last) stands out: orange, without the divider line
        RecyclerView rows = adapter.getItem(1).getView().findViewById(R.id.rv_salary_detail);
        // The hourly page has four rows, and the last one, at index 3, is the total row.
        View total = rows.getChildAt(3), rate = rows.getChildAt(2);
        assertEquals(0xFFF86524, ((TextView) total.findViewById(R.id.tv_value)).getCurrentTextColor());
        assertEquals(View.GONE, total.findViewById(R.id.tv_line).getVisibility());
        assertEquals(View.VISIBLE, rate.findViewById(R.id.tv_line).getVisibility());
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());

        // opening the slip cleared its "new" mark; a month with one template hides the tab strip
        assertEquals("0", call("GET", "wages/getAllYearWages?year=" + YEAR, token, null)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("isNew").getAsString());
        // February has records only in the monthly book, so there is one template and the tab
        // strip is hidden.
        SalaryDetailActivity feb = open(home, 2);
        assertEquals(YEAR + "年2月", ((TextView) feb.findViewById(R.id.tv_bar_title)).getText().toString());
        assertEquals(View.GONE, feb.findViewById(R.id.salary_tab_layout).getVisibility());
        // 1 h on a holiday × 60 + 3000
        assertEquals("3060", ((TextView) feb.findViewById(R.id.tv_money)).getText().toString());
    }
}
