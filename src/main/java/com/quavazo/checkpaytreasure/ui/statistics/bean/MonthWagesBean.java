/*
 * Read-only response bean with three amounts kept as strings exactly as received. No addition
 * happens here, so any sum is whatever value the response carried.
 */
package com.quavazo.checkpaytreasure.ui.statistics.bean;

import com.norretra.retrofit.BaseBean;

/**
 * 记月工资：月工资、加班收入及两者之和
 */
public class MonthWagesBean extends BaseBean<MonthWagesBean> {

    private String monthWages;
    private String sumTotalWages;
    private String totalWages;

    public String getMonthWages() {
        return monthWages;
    }

    public String getSumTotalWages() {
        return sumTotalWages;
    }

    public String getTotalWages() {
        return totalWages;
    }
}
