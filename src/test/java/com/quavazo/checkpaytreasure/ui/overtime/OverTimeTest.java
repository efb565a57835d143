/*
 * Tests the overtime tab of the home page and the day editor dialog it opens, in overtime mode and
 * in hourly mode. setPolicy, record and the hourly wage call prepare the backend before the home
 * page is built, overtimeTab switches to the tab, editor waits for the dialog's loaded form, and
 * the checks compare labels with the day the backend stored. Wages are hours times rate: 2.5 hours
 * at 30 give 75 and at 40 give 100, and 2 hours at 18 give 36.
 */
package com.quavazo.checkpaytreasure.ui.overtime;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.feichang.base.tools.SpUtil;
import com.google.gson.JsonObject;
import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.salarydetail.SalarySettingForXSGActivity;
import com.quavazo.checkpaytreasure.widget.BottomBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The overtime tab and the day editor opened from it. */
public class OverTimeTest extends AppTest {

    /**
     * Today's ISO date, fixed once when the class loads; records and day queries use it.
     */
    public static final String TODAY = LocalDate.now().toString();

    /** A month policy from 2000 on: 3480 a month = 20 an hour; 1.5/2/3 times = 30/40/60. */
    public static void setPolicy(String token) {
        // The rates agree with one another: hourWages 20 times 1.5, 2 and 3 gives workWages 30,
        // weekendWages 40 and holidayWages 60, and the effect date 2000-01-01 lies before any test
        // day.
        call("PUT", "wMonth/updateMonthWage", token, "{\"monthWages\":\"3480\",\"hourWages\":\"20\",\"workTimes\":\"1.5\","
                + "\"workWages\":\"30\",\"weekendTimes\":\"2\",\"weekendWages\":\"40\",\"holidayTimes\":\"3\","
                + "\"holidayWages\":\"60\",\"effectTime\":\"2000-01-01\"}");
    }

    /**
     * Saves a day directly at the backend; hours, workType and policyType go into the JSON body as
     * strings.
     */
    public static void record(String token, String date, String hours, String workType, String policyType) {
        call("POST", "wRecordMonth/saveMonthTodayWork", token, "{\"workDate\":\"" + date + "\",\"overTime\":\""
                + hours + "\",\"workType\":\"" + workType + "\",\"policyType\":\"" + policyType + "\"}");
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static JsonObject day(String path, String token) {
        return call("GET", path + "?workDate=" + TODAY, token, null);
    }

    static void clickInPopup(int id) {
        // Takes the latest popup from the application shadow; the click must both reach the item
        // and dismiss the popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        assertTrue(!popup.isShowing());
    }

    /** ClickUtil drops taps within 500 ms of the last one. */
    public static void pause() {
        try {
            // 550 ms exceeds the 500 ms window, so the next tap is not dropped as a repeat of the
            // previous one.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The editor dialog the activity shows, once its policy and day have loaded. */
    public static View editor(Activity activity) {
        // PatchWorkActivity's editor is looked up under its own tag; any other activity's under
        // the empty tag.
        String tag = activity instanceof PatchWorkActivity ? "PatchWorkActivity" : "";
        waitFor(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        EditorWorkDialogFragment f = (EditorWorkDialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // The form counts as loaded only once tv_hourly_hour shows the rate, so the wait covers
        // both the dialog's creation and the backend answer.
        waitFor(() -> f.getDialog() != null && !text(f.getDialog().getWindow().getDecorView(), R.id.tv_hourly_hour).isEmpty());
        settle();
        return f.getDialog().getWindow().getDecorView();
    }

    /**
     * Clicks the duration item at that adapter position; in these tests position 4 gives 2.5 hours
     * and position 3 gives 2.
     */
    static void pickHours(View form, int index) {
        ((RecyclerView) form.findViewById(R.id.rv_duration)).findViewHolderForAdapterPosition(index).itemView.performClick();
    }

    public static RebOverTimeFragment overtimeTab(HomePageActivity home) {
        ((BottomBar) home.findViewById(R.id.bottomBar)).getItemAt(1).performClick();
        return (RebOverTimeFragment) home.getSupportFragmentManager().findFragmentByTag(RebOverTimeFragment.class.getName());
    }

    @Test
    public void overtimeTabShowsMonthAndSwitchesMode() {
        String token = login("13800000801");
        setPolicy(token);
        // 2.5 hours of workday overtime at 30 an hour make today's and the month's 75.
        record(token, TODAY, "2.5", "1", "1");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View page = overtimeTab(home).getView();
        waitFor(() -> text(page, R.id.tv_wages).equals("¥75"));
        assertEquals(LocalDate.now().getMonthValue() + "月", text(page, R.id.tv_currentMonth));
        assertEquals("75 2.5 2.5 今日加班 加班2.5小时", text(page, R.id.tv_monthTotalWages) + " " + text(page, R.id.tv_overTime)
                + " " + text(page, R.id.tv_overTimeTotal) + " " + text(page, R.id.overTime) + " " + text(page, R.id.tv_work_time));
        // With today already recorded, the record button stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.tv_remember_work).getVisibility());

        page.findViewById(R.id.rv_left_hurdle).performClick();
        // Switching to hourly mode updates the preferences, the backend's attr1 and the bottom bar
        // label, and the month total shows 0 because no hourly work is recorded.
        clickInPopup(R.id.tv_hour_work);
        assertEquals("已切换至小时工模式", ShadowToast.getTextOfLatestToast());
        SpUtil sp = new SpUtil(home, "sputil");
        waitFor(() -> "2".equals(sp.getStringValue("work_mode")));
        assertEquals("2", call("GET", "user/getUserData", token, null).getAsJsonObject("data").get("attr1").getAsString());
        BottomBar bar = home.findViewById(R.id.bottomBar);
        assertTrue(texts(bar.getItemAt(1)).contains("小时工"));
        waitFor(() -> text(page, R.id.overTime).equals("今日工时"));
        assertEquals("0 小时工", text(page, R.id.tv_monthTotalWages) + " " + text(page, R.id.tv_remember_work));
        waitFor(() -> page.findViewById(R.id.tv_remember_work).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.rv_left_hurdle).performClick();
        clickInPopup(R.id.tv_over_time);
        // Back in overtime mode the earlier 75 returns.
        waitFor(() -> "1".equals(sp.getStringValue("work_mode")) && text(page, R.id.tv_monthTotalWages).equals("75"));
        assertTrue(texts(bar.getItemAt(1)).contains("记加班"));
    }

    @Test
    public void recordEditAndDeleteToday() {
        String token = login("13800000802");
        setPolicy(token);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View page = overtimeTab(home).getView();
        waitFor(() -> !text(page, R.id.tv_currentDetailTime).isEmpty());
        // The pause keeps this tap clear of ClickUtil's window after the earlier tab tap.
        pause();
        page.findViewById(R.id.tv_remember_work).performClick();
        View form = editor(home);
        assertEquals("工作日  30元/时", text(form, R.id.tv_hourly_hour));
        // A new day has nothing to delete, so the delete button is hidden.
        assertEquals(View.GONE, form.findViewById(R.id.tv_delete).getVisibility());
        pickHours(form, 4);
        assertEquals("2.5 ￥75", text(form, R.id.tv_duration) + " " + text(form, R.id.tv_income));

        form.findViewById(R.id.tv_hourly_hour).performClick();
        clickInPopup(R.id.tv_weekend_wages);
        // The weekend rate of 40 times the chosen 2.5 hours gives 100.
        assertEquals("周末  40元/时 ￥100", text(form, R.id.tv_hourly_hour) + " " + text(form, R.id.tv_income));
        form.findViewById(R.id.tv_class).performClick();
        clickInPopup(R.id.tv_night);
        assertEquals("晚班", text(form, R.id.tv_class));
        form.findViewById(R.id.tv_save).performClick();
        waitFor(() -> text(page, R.id.tv_wages).equals("¥100"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        settle(); // the closed editor starts no request of its own

        JsonObject saved = day("wRecordMonth/getMonthTodayWork", token).getAsJsonObject("data");
        // The backend stored the weekend choice as policyType 2 and the night shift as workType 4,
        // with the total 100.
        assertEquals("2.5 4 2 100", saved.get("overTime").getAsString() + " " + saved.get("workType").getAsString()
                + " " + saved.get("policyType").getAsString() + " " + saved.get("totalWages").getAsString());

        pause();
        page.findViewById(R.id.tv_editor).performClick();
        View form2 = editor(home);
        assertEquals("周末  40元/时 ￥100", text(form2, R.id.tv_hourly_hour) + " " + text(form2, R.id.tv_income));
        form2.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        form2.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> page.findViewById(R.id.tv_remember_work).getVisibility() == View.VISIBLE);
        assertTrue(day("wRecordMonth/getMonthTodayWork", token).get("data").isJsonNull());
    }

    @Test
    public void recordHourlyDay() {
        String token = login("13800000811");
        // The hourly wage is set at the backend and work_mode 2 is stored locally before the home
        // page is built, so the tab opens in hourly mode.
        call("PUT", "wHour/updateHourWage", token, "{\"hourWages\":\"18\",\"effectTime\":\"2000-01-01\"}");
        new SpUtil(RuntimeEnvironment.getApplication(), "sputil").setValue("work_mode", "2");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View page = overtimeTab(home).getView();
        waitFor(() -> text(page, R.id.tv_remember_work).equals("小时工"));
        pause();
        page.findViewById(R.id.tv_remember_work).performClick();
        View form = editor(home);
        assertEquals("工时收入 18元/时", text(form, R.id.tv_in_come_name) + " " + text(form, R.id.tv_hourly_hour));
        // Position 3 is 2 hours, and 2 times 18 gives 36.
        pickHours(form, 3);
        assertEquals("￥36", text(form, R.id.tv_income));
        form.findViewById(R.id.tv_hourly_hour).performClick();
        clickInPopup(R.id.tv_hour_set);
        // Opening the wage settings from the popup leaves the editor open, so the following save
        // still applies to the form.
        assertEquals(SalarySettingForXSGActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        form.findViewById(R.id.tv_save).performClick();
        waitFor(() -> text(page, R.id.tv_work_time).equals("工时2小时"));
        assertEquals("¥36", text(page, R.id.tv_wages));
        assertEquals("36", day("wRecordHour/getHourTodayWork", token).getAsJsonObject("data").get("totalWages").getAsString());

        page.findViewById(R.id.rl_patch_work).performClick();
        PatchWorkActivity patch = Robolectric.buildActivity(PatchWorkActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // findViewById on tv_totalWages returns the view itself; the detail list becomes visible
        // only after the patch data loads.
        waitFor(() -> text(patch.findViewById(R.id.tv_totalWages), R.id.tv_totalWages).equals("36")
                && patch.findViewById(R.id.rv_work_detail).getVisibility() == View.VISIBLE);
        // The policy type row is hidden in hourly mode.
        assertEquals(View.GONE, patch.findViewById(R.id.ll_policyType).getVisibility());
        patch.findViewById(R.id.tv_detail).performClick();
        RecyclerView list = Robolectric.buildActivity(WorkDetailActivity.class, shadowOf(patch).getNextStartedActivity())
                .setup().get().findViewById(R.id.item_recycle_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        settle();
        // The shift was never changed in this test, so the first item shows the day shift.
        assertEquals("白班·", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.tv_work_type));
    }
}
