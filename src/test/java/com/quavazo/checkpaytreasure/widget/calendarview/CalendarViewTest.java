/*
 * Builds a CalendarView for December 2019 to March 2020, opened on February 2020 with 29 February
 * preselected and a name on 14 February. It then checks the day cells, the click rules, the page
 * events at both ends of the range and a jump to a chosen day.
 */
package com.quavazo.checkpaytreasure.widget.calendarview;

import android.app.Activity;
import android.widget.TextView;

import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.overtime.bean.DateBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.quavazo.checkpaytreasure.ui.overtime.OverTimeTest.text;
import static com.quavazo.checkpaytreasure.ui.overtime.PatchWorkTest.cell;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The month pager: range ends, year boundary, leap February, selection, disabled days, hours. */
public class CalendarViewTest extends AppTest {

    @Test
    public void monthPagesSelectionAndHours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView calendar = new CalendarView(activity, null);
        Map<String, String> names = new HashMap<>();
        names.put("2020.2.14", "情人节");
        // Only days from 1 December 2019 to 20 February 2020 accept clicks, as the clicks below
        // show: 21 February reaches no listener.
        calendar.setSpecifyMap(names).setStartEndDate("2019.12", "2020.3")
                .setDisableStartEndDate("2019.12.1", "2020.2.20")
                .setInitDate("2020.2").setSingleDate("2020.2.29")
                .setOnCalendarViewAdapter(R.layout.item_day_layout, (v, date) -> new TextView[]{
                        v.findViewById(R.id.solar_day), v.findViewById(R.id.lunar_day), v.findViewById(R.id.long_time)})
                .init();
        List<int[]> pages = new ArrayList<>();
        List<DateBean> chosen = new ArrayList<>();
        calendar.setOnPagerChangeListener(pages::add);
        calendar.setOnSingleChooseListener((v, date) -> chosen.add(date));
        activity.setContentView(calendar);
        settle();

        assertTrue(cell(calendar, LocalDate.of(2020, 2, 29)).isSelected());
        assertEquals("情人节", text(cell(calendar, LocalDate.of(2020, 2, 14)), R.id.lunar_day));
        // Day 3 gets the pair 75 and 2.5, and its cell shows the second value followed by h.
        calendar.refreshMonthViewdata(Collections.singleton(3), Collections.singletonMap(3, new String[]{"75", "2.5"}));
        assertEquals("2.5h", text(cell(calendar, LocalDate.of(2020, 2, 3)), R.id.long_time));

        cell(calendar, LocalDate.of(2020, 2, 21)).performClick();
        assertTrue(chosen.isEmpty());
        // Choosing 3 February moves the selection off the preselected 29th.
        cell(calendar, LocalDate.of(2020, 2, 3)).performClick();
        assertArrayEquals(new int[]{2020, 2, 3}, chosen.get(0).getSolar());
        assertTrue(cell(calendar, LocalDate.of(2020, 2, 3)).isSelected());
        assertFalse(cell(calendar, LocalDate.of(2020, 2, 29)).isSelected());

        // From February, three steps back stop at December, the first month of the range, so only
        // two page events arrive, each with day 1.
        calendar.lastMonth();
        calendar.lastMonth();
        calendar.lastMonth();
        settle();
        assertEquals(2, pages.size());
        assertArrayEquals(new int[]{2020, 1, 1}, pages.get(0));
        assertArrayEquals(new int[]{2019, 12, 1}, pages.get(1));
        // Four steps forward from December stop at March and add three events; February reports
        // day 3, its selected day, instead of 1.
        for (int i = 0; i < 4; i++) calendar.nextMonth();
        settle();
        assertEquals(5, pages.size());
        assertArrayEquals(new int[]{2020, 2, 3}, pages.get(3));
        assertArrayEquals(new int[]{2020, 3, 1}, pages.get(4));

        // January 2021 lies past the range; only the following jump is checked, and it selects day
        // 25 and reports it.
        calendar.toSpecifyYearMonth(2021, 1, 0);
        calendar.toSpecifyYearMonth(2019, 12, 25);
        settle();
        assertArrayEquals(new int[]{2019, 12, 25}, pages.get(pages.size() - 1));
        assertTrue(cell(calendar, LocalDate.of(2019, 12, 25)).isSelected());
    }
}
