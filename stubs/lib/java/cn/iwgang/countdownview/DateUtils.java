// A small working replacement of the date-picker helper DateUtils shipped in the countdownview
// library, written for this project.
package cn.iwgang.countdownview;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

public class DateUtils {

    /**
     * Shows a date picker titled title, set to today; the chosen date goes to listener. The
     * calendar-style picker hides its title, so the dialog uses the spinner style that shows it.
     */
    public static void showDatePickDialog(Context context, DatePickerDialog.OnDateSetListener listener, String title) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, AlertDialog.THEME_HOLO_LIGHT, listener, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.show();
    }
}
