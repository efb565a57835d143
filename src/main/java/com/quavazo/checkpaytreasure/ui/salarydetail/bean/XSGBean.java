/*
 * Carries a single hour wage as a string, extending BaseBean typed to itself, with one getter and
 * one setter.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail.bean;

import com.norretra.retrofit.BaseBean;

public class XSGBean extends BaseBean<XSGBean> {

    private String hourWages;

    public String getHourWages() {
        return hourWages;
    }

    public void setHourWages(String hourWages) {
        this.hourWages = hourWages;
    }
}
