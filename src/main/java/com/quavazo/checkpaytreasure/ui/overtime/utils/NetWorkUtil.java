/*
 * Wraps two GET requests that differ only in their single query parameter and in the bean class
 * the response is parsed into. Each call builds a fresh HttpBuilder and returns at once, and the
 * outcome arrives through the given ResultCallBack.
 */
package com.quavazo.checkpaytreasure.ui.overtime.utils;

import android.content.Context;

import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.quavazo.checkpaytreasure.ui.overtime.bean.MonthDetailBean;
import com.quavazo.checkpaytreasure.ui.overtime.bean.OverTimeRecordBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 加班记录的公共请求
 */
public class NetWorkUtil {

    /**
     * 查询某天的工作记录
     * @param workDate yyyy-MM-dd
     */
    public static void getdayWageDetail(Context context, String url, String workDate, ResultCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("workDate", workDate);
        // The context doubles as the request tag, and the response body is parsed as
        // MonthDetailBean.
        new HttpBuilder(context, url)
                .params(params)
                .tag(context)
                .callback(callBack)
                .request(HttpBuilder.Method.GET, MonthDetailBean.class);
    }

    /**
     * 查询某月的工作记录
     * @param month yyyy-MM
     */
    public static void getMonthWageDetail(Context context, String url, String month, ResultCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("month", month);
        // Same shape as the day query, but with the month key and OverTimeRecordBean as the
        // response type.
        new HttpBuilder(context, url)
                .params(params)
                .tag(context)
                .callback(callBack)
                .request(HttpBuilder.Method.GET, OverTimeRecordBean.class);
    }
}
