/*
 * Called when the calendar pages to another month.
 */
package com.quavazo.checkpaytreasure.ui.overtime.listener;

/**
 * 日历翻页回调，date为{年, 月}
 */
public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
