/*
 * Unit tests for the month arithmetic behind the calendar pages. They cover the step across year
 * ends, converting between page positions and months, month lengths with their leap-year rules,
 * and the fixed grid of 42 day cells.
 */
package com.quavazo.checkpaytreasure.ui.overtime.utils;

import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.ui.overtime.bean.DateBean;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Month arithmetic of the calendar pages: year boundaries, month lengths, leap years, the 42 cells. */
public class CalendarUtilTest extends AppTest {

    @Test
    public void monthBoundaries() {
        assertArrayEquals(new int[]{2019, 12}, CalendarUtil.lastMonth(2020, 1));
        assertArrayEquals(new int[]{2020, 2}, CalendarUtil.lastMonth(2020, 3));
        assertArrayEquals(new int[]{2021, 1}, CalendarUtil.nextMonth(2020, 12));
        assertArrayEquals(new int[]{2020, 12}, CalendarUtil.nextMonth(2020, 11));
        // A page position counts months from the start month: position 12 from January 2000 is
        // January 2001, and position 11 is December 2000.
        assertArrayEquals(new int[]{2001, 1}, CalendarUtil.positionToDate(12, 2000, 1));
        assertArrayEquals(new int[]{2000, 12}, CalendarUtil.positionToDate(11, 2000, 1));
        // February 2001 lies 12 + 1 = 13 months after January 2000.
        assertEquals(13, CalendarUtil.dateToPosition(2001, 2, 2000, 1));
        // January 2000 to December 2050, both included, is 51 years × 12 = 612 pages.
        assertEquals(612, CalendarUtil.getPageSize(new int[]{2000, 1}, new int[]{2050, 12}));
        assertArrayEquals(new int[]{2000, 1, 1}, CalendarUtil.strToArray("2000.1.1"));
    }

    @Test
    public void monthLengthsAndLeapYears() {
        assertEquals(29, CalendarUtil.getMonthDays(2020, 2));
        assertEquals(28, CalendarUtil.getMonthDays(2019, 2));
        // 1900 is a century year not divisible by 400, so it is not a leap year; 2000 is divisible
        // by 400, so it is.
        assertEquals(28, CalendarUtil.getMonthDays(1900, 2));
        assertEquals(29, CalendarUtil.getMonthDays(2000, 2));
        assertEquals(30, CalendarUtil.getMonthDays(2020, 4));
        assertEquals(31, CalendarUtil.getMonthDays(2020, 12));
        // 1 February 2020 is a Saturday. Counting Sunday as 0 gives 6, so cells 0 to 5 hold 26 to
        // 31 January.
        assertEquals(6, CalendarUtil.getFirstWeekOfMonth(2020, 2));

        List<DateBean> cells = CalendarUtil.getMonthDate(2020, 2);
        // The grid always has 6 weeks × 7 days. Cell 6 + 28 = 34 is 29 February, and the rest is
        // padded with March days of type 2.
        assertEquals(42, cells.size());
        assertArrayEquals(new int[]{2020, 1, 26}, cells.get(0).getSolar());
        assertEquals(0, cells.get(5).getType());
        assertArrayEquals(new int[]{2020, 2, 1}, cells.get(6).getSolar());
        assertArrayEquals(new int[]{2020, 2, 29}, cells.get(34).getSolar());
        assertEquals(1, cells.get(34).getType());
        assertArrayEquals(new int[]{2020, 3, 1}, cells.get(35).getSolar());
        assertEquals(2, cells.get(35).getType());
        List<DateBean> january = CalendarUtil.getMonthDate(2021, 1);
        // 1 January 2021 is a Friday, so the grid starts on 27 December, and cell 17 is 13 January
        // 2021.
        assertArrayEquals(new int[]{2020, 12, 27}, january.get(0).getSolar());
        assertEquals("十三", january.get(0).getLunar());
        assertEquals("腊月", january.get(17).getLunar());
    }
}
