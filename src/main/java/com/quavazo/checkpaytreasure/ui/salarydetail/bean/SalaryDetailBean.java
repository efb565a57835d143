/*
 * Holds one month's payslip response: a grand total plus one SalaryDetail per template, each
 * carrying its own rows of field and value pairs. There are no setters, so values arrive only
 * through whatever fills the fields directly. The nested detail and row classes are Serializable,
 * so a template's payslip can be passed as an argument.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail.bean;

import com.norretra.retrofit.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 一个月的工资单：合计与每个模板的明细
 */
public class SalaryDetailBean extends BaseBean<SalaryDetailBean> {

    private TotalAmount totalAmount;
    /**
     * Stays null unless the response populated it, so guard before iterating.
     */
    private List<SalaryDetail> dataResult;

    public TotalAmount getTotalAmount() {
        return totalAmount;
    }

    public List<SalaryDetail> getDataResult() {
        return dataResult;
    }

    public static class TotalAmount {
        /**
         * The total is kept as a string exactly as received, so any arithmetic needs parsing
         * first.
         */
        private String allTotal;

        public String getAllTotal() {
            return allTotal;
        }
    }

    /**
     * 一个模板的工资单，作为参数传给SalaryDetailFragment
     */
    public static class SalaryDetail implements Serializable {
        private String templateName;
        private String name;
        private String enterpriseName;
        private String jobName;
        /**
         * TemplateData must be Serializable as well, or Java serialization of this SalaryDetail
         * fails on the list elements.
         */
        private List<TemplateData> templateData;

        public String getTemplateName() {
            return templateName;
        }

        public String getName() {
            return name;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public String getJobName() {
            return jobName;
        }

        public List<TemplateData> getTemplateData() {
            return templateData;
        }
    }

    /**
     * 工资单的一行：项目与金额
     */
    public static class TemplateData implements Serializable {
        private String field;
        private String value;

        public String getField() {
            return field;
        }

        public String getValue() {
            return value;
        }
    }
}
