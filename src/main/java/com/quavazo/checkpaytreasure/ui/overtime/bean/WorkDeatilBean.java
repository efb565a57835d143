/*
 * Month detail reply that is its own data type, holding rowsBeans of RowsBean day rows.
 */
package com.quavazo.checkpaytreasure.ui.overtime.bean;

import com.norretra.retrofit.BaseBean;

import java.util.List;

/**
 * 一个月的工作记录明细，按日期排列
 */
public class WorkDeatilBean extends BaseBean<WorkDeatilBean> {

    private List<RowsBean> rowsBeans;

    public List<RowsBean> getRowsBeans() {
        return rowsBeans;
    }

    /**
     * One row per day: date, shift name, wages and overtime, all kept as strings as received.
     */
    public static class RowsBean {
        private String workDate;
        private String workType;//班次名称
        private String totalWages;
        private String overTime;

        public String getWorkDate() {
            return workDate;
        }

        public String getWorkType() {
            return workType;
        }

        public String getTotalWages() {
            return totalWages;
        }

        public String getOverTime() {
            return overTime;
        }
    }
}
