/*
 * Exercises HomePageActivity against the stub backend. The areas covered are HomeFragment's
 * twelve-month wage grid, the year picker, switching between the bottom bar's three tabs, tab
 * changes driven by a notification intent, the double back-press exit and the TestFragment mode
 * buttons. Each test logs in, seeds backend data with AppTest.call and builds the activity with
 * Robolectric. It then waits on the main looper for network answers to reach the views. The static
 * view helpers here are shared with other tests, such as PersonalTest's tab tap. A card status of
 * "1" in preferences switches month clicks from the identity screen to the salary slip.
 */
package com.quavazo.checkpaytreasure.ui.homepage;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.feichang.base.tools.SpUtil;
import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.MyApplication;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.independence.PersonalCenterFragment;
import com.quavazo.checkpaytreasure.ui.login.activity.IdentityVerificationActivity;
import com.quavazo.checkpaytreasure.ui.overtime.RebOverTimeFragment;
import com.quavazo.checkpaytreasure.ui.salarydetail.SalaryDetailActivity;
import com.quavazo.checkpaytreasure.widget.BottomBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home year of monthly wages, home shell, TestFragment. */
public class HomeTest extends AppTest {

    /**
     * The current calendar year, read once when the class loads. Seeded work dates and the
     * year-picker expectations are built from it, so January of this year is the month that has
     * data.
     */
    public static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Filled by onTab only while this test instance is registered on the EventBus, which happens
     * inside testFragmentButtonsPostTabModes.
     */
    private final List<Integer> tabEvents = new ArrayList<>();

    /**
     * EventBus calls this for each tab-mode event. The event's type field is read by reflection,
     * because the test has no accessor for it.
     */
    @Subscribe
    public void onTab(HomePageActivity.ModifyTabIconEvent event) {
        tabEvents.add(ReflectionHelpers.getField(event, "type"));
    }

    /**
     * Waits until the adapter holds all 12 months and the row at position is laid out, because the
     * data arrives asynchronously. Position 0 is January and position 11 is December.
     */
    public static View cell(HomePageActivity a, int position) {
        RecyclerView rv = a.findFragment(HomeFragment.class).getView().findViewById(R.id.month_recycle_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 12 && rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String month(View cell) {
        return ((TextView) cell.findViewById(R.id.txt_month)).getText().toString();
    }

    /** Clicks and lets the posted work (fragment transactions, dialog buttons) run. */
    public static void tap(View v) {
        // waitFor with an always-true condition still idles the main looper once, so fragment
        // transactions and dialog callbacks posted by the click have run by the time this returns.
        v.performClick();
        waitFor(() -> true);
    }

    /** The dark status-bar font (light bar) the third tab asks for. */
    static boolean lightStatusBar(HomePageActivity a) {
        return (a.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    static boolean shown(View cell, int id) {
        return cell.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Only January gets saved work, so it shows the looked mark and the label while February shows
     * the not-looked mark. Without a card status, both a month and the year title lead to identity
     * verification with from_type 1.
     */
    @Test
    public void yearOfWagesWithMarks_unverifiedClicksGoToIdentity() {
        String token = login("13800050001");
        call("POST", "wRecordMonth/saveMonthTodayWork", token, "{\"workDate\":\"" + YEAR
                + "-01-05\",\"overTime\":\"2.5\",\"workType\":\"1\",\"policyType\":\"1\"}");
        HomePageActivity a = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        View jan = cell(a, 0), feb = cell(a, 1);
        assertEquals("1月", month(jan));
        assertTrue(shown(jan, R.id.icon_is_look) && shown(jan, R.id.img_label));
        assertEquals("2月", month(feb));
        assertTrue(shown(feb, R.id.icon_no_look) && !shown(feb, R.id.img_label));
        TextView year = a.findViewById(R.id.txt_year);
        assertEquals("" + YEAR, year.getText().toString());

        jan.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(IdentityVerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("from_type", 0));
        year.performClick();
        assertEquals(IdentityVerificationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifiedMonthOpensSlip_yearPickerReloads_errorShowsPlaceholders() {
        String token = login("13800050002");
        call("POST", "wRecordMonth/saveMonthTodayWork", token, "{\"workDate\":\"" + YEAR
                + "-01-05\",\"overTime\":\"3\",\"workType\":\"1\",\"policyType\":\"1\"}");
        // Card status "1" lets a month with data open the salary slip, while an empty month
        // (February) starts nothing.
        new SpUtil(MyApplication.getInstance(), "sputil").setValue("cardstatus", "1");
        HomePageActivity a = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        cell(a, 1).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
        cell(a, 0).performClick();
        Intent slip = shadowOf(a).getNextStartedActivity();
        assertEquals(SalaryDetailActivity.class.getName(), slip.getComponent().getClassName());
        assertEquals("" + YEAR, slip.getStringExtra("year"));
        assertEquals("1月", slip.getStringExtra("month"));

        // the session ends: a reload (tab switch) fails and twelve placeholder months show
        call("POST", "jwt/invalid", token, null);
        // With the token invalidated, switching to the third tab and back reloads the grid. The
        // request fails, and all twelve placeholder months show the not-looked mark.
        BottomBar bar = a.findViewById(R.id.bottomBar);
        tap(bar.getItemAt(2));
        tap(bar.getItemAt(0));
        waitFor(() -> shown(cell(a, 0), R.id.icon_no_look));
        assertEquals("12月", month(cell(a, 11)));

        // A fresh login restores a working token before the year is changed.
        login("13800050002");
        a.findViewById(R.id.txt_year).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Months are zero-based in DatePickerDialog, and only the year matters here. The title
        // then shows the previous year with its suffix.
        picker.updateDate(YEAR - 1, 0, 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals((YEAR - 1) + "年", ((TextView) a.findViewById(R.id.txt_year)).getText().toString());
        RecyclerView rv = a.findFragment(HomeFragment.class).getView().findViewById(R.id.month_recycle_view);
        // The adapter's private list is read by reflection, to confirm that the reload answered
        // and not merely that the title changed.
        waitFor(() -> ("" + (YEAR - 1)).equals(ReflectionHelpers.getField(
                ((List<?>) ReflectionHelpers.getField(rv.getAdapter(), "yearWagesBeans")).get(0), "year")));
    }

    /**
     * Tab 2 is the personal centre, which turns on the light status bar and loads the changed
     * nickname. Tab 1 is overtime, which turns the light bar off and shows today's saved hours.
     */
    @Test
    public void shellTabsReload_backTwiceExits_newIntentPicksTab() {
        String token = login("13800050003");
        ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity a = c.get();
        PersonalCenterFragment mine = a.findFragment(PersonalCenterFragment.class);
        RebOverTimeFragment overtime = a.findFragment(RebOverTimeFragment.class);
        assertTrue(a.findFragment(HomeFragment.class).isVisible());
        assertTrue(mine.isHidden());
        // settle lets the first loads finish, so the later backend changes can only show up
        // through the reload that each tab switch triggers.
        settle();
        call("PUT", "user/changeUserData", token, "{\"nickName\":\"小刚\"}");
        call("POST", "wRecordMonth/saveMonthTodayWork", token, "{\"workDate\":\"" + LocalDate.now()
                + "\",\"overTime\":\"3.5\",\"workType\":\"1\",\"policyType\":\"1\"}");

        BottomBar bar = a.findViewById(R.id.bottomBar);
        tap(bar.getItemAt(2));
        assertTrue(lightStatusBar(a));
        assertFalse(mine.isHidden());
        assertTrue(a.findFragment(HomeFragment.class).isHidden());
        TextView nick = mine.getView().findViewById(R.id.tv_nick_name);
        waitFor(() -> "小刚".equals(nick.getText().toString()));
        tap(bar.getItemAt(1));
        assertFalse(lightStatusBar(a));
        assertFalse(overtime.isHidden());
        assertTrue(mine.isHidden());
        TextView today = overtime.getView().findViewById(R.id.tv_overTime);
        waitFor(() -> "3.5".equals(today.getText().toString()));

        // newIntent with notificationType "1" or "2" selects the home or overtime tab on the
        // running activity, as a tapped notification would.
        c.newIntent(new Intent().putExtra("notificationType", "1"));
        waitFor(() -> !a.findFragment(HomeFragment.class).isHidden());
        c.newIntent(new Intent().putExtra("notificationType", "2"));
        waitFor(() -> !overtime.isHidden());

        // The first back press only shows the exit toast and leaves the activity running; the
        // second one finishes it.
        a.onBackPressed();
        assertEquals("再按一次程序退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Pages whose view is rebuilt subscribe again; answers after the screen is gone touch no view. */
    @Test
    public void rebuiltPagesAndLateAnswers() {
        // Detaching and attaching each page destroys and recreates its view, so each page has to
        // subscribe again. The refresh events and any answers still in flight after destroy must
        // not touch released views; the test passes if nothing throws.
        login("13800050005");
        ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity a = c.get();
        settle();
        FragmentManager fm = a.getSupportFragmentManager();
        for (Fragment f : new Fragment[]{a.findFragment(HomeFragment.class),
                a.findFragment(RebOverTimeFragment.class), a.findFragment(PersonalCenterFragment.class)}) {
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
        }
        assertEquals("1月", month(cell(a, 0)));
        EventBus.getDefault().post(new HomeFragment.RefreshDataEvent());
        EventBus.getDefault().post(new PersonalCenterFragment.RefreshEvent());
        c.pause().stop().destroy();
        settle();
    }

    @Test
    public void testFragmentButtonsPostTabModes() {
        login("13800050004");
        HomePageActivity a = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // Registered only around the body and unregistered in finally, so events from later tests
        // never reach this instance.
        EventBus.getDefault().register(this);
        try {
            TestFragment f = TestFragment.newInstance();
            // The fragment is added over the content view of a real home page, so its buttons act
            // on that activity's mode and bottom bar.
            a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
            View tab = ((BottomBar) a.findViewById(R.id.bottomBar)).getItemAt(1);
            tap(f.getView().findViewById(R.id.btn_xsg));
            // btn_xsg sets mode 1 and btn_jjb sets mode 0, each relabelling tab 1 and posting one
            // event, so the recorded types read [1, 0].
            assertTrue(a.getMode() == 1 && texts(tab).contains("小时工"));
            tap(f.getView().findViewById(R.id.btn_jjb));
            assertTrue(a.getMode() == 0 && texts(tab).contains("记加班"));
            assertEquals("[1, 0]", tabEvents.toString());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
