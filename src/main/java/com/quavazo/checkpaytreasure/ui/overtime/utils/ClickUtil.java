/*
 * Throttles clicks through one static timestamp shared by every caller, so an accepted click on
 * one button also blocks other buttons for the next 500 ms.
 */
package com.quavazo.checkpaytreasure.ui.overtime.utils;

/**
 * 防止重复点击
 */
public class ClickUtil {
    private static final int MIN_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * 距上次点击不足500毫秒时返回true
     */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean flag = currentClickTime - lastClickTime < MIN_DELAY_TIME;
        // A rejected click leaves lastClickTime unchanged, so clicks at 0, 300 and 600 ms return
        // false, true, false.
        if (!flag) {
            lastClickTime = currentClickTime;
        }
        return flag;
    }
}
