/*
 * Bean for one year's payslip months. The envelope's data is a list of this same class, each item
 * using only the year, month and flag fields, all kept as strings.
 */
package com.quavazo.checkpaytreasure.ui.homepage.bean;

import com.norretra.retrofit.BaseBean;

import java.util.List;

/**
 * 一年十二个月的工资单：month为"N月"，isLook为"1"表示有工资单，isNew为"1"表示未查看
 */
public class YearWagesBean extends BaseBean<List<YearWagesBean>> {

    private String year;
    private String month;
    private String isLook;
    private String isNew;

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getIsLook() {
        return isLook;
    }

    public String getIsNew() {
        return isNew;
    }
}
