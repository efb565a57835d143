/*
 * Month arithmetic for the overtime calendar. getMonthDate builds a 42-cell grid from the first
 * weekday, the month's length and the previous month's length, and tags each cell with a lunar
 * label. positionToDate and dateToPosition map calendar pages to months and back, counting from a
 * start month.
 */
package com.quavazo.checkpaytreasure.ui.overtime.utils;

import com.quavazo.checkpaytreasure.ui.overtime.bean.DateBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 日期工具，月份均为1-12
 */
public class CalendarUtil {

    /**
     * 当前日期 {年, 月, 日}
     */
    public static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to match the 1-12 range used here.
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * 上一个月 {年, 月}
     */
    public static int[] lastMonth(int year, int month) {
        return month == 1 ? new int[]{year - 1, 12} : new int[]{year, month - 1};
    }

    /**
     * 下一个月 {年, 月}
     */
    public static int[] nextMonth(int year, int month) {
        return month == 12 ? new int[]{year + 1, 1} : new int[]{year, month + 1};
    }

    /**
     * 某月的天数
     */
    public static int getMonthDays(int year, int month) {
        if (month == 2) {
            // Leap years are decided by GregorianCalendar, which gives February 29 days in them.
            return new GregorianCalendar().isLeapYear(year) ? 29 : 28;
        }
        return month == 4 || month == 6 || month == 9 || month == 11 ? 30 : 31;
    }

    /**
     * 某月第一天是星期几，0为星期日
     */
    public static int getFirstWeekOfMonth(int year, int month) {
        Calendar calendar = new GregorianCalendar(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0-6.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /**
     * 某月的42个日历格：上月补位type 0，本月type 1，下月补位type 2
     */
    public static List<DateBean> getMonthDate(int year, int month) {
        List<DateBean> list = new ArrayList<>();
        int first = getFirstWeekOfMonth(year, month);
        int days = getMonthDays(year, month);
        int[] last = lastMonth(year, month);
        int[] next = nextMonth(year, month);
        int lastDays = getMonthDays(last[0], last[1]);
        for (int i = 0; i < 42; i++) {
            DateBean bean = new DateBean();
            if (i < first) {
                // With first = 3 and a previous month of 31 days, cells 0-2 get days 29, 30 and
                // 31. A 30-day month then fills cells 3-32, and cells 33-41 get days 1-9 of the
                // next month.
                bean.setSolar(last[0], last[1], lastDays - first + i + 1);
                bean.setType(0);
            } else if (i < first + days) {
                bean.setSolar(year, month, i - first + 1);
                bean.setType(1);
            } else {
                bean.setSolar(next[0], next[1], i - first - days + 1);
                bean.setType(2);
            }
            int[] solar = bean.getSolar();
            bean.setLunar(SolarUtil.getLunarDay(solar[0], solar[1], solar[2]));
            list.add(bean);
        }
        return list;
    }

    /**
     * 页码对应的 {年, 月}，第0页为起始月
     */
    public static int[] positionToDate(int position, int startY, int startM) {
        // Counts months from year zero: starting at month 11 of year Y, page 3 gives 12Y + 13,
        // which is month 2 of year Y + 1.
        int months = startY * 12 + startM - 1 + position;
        return new int[]{months / 12, months % 12 + 1};
    }

    /**
     * {年, 月} 对应的页码
     */
    public static int dateToPosition(int year, int month, int startY, int startM) {
        return (year - startY) * 12 + month - startM;
    }

    /**
     * 起止月份（含）之间的页数，参数为 {年, 月}
     */
    public static int getPageSize(int[] start, int[] end) {
        // Both ends count, so equal start and end months give one page.
        return (end[0] - start[0]) * 12 + end[1] - start[1] + 1;
    }

    /**
     * "2000.1" 或 "2000.1.1" 转为数组
     */
    public static int[] strToArray(String str) {
        String[] parts = str.split("\\.");
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            // A part that is not an integer makes parseInt throw NumberFormatException.
            result[i] = Integer.parseInt(parts[i]);
        }
        return result;
    }
}
