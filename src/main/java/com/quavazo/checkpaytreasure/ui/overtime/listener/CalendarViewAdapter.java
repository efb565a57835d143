/*
 * Lets a caller build a calendar cell's view for a DateBean and hand back its text views.
 */
package com.quavazo.checkpaytreasure.ui.overtime.listener;

import android.view.View;
import android.widget.TextView;

import com.quavazo.checkpaytreasure.ui.overtime.bean.DateBean;

/**
 * 日历单元格布局：返回显示阳历、农历（及工时）的TextView
 */
public interface CalendarViewAdapter {
    TextView[] convertView(View view, DateBean date);
}
