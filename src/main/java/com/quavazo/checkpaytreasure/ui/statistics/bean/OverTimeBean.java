/*
 * Response bean for one page of monthly statistics, holding a list of RowBean totals. Every
 * numeric value (counts, hours and money) is a string, so display code can show it directly but
 * must parse it before calculating.
 */
package com.quavazo.checkpaytreasure.ui.statistics.bean;

import com.norretra.retrofit.BaseBean;

import java.util.List;

/**
 * 月统计列表的一页
 */
public class OverTimeBean extends BaseBean<OverTimeBean> {

    /**
     * Stays null unless the response populated it, so check before iterating.
     */
    private List<RowBean> rows;

    public List<RowBean> getRows() {
        return rows;
    }

    /**
     * 按加班类型及费率（小时工按时薪）合计的一行
     */
    public static class RowBean {
        private String policyTypeName;
        private String times;
        private String wages;
        private String hourWages;
        private String sumTodayHours;
        private String sumTotalWages;

        public String getPolicyTypeName() {
            return policyTypeName;
        }

        public String getTimes() {
            return times;
        }

        public String getWages() {
            return wages;
        }

        public String getHourWages() {
            return hourWages;
        }

        public String getSumTodayHours() {
            return sumTodayHours;
        }

        public String getSumTotalWages() {
            return sumTotalWages;
        }
    }
}
