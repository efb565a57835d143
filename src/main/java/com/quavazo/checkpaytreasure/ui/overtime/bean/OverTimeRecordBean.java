/*
 * Month reply that wraps itself as data: a list of MonthDetailBean day records plus the month's
 * wage and overtime totals as strings.
 */
package com.quavazo.checkpaytreasure.ui.overtime.bean;

import com.norretra.retrofit.BaseBean;

import java.util.List;

/**
 * 一个月的工作记录及合计
 */
public class OverTimeRecordBean extends BaseBean<OverTimeRecordBean> {

    private List<MonthDetailBean> monthDetail;
    private String monthTotalWages;
    private String overTimeTotal;

    public List<MonthDetailBean> getMonthDetail() {
        return monthDetail;
    }

    public String getMonthTotalWages() {
        return monthTotalWages;
    }

    public String getOverTimeTotal() {
        return overTimeTotal;
    }
}
