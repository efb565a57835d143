/*
 * Robolectric tests for the patch-work calendar screen and for the month record list. Each test
 * logs in, sets a pay policy and writes overtime records through helpers shared with OverTimeTest.
 * It then builds each activity from the intent the previous screen started, so the same extras a
 * user would produce reach it. Totals load asynchronously, so every check on them first waits for
 * the expected text. cell searches a view tree for one day's calendar cell, and pickMonth answers
 * the newest date picker, so it must follow directly on the click that opened one.
 */
package com.quavazo.checkpaytreasure.ui.overtime;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.overtime.bean.DateBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static com.quavazo.checkpaytreasure.ui.overtime.OverTimeTest.TODAY;
import static com.quavazo.checkpaytreasure.ui.overtime.OverTimeTest.editor;
import static com.quavazo.checkpaytreasure.ui.overtime.OverTimeTest.pause;
import static com.quavazo.checkpaytreasure.ui.overtime.OverTimeTest.record;
import static com.quavazo.checkpaytreasure.ui.overtime.OverTimeTest.setPolicy;
import static com.quavazo.checkpaytreasure.ui.overtime.OverTimeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patch past days and the month record list. */
public class PatchWorkTest extends AppTest {

    /** The calendar cell of that day, in its own month's page. */
    public static View cell(View view, LocalDate date) {
        // A view tagged with a DateBean is a calendar cell. It matches only when its solar date
        // equals the date and its type is 1. Type 1 marks a day of the page's own month; types 0
        // and 2 mark the padding days from the months before and after. Because of this check, a
        // date that also appears as padding on a neighbouring page is never returned.
        if (view.getTag() instanceof DateBean) {
            DateBean bean = (DateBean) view.getTag();
            int[] s = bean.getSolar();
            return bean.getType() == 1 && s[0] == date.getYear() && s[1] == date.getMonthValue()
                    && s[2] == date.getDayOfMonth() ? view : null;
        }
        // This is a depth-first search that returns the first matching cell in child order. The
        // instanceof test runs on every pass, so a leaf that is not a ViewGroup ends the loop at
        // once and yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cell(((ViewGroup) view).getChildAt(i), date);
            if (found != null) return found;
        }
        return null;
    }

    public static void pickMonth(int year, int month) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // DatePicker months are zero-based, hence month - 1. The day is set to 1 because only the
        // month is used.
        picker.getDatePicker().updateDate(year, month - 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void patchDaysOnTheMonthCalendar() {
        String token = login("13800000803");
        setPolicy(token);
        LocalDate now = LocalDate.now();
        // Picks a day of this month that is not today: day 1, or day 2 when today is the 1st.
        LocalDate other = now.withDayOfMonth(now.getDayOfMonth() == 1 ? 2 : 1);
        // Picks a day with no record: day 10, or day 11 when today is the 10th. Since the other
        // day is 1 or 2, this day never equals today or the other day.
        LocalDate empty = now.withDayOfMonth(now.getDayOfMonth() == 10 ? 11 : 10);
        record(token, TODAY, "2.5", "1", "1");
        record(token, other.toString(), "4", "2", "2");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        OverTimeTest.overtimeTab(home).getView().findViewById(R.id.rl_patch_work).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("mode", -1));
        PatchWorkActivity patch = Robolectric.buildActivity(PatchWorkActivity.class, intent).setup().get();
        View screen = patch.getWindow().getDecorView();
        // The rates used below are 30 per hour for weekday overtime and 40 per hour for weekend
        // overtime. The total is 235 = 2.5 h × 30 (75) + 4 h × 40 (160). The hours total is 6.5 =
        // 2.5 + 4.
        waitFor(() -> text(screen, R.id.tv_totalWages).equals("235"));
        assertEquals("6.5", text(screen, R.id.tv_overTime));
        assertEquals(now.getMonthValue() + "月加班收入：", text(screen, R.id.tv_date_income));
        assertEquals(now.getYear() + "年" + now.getMonthValue() + "月", text(screen, R.id.tv_bar_title));
        // The detail panel belongs to the selected day, which starts as today. It is visible only
        // because today has a record.
        waitFor(() -> screen.findViewById(R.id.rv_work_detail).getVisibility() == View.VISIBLE);
        assertEquals("2.5小时 ￥75", text(screen, R.id.tv_day_overTime) + " " + text(screen, R.id.tv_day_totalWages));
        View calendar = screen.findViewById(R.id.calendar_view);
        assertEquals("2.5h", text(cell(calendar, now), R.id.long_time));
        assertEquals("4h", text(cell(calendar, other), R.id.long_time));
        // A day without a record shows an empty hours label, not "0h".
        assertEquals("", text(cell(calendar, empty), R.id.long_time));

        pause();
        // Selecting another day reloads the detail panel, so the check waits for that day's 4
        // hours.
        cell(calendar, other).performClick();
        waitFor(() -> text(screen, R.id.tv_day_overTime).equals("4小时"));
        assertTrue(text(screen, R.id.tv_select_date).startsWith(now.getYear() + "年" + now.getMonthValue() + "月"
                + other.getDayOfMonth() + "日  星期"));
        assertEquals("早班 周末 ￥160", text(screen, R.id.tv_class) + " " + text(screen, R.id.tv_policyType)
                + " " + text(screen, R.id.tv_day_totalWages));
        pause();
        // Tapping the detail opens the editor dialog for that record, with the weekend policy and
        // its rate.
        screen.findViewById(R.id.rv_work_detail).performClick();
        assertEquals("周末  40元/时", text(editor(patch), R.id.tv_hourly_hour));
        ((DialogFragment) patch.getFragmentManager().findFragmentByTag("PatchWorkActivity")).getDialog().onBackPressed();

        pause();
        // Tapping a day that has no record opens the editor at once and hides the detail panel.
        cell(calendar, empty).performClick();
        View blank = editor(patch);
        assertEquals(View.GONE, screen.findViewById(R.id.rv_work_detail).getVisibility());
        OverTimeTest.pickHours(blank, 1);
        // The income shown is 1 h × 30 = ￥30.
        assertEquals("￥30", text(blank, R.id.tv_income));
        blank.findViewById(R.id.tv_save).performClick();
        // After saving, the month totals grow by the new record: 235 + 30 = 265, and 6.5 + 1 = 7.5
        // hours.
        waitFor(() -> text(screen, R.id.tv_totalWages).equals("265"));
        assertEquals("7.5", text(screen, R.id.tv_overTime));
        assertEquals("1h", text(cell(calendar, empty), R.id.long_time));
        assertEquals("1小时", text(screen, R.id.tv_day_overTime));

        // This account has records only in the current month, so the previous month totals 0.
        LocalDate last = now.minusMonths(1);
        screen.findViewById(R.id.iv_left).performClick();
        waitFor(() -> text(screen, R.id.tv_totalWages).equals("0"));
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", text(screen, R.id.tv_bar_title));
        assertEquals(last.getMonthValue() + "月加班收入：", text(screen, R.id.tv_date_income));
        // Moving forward again reloads the current month and restores 265.
        screen.findViewById(R.id.iv_right).performClick();
        waitFor(() -> text(screen, R.id.tv_totalWages).equals("265"));

        // Tapping the title opens the month picker that pickMonth answers.
        screen.findViewById(R.id.tv_bar_title).performClick();
        pickMonth(2020, 2);
        waitFor(() -> text(screen, R.id.tv_totalWages).equals("0"));
        assertEquals("2020年2月", text(screen, R.id.tv_bar_title));
        // 2020 is a leap year, so 29 February exists as a cell of its own month.
        assertNotNull(cell(calendar, LocalDate.of(2020, 2, 29)));
    }

    @Test
    public void monthRecordList() {
        String token = login("13800000804");
        setPolicy(token);
        // Two records fall on days 1 and 2 of this month and one in the previous month. The
        // adapter count is the number of records plus one footer row: 2 + 1 = 3 here, 1 + 1 = 2
        // for the previous month, and 0 + 1 = 1 for February 2020.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        record(token, first.toString(), "2.5", "1", "1");
        record(token, first.plusDays(1).toString(), "4", "3", "2");
        record(token, first.minusMonths(1).toString(), "3", "1", "3");
        PatchWorkActivity patch = Robolectric.buildActivity(PatchWorkActivity.class,
                new Intent().putExtra("mode", 0)).setup().get();
        patch.findViewById(R.id.tv_detail).performClick();
        WorkDetailActivity detail = Robolectric.buildActivity(WorkDetailActivity.class,
                shadowOf(patch).getNextStartedActivity()).setup().get();
        View screen = detail.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.item_recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        settle();
        // Rows are in date order, so position 1 holds day 2. Its income is 4 h × 40 = 160.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(first.plusDays(1) + " 中班· 160 4小时", text(row, R.id.tv_date) + " " + text(row, R.id.tv_work_type)
                + " " + text(row, R.id.tv_income) + " " + text(row, R.id.tv_work_time));
        // The last record row hides its divider line; the rows before it keep theirs.
        assertEquals(View.GONE, row.findViewById(R.id.tv_line).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_line).getVisibility());

        screen.findViewById(R.id.iv_left).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        LocalDate last = first.minusMonths(1);
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", text(screen, R.id.tv_bar_title));
        settle();
        // The previous month's single record is priced 3 h × 60 = 180.
        assertEquals("180", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_income));
        screen.findViewById(R.id.iv_right).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 3);

        screen.findViewById(R.id.tv_bar_title).performClick();
        pickMonth(2020, 2);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("2020年2月", text(screen, R.id.tv_bar_title));
        settle();
        // A month with no records shows the footer with the empty image.
        ImageView footer = screen.findViewById(R.id.iv_sy);
        assertEquals(R.mipmap.empty, shadowOf(footer.getDrawable()).getCreatedFromResId());
    }
}
