/*
 * Robolectric tests for the two salary setting screens, chosen by the stored work mode. They cover
 * the monthly screen, where the month wage, hourly wage, overtime multiples and overtime rates are
 * recalculated from one another as fields change, and the hourly screen. Saving first checks that
 * no field is zero. It then asks for an effective date, so the new policy applies from that date
 * while earlier dates keep the old one. save and fields are shared by every test, and open records
 * the home activity so a test can read the home page total after saving.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.feichang.base.tools.SpUtil;
import com.google.gson.JsonObject;
import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.MyApplication;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.overtime.OverTimeTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static com.quavazo.checkpaytreasure.ui.overtime.OverTimeTest.TODAY;
import static com.quavazo.checkpaytreasure.ui.overtime.OverTimeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Salary settings and the linked recalculation of the overtime settings. */
public class SalarySettingTest extends AppTest {

    /**
     * FIELDS and KEYS line up index by index. fields() reads them in this order: month wage,
     * hourly wage, then the multiple and rate for weekday, weekend and holiday overtime.
     */
    static final int[] FIELDS = {R.id.edt_all, R.id.edt_yuan_xs, R.id.edt_beishu_1, R.id.edt_yuan_1,
            R.id.edt_beishu_2, R.id.edt_yuan_2, R.id.edt_beishu_3, R.id.edt_yuan_3};
    static final String[] KEYS = {"monthWages", "hourWages", "workTimes", "workWages", "weekendTimes",
            "weekendWages", "holidayTimes", "holidayWages"};

    /**
     * open sets this so that a test can later read the overtime total on the home page.
     */
    private HomePageActivity home;

    /**
     * Fields are joined with single spaces, so an empty field shows up as a double space, as in
     * "3480  1.33".
     */
    static String fields(Activity a) {
        String[] out = new String[FIELDS.length];
        for (int i = 0; i < out.length; i++) out[i] = ((EditText) a.findViewById(FIELDS[i])).getText().toString();
        return String.join(" ", out);
    }

    static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Taps 保存 and answers the date picker with the date; with no date, no picker may show. */
    static void save(Activity a, LocalDate date) {
        // The newest dialog is kept so that "no picker shown" can be checked by identity after the
        // click.
        Dialog before = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.tv_right).performClick();
        if (date == null) {
            assertTrue(ShadowDialog.getLatestDialog() == before);
            return;
        }
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(picker.getWindow().getDecorView()).contains("选择薪资起调时间"));
        // DatePicker months are zero-based.
        picker.getDatePicker().updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the success toast the screen stays open until 300 ms of main-looper time pass.
        // idleFor moves that clock forward, and only then is the activity finishing.
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(a.isFinishing());
    }

    /** Opens the salary setting through the overtime tab's 收入设置 in the stored mode. */
    Activity open(String mode, Class<? extends Activity> type) {
        // The work mode is stored before the home activity is built. Mode "1" leads to the monthly
        // screen and mode "2" to the hourly screen, which open asserts.
        new SpUtil(MyApplication.getInstance(), "sputil").setValue("work_mode", mode);
        home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        OverTimeTest.overtimeTab(home).getView().findViewById(R.id.tv_income_set).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void overtimeSalarySettings() {
        String token = login("13800000807");
        OverTimeTest.setPolicy(token);
        OverTimeTest.record(token, TODAY, "2.5", "1", "1");
        Activity set = open("1", SalarySettingForJJBActivity.class);
        // Each rate is the hourly wage times the multiple: 20 × 1.5 = 30, 20 × 2 = 40, 20 × 3 =
        // 60.
        waitFor(() -> fields(set).equals("3480 20 1.5 30 2 40 3 60"));
        View monthTotal = home.findViewById(R.id.tv_monthTotalWages);
        // Today's 2.5 h at the weekday rate of 30 gives 75.
        assertEquals("75", text(monthTotal, R.id.tv_monthTotalWages));

        type(set, R.id.edt_all, "8700");
        // The hourly wage is the month wage divided by 174, since 3480 / 20 = 174 and 8700 / 174 =
        // 50. The rates follow from it: 75, 100 and 150.
        assertEquals("8700 50 1.5 75 2 100 3 150", fields(set));
        // An empty multiple counts as 0, so saving is refused before any date picker shows.
        type(set, R.id.edt_beishu_2, "");
        save(set, null);
        assertEquals("周末加班倍数不能为0", ShadowToast.getTextOfLatestToast());
        type(set, R.id.edt_beishu_2, "2");
        // The new policy applies from the first day of this month.
        save(set, LocalDate.now().withDayOfMonth(1));
        JsonObject policy = call("GET", "wRecordMonth/getMonthPolicy?workDate=" + TODAY, token, null).getAsJsonObject("data");
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals("8700 50 1.5 75 2 100 3 150".split(" ")[i], policy.get(KEYS[i]).getAsString());
        }
        // The day before that date still uses the old weekday rate of 30.
        assertEquals("30", call("GET", "wRecordMonth/getMonthPolicy?workDate=" + LocalDate.now().withDayOfMonth(1)
                .minusDays(1), token, null).getAsJsonObject("data").get("workWages").getAsString());
        // Today's 2.5 h is now priced at 75, giving 187.5.
        waitFor(() -> text(monthTotal, R.id.tv_monthTotalWages).equals("187.5"));
    }

    @Test
    public void eachZeroFieldIsRefused() {
        String token = login("13800000808");
        String[] toasts = {"月工资不能为0", "工时工资不能为0", "平日加班倍数不能为0", "平日加班时薪不能为0",
                "周末加班倍数不能为0", "周末加班时薪不能为0", "节假日加班倍数不能为0", "节假日加班时薪不能为0"};
        for (int i = 0; i < KEYS.length; i++) {
            // Every key gets "5" except key i, which gets "0". Only one field is zero, so the
            // toast must name that field, in the same order as KEYS.
            StringBuilder body = new StringBuilder("{\"effectTime\":\"2000-01-01\"");
            for (int k = 0; k < KEYS.length; k++) {
                body.append(",\"").append(KEYS[k]).append("\":\"").append(k == i ? "0" : "5").append('"');
            }
            call("PUT", "wMonth/updateMonthWage", token, body.append('}').toString());
            Activity set = Robolectric.buildActivity(SalarySettingForJJBActivity.class).setup().get();
            // The wait holds until the zero value has loaded into the fields.
            waitFor(() -> fields(set).contains("0"));
            save(set, null);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void linkedRecalculation() {
        login("13800000809");
        Activity set = Robolectric.buildActivity(SalarySettingForJJBActivity.class).setup().get();
        // A fresh account starts with multiples of 1.5, 2 and 3 and every money field at 0.
        waitFor(() -> fields(set).equals("0 0 1.5 0 2 0 3 0"));
        type(set, R.id.edt_all, "3480");
        assertEquals("3480 20 1.5 30 2 40 3 60", fields(set));
        type(set, R.id.edt_yuan_xs, "30");
        // Changing the hourly wage recomputes each rate from its multiple: 30 × 1.5 = 45, 30 × 2 =
        // 60, 30 × 3 = 90.
        assertEquals("3480 30 1.5 45 2 60 3 90", fields(set));
        type(set, R.id.edt_beishu_1, "2.5");
        type(set, R.id.edt_beishu_3, "4");
        assertEquals("3480 30 2.5 75 2 60 4 120", fields(set));
        type(set, R.id.edt_yuan_2, "45");
        type(set, R.id.edt_yuan_1, "40");
        // Typing a rate recomputes its multiple instead: 45 / 30 = 1.5, and 40 / 30 rounds to two
        // decimals as 1.33.
        assertEquals("3480 30 1.33 40 1.5 45 4 120", fields(set));
        type(set, R.id.edt_yuan_xs, "");
        // With no hourly wage, every rate becomes 0 and the multiples stay as they were.
        assertEquals("3480  1.33 0 1.5 0 4 0", fields(set));
        type(set, R.id.edt_yuan_3, "60");
        // Typing a holiday rate while the hourly wage is empty clears the holiday multiple.
        assertEquals("3480  1.33 0 1.5 0  60", fields(set));
        type(set, R.id.edt_all, "05");
        // The leading zero is dropped, and 5 / 174 ≈ 0.0287 is shown as 0.03.
        assertTrue(fields(set).startsWith("5 0.03 "));
        type(set, R.id.edt_all, "100000");
        // The value 100000 is not kept: the month field ends empty and the hourly wage and rates
        // become 0.
        assertEquals(" 0 1.33 0 1.5 0  0", fields(set));
    }

    @Test
    public void hourlySalarySettings() {
        String token = login("13800000810");
        // The old hourly wage of 18.5 has applied since 2000.
        call("PUT", "wHour/updateHourWage", token, "{\"hourWages\":\"18.5\",\"effectTime\":\"2000-01-01\"}");
        Activity set = open("2", SalarySettingForXSGActivity.class);
        EditText wage = set.findViewById(R.id.edt_sx);
        waitFor(() -> wage.getText().toString().equals("18.5"));
        wage.setText("0");
        save(set, null);
        assertEquals("时薪不能为0", ShadowToast.getTextOfLatestToast());
        // A leading zero is stripped as the text is set.
        wage.setText("05");
        assertEquals("5", wage.getText().toString());
        wage.setText("25");
        // The new wage applies from today, so yesterday still reads 18.5.
        save(set, LocalDate.now());
        String path = "wRecordHour/getHourPolicy?workDate=";
        assertEquals("25", call("GET", path + TODAY, token, null).getAsJsonObject("data").get("hourWages").getAsString());
        assertEquals("18.5", call("GET", path + LocalDate.now().minusDays(1), token, null)
                .getAsJsonObject("data").get("hourWages").getAsString());
    }
}
