/*
 * DatePickerDialog that hides the day spinner, and optionally the month spinner, by looking up the
 * platform's view ids by name. setVisibleMonth must be called before onlyshowYear(), because that
 * method reads visibleMonth once and then shows the dialog.
 */
package com.quavazo.checkpaytreasure.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 只选年（或年月）的日期对话框。需要滚轮样式的主题（如DatePickerDialog.THEME_HOLO_LIGHT），
 * onlyshowYear()隐藏日滚轮，未setVisibleMonth(true)时也隐藏月滚轮，然后显示对话框。
 */
public class ShowYearDatePickerDialog extends DatePickerDialog {
    private boolean visibleMonth;

    public ShowYearDatePickerDialog(Context context, int themeResId, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, themeResId, listener, year, monthOfYear, dayOfMonth);
    }

    /**
     * @param date {年, 月(1-12), 日}
     */
    public void setMaxDate(int[] date) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time's milliseconds, so the limit lands at exactly
        // 23:59:59.000 of that day.
        calendar.clear();
        // The month arrives 1-based and is shifted to Calendar's 0-based form. Using the end of
        // the day keeps the whole last date selectable.
        calendar.set(date[0], date[1] - 1, date[2], 23, 59, 59);
        getDatePicker().setMaxDate(calendar.getTimeInMillis());
    }

    public void setVisibleMonth(boolean visibleMonth) {
        this.visibleMonth = visibleMonth;
    }

    public void onlyshowYear() {
        DatePicker picker = getDatePicker();
        // The calendar view would still offer days, so it is turned off alongside the spinners.
        picker.setCalendarViewShown(false);
        setSpinnerVisibility(picker, "day", View.GONE);
        setSpinnerVisibility(picker, "month", visibleMonth ? View.VISIBLE : View.GONE);
        show();
    }

    private static void setSpinnerVisibility(DatePicker picker, String name, int visibility) {
        // Looks the id up by name in the android package at run time. A result of 0 means there is
        // no such id, and then nothing is hidden.
        int id = Resources.getSystem().getIdentifier(name, "id", "android");
        View spinner = id != 0 ? picker.findViewById(id) : null;
        if (spinner != null) {
            spinner.setVisibility(visibility);
        }
    }
}
