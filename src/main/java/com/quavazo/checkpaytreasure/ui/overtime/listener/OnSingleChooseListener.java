/*
 * Called with the tapped cell's view and its DateBean when one date is chosen.
 */
package com.quavazo.checkpaytreasure.ui.overtime.listener;

import android.view.View;

import com.quavazo.checkpaytreasure.ui.overtime.bean.DateBean;

/**
 * 日历单选回调
 */
public interface OnSingleChooseListener {
    void onSingleChoose(View view, DateBean date);
}
