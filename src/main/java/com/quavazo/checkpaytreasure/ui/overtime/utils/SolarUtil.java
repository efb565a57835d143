/*
 * Turns dates and numeric codes into Chinese display text. Weekday names come from a hyphenated
 * Gregorian date, shift and overtime-type labels come from string codes, and lunar day names come
 * through ICU's ChineseCalendar. All methods are static and keep no state.
 */
package com.quavazo.checkpaytreasure.ui.overtime.utils;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 星期、农历与类型名称
 */
public class SolarUtil {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) comes first.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] LUNAR_DAYS = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    /**
     * "2019-3-8" 是星期几
     */
    public static String getDayofweek(String date) {
        String[] parts = date.split("-");
        // The input month is 1-based while GregorianCalendar expects 0-based, hence the minus one.
        // Fields need no zero padding, and a string without three hyphen-separated numbers throws.
        Calendar calendar = new GregorianCalendar(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 班次：1白班 2早班 3中班 4晚班
     */
    public static String ChangeWorkType(String type) {
        if ("1".equals(type)) {
            return "白班";
        } else if ("2".equals(type)) {
            return "早班";
        } else if ("3".equals(type)) {
            return "中班";
        } else if ("4".equals(type)) {
            return "晚班";
        }
        // Null or any code outside 1 to 4 yields an empty label instead of failing, because the
        // comparisons call equals on the literal.
        return "";
    }

    /**
     * 加班类型：1工作日 2周末 3节假日
     */
    public static String ChangepolicyType(String type) {
        if ("1".equals(type)) {
            return "工作日";
        } else if ("2".equals(type)) {
            return "周末";
        } else if ("3".equals(type)) {
            return "节假日";
        }
        return "";
    }

    /**
     * 阳历日期对应的农历日，初一显示月份
     */
    public static String getLunarDay(int year, int month, int day) {
        // month is 1-based here. ChineseCalendar's MONTH is 0-based, so lunar month one indexes
        // 正月, and a leap month reuses its base month's name with 闰 prefixed.
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        if (lunarDay == 1) {
            String name = LUNAR_MONTHS[lunar.get(ChineseCalendar.MONTH)];
            return lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" + name : name;
        }
        // Lunar days run 1 to 30, so lunarDay - 1 indexes LUNAR_DAYS directly; day 15 gives 十五.
        return LUNAR_DAYS[lunarDay - 1];
    }
}
