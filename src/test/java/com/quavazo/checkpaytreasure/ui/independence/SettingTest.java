/*
 * Drives the settings screen under Robolectric after a login: cache clearing, the version row,
 * dialing, the market link, the about and feedback pages, logout, and the update dialog with its
 * APK download. Each test opens SettingActivity through open, then follows started intents through
 * next and checks toasts, dialogs and stored values. The backend's version fields are shared by
 * all tests, so the update test raises them and sameVersionAgain lowers them again after every
 * test.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.feichang.base.tools.SpUtil;
import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.MyApplication;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.login.activity.LoginCodeActivity;
import com.quavazo.checkpaytreasure.ui.update.widget.UpdateCustomDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.quavazo.checkpaytreasure.ui.homepage.HomeTest.tap;
import static com.quavazo.checkpaytreasure.ui.independence.PersonalTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the app update. */
public class SettingTest extends AppTest {

    /**
     * Runs after every test so that a raised server version cannot make a later test see an update
     * offer; "1" and "1.0" match the app's own version that tv_version shows.
     */
    @After
    public void sameVersionAgain() {
        server.versionCode = "1";
        server.versionName = "1.0";
    }

    /**
     * Logs in with the given phone, sets up SettingActivity and lets pending work settle, so the
     * cache size and server version labels are filled before the content root is returned for
     * lookups by id.
     */
    private static View open(String phone) {
        login(phone);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        return a.findViewById(android.R.id.content);
    }

    /**
     * Robolectric hands out each recorded start once, so consecutive calls walk through the
     * started intents in order.
     */
    private static Intent next() {
        return shadowOf(MyApplication.getInstance()).getNextStartedActivity();
    }

    @Test
    public void cacheDialMarketAboutAndFeedback() throws Exception {
        Application app = MyApplication.getInstance();
        // Writes 3 KB into the cache directory before the screen opens, so the size label cannot
        // read 0B until the clear row is tapped.
        File junk = new File(app.getCacheDir(), "junk.bin");
        Files.write(junk.toPath(), new byte[3 * 1024]);
        View s = open("13800090001");
        assertNotEquals("0B", text(s, R.id.tv_clear));
        tap(s.findViewById(R.id.rl_clear));
        assertFalse(junk.exists());
        assertEquals("0B", text(s, R.id.tv_clear));
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1.0", text(s, R.id.tv_version));
        // Server and app are both at version 1.0 here, so the row reports up to date and tapping
        // it only shows a toast.
        assertEquals("已是最新版本", text(s, R.id.tv_service_version));
        tap(s.findViewById(R.id.rl_version));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        tap(s.findViewById(R.id.rl_contact));
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + app.getString(R.string.phone), dial.getDataString());
        tap(s.findViewById(R.id.rl_score));
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        // With activity checking on, Robolectric refuses an intent no activity resolves, so the
        // second market tap takes the no-market toast path; it is switched off again so later
        // starts are recorded as before.
        shadowOf(app).checkActivities(true);
        tap(s.findViewById(R.id.rl_score));
        assertEquals("您的手机没有安装Android应用市场", ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        tap(s.findViewById(R.id.rl_about_us));
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next()).setup().get();
        assertEquals("版本号：V1.0", text(about.findViewById(android.R.id.content), R.id.tv_version));

        tap(s.findViewById(R.id.rl_advise));
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, next()).setup().get();
        advice.findViewById(R.id.bt_commit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(R.id.et_content)).setText("希望能导出工资条");
        advice.findViewById(R.id.bt_commit).performClick();
        // The feedback goes to the backend, so the success toast is read only after the activity
        // finishes.
        waitFor(advice::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAsksFirstThenEndsTheSession() {
        View s = open("13800090002");
        // The current token is kept to show that the cancel button leaves it in place and that the
        // backend rejects it after the real logout.
        String token = new SpUtil(MyApplication.getInstance(), "sputil").getStringValue("token");
        tap(s.findViewById(R.id.btn_exit));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出？", shadowOf(confirm).getMessage().toString());
        tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(confirm.isShowing());
        assertEquals(token, new SpUtil(MyApplication.getInstance(), "sputil").getStringValue("token"));

        tap(s.findViewById(R.id.btn_exit));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Intent login = next();
        assertEquals(LoginCodeActivity.class.getName(), login.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK clears the existing task, so back from the login
        // screen cannot reach screens of the ended session.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertEquals("", new SpUtil(MyApplication.getInstance(), "sputil").getStringValue("token"));
        // The logout reaches the backend asynchronously, so the old token is polled until
        // user/getUserData answers it with status 50103.
        waitFor(() -> call("GET", "user/getUserData", token, null).get("status").getAsInt() == 50103);
    }

    @Test
    public void newerServerVersionOffersUpdateThatDownloadsAndOpensTheApk() throws Exception {
        // Version code 2 is above the app's 1, so both the settings row and the home page offer
        // the 1.1 update.
        server.versionCode = "2";
        server.versionName = "1.1";
        View s = open("13800090003");
        assertEquals("1.1", text(s, R.id.tv_service_version));
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_version_new).getVisibility());
        tap(s.findViewById(R.id.rl_version));
        Dialog fromSettings = ShadowDialog.getLatestDialog();
        assertTrue(fromSettings instanceof UpdateCustomDialog && fromSettings.isShowing());
        tap(fromSettings.findViewById(R.id.tv_cancel));
        assertFalse(fromSettings.isShowing());

        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The home page shows a second UpdateCustomDialog beside the cancelled one from settings,
        // which the shown list still holds; the reduce keeps the last, the home page's.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateCustomDialog).count() == 2);
        Dialog update = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateCustomDialog)
                .reduce((first, second) -> second).get();
        assertEquals("发现新版本 V1.1", ((TextView) update.findViewById(R.id.tv_version_name)).getText().toString());
        assertEquals(server.versionContent, ((TextView) update.findViewById(R.id.tv_content)).getText().toString());
        tap(update.findViewById(R.id.tv_update));
        assertEquals(View.VISIBLE, update.findViewById(R.id.ll_progress).getVisibility());
        waitFor(() -> !update.isShowing());
        Intent install = next();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved as update.apk in the files directory, offered through the app's
        // fileprovider authority, and its bytes must equal what the backend served.
        assertEquals("content://" + home.getPackageName() + ".fileprovider/files/update.apk", install.getDataString());
        assertArrayEquals(server.apk, Files.readAllBytes(new File(home.getFilesDir(), "update.apk").toPath()));
        assertEquals("100%", ((TextView) update.findViewById(R.id.tv_progress)).getText().toString());
    }
}
