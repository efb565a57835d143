/*
 * Monthly summary bean: income, day counts for four separate shift fields, a total day count and a
 * total overtime duration, all kept as strings.
 */
package com.quavazo.checkpaytreasure.ui.statistics.bean;

import com.norretra.retrofit.BaseBean;

/**
 * 月统计：收入、各班次天数、总天数与总时长
 */
public class OverTimeDeatilBean extends BaseBean<OverTimeDeatilBean> {

    private String monthTotalWages;
    private String dayWork;
    private String morningWork;
    private String noonWork;
    private String nightWork;
    /**
     * Nothing here checks that totalWork equals the sum of the four shift counts; it is whatever
     * value the response carried.
     */
    private String totalWork;
    private String overTimeTotal;

    public String getMonthTotalWages() {
        return monthTotalWages;
    }

    public String getDayWork() {
        return dayWork;
    }

    public String getMorningWork() {
        return morningWork;
    }

    public String getNoonWork() {
        return noonWork;
    }

    public String getNightWork() {
        return nightWork;
    }

    public String getTotalWork() {
        return totalWork;
    }

    public String getOverTimeTotal() {
        return overTimeTotal;
    }
}
