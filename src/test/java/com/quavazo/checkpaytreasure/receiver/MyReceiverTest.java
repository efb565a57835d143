/*
 * Drives the app's push receiver end to end under Robolectric. Each test broadcasts an intent
 * shaped like a push, with a notification id and an optional JSON extra, then inspects the
 * activity the receiver started, the stored token and the dialogs left showing. Logins go through
 * AppTest.login against the in-process stub backend, so whether the "sputil" preferences hold a
 * token decides which way the receiver routes. The opened-notification test also runs the started
 * home screen to check that the notification type picks the visible tab. The logout test checks
 * that the singleton loading and re-login dialogs are closed before the login screen shows its own
 * dialog.
 */
package com.quavazo.checkpaytreasure.receiver;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.feichang.base.tools.SpUtil;
import com.norretra.retrofit.utils.NetLoadingDialog;
import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.MyApplication;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.LoginException;
import com.quavazo.checkpaytreasure.ui.homepage.HomeFragment;
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.overtime.RebOverTimeFragment;
import com.quavazo.checkpaytreasure.ui.login.activity.LoginCodeActivity;
import com.quavazo.checkpaytreasure.widget.BottomBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyReceiverTest extends AppTest {

    /**
     * Key under which the push JSON travels; the tests also read it back from the started intent
     * to check it is passed through unchanged.
     */
    private static final String EXTRA = "cn.jpush.android.EXTRA";

    private static Application app() {
        return MyApplication.getInstance();
    }

    /**
     * A fresh SpUtil over the same "sputil" store that AppTest.login writes, so reads here see the
     * token that login saved.
     */
    private static SpUtil sp() {
        return new SpUtil(app(), "sputil");
    }

    /** Broadcasts one push as the push service does and returns the screen it started, if any. */
    private static Intent push(String action, String extra) {
        // The package name is added as a category, the way the push service addresses its
        // broadcasts to one app.
        Intent intent = new Intent(action).addCategory(app().getPackageName());
        intent.putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        if (extra != null) intent.putExtra(EXTRA, extra);
        app().sendBroadcast(intent);
        // Idling the main looper delivers the broadcast and runs onReceive before the started
        // activity is read. getNextStartedActivity returns null when nothing was started, which
        // otherBroadcastsStartNothing relies on.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app()).getNextStartedActivity();
    }

    /** An opened notification goes to login without a token, else home with its type. */
    @Test
    public void openedNotification() {
        // An empty token counts as logged out, so the opened notification must go to the login
        // screen and carry no notification type.
        sp().setValue("token", "");
        Intent login = push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"2\"}");
        assertEquals(LoginCodeActivity.class.getName(), login.getComponent().getClassName());
        assertNull(login.getStringExtra("notificationType"));

        // After a real login the token is set. The same push now starts the home page with the
        // type and raw extra copied, and with FLAG_ACTIVITY_NEW_TASK, which Android requires when
        // starting an activity from a non-activity context.
        login("13710030001");
        Intent home = push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"2\"}");
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("notificationType"));
        assertEquals("{\"type\":\"2\"}", home.getStringExtra(EXTRA));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Type "2" opens the overtime tab.
        HomePageActivity page = Robolectric.buildActivity(HomePageActivity.class, home).setup().get();
        // settle lets the home page's startup requests answer before its fragments are inspected.
        settle();
        Fragment overtime = page.getSupportFragmentManager().findFragmentByTag(RebOverTimeFragment.class.getName());
        assertFalse(overtime.isHidden());
        // The bar shows the same tab, so a tap on 查工资 brings the home page up.
        BottomBar bar = page.findViewById(R.id.bottomBar);
        // Item 1 of the bar is the overtime tab and item 0 the home tab, matching the fragment
        // checks on either side.
        assertTrue(bar.getItemAt(1).isSelected() && !bar.getItemAt(0).isSelected());
        bar.getItemAt(0).performClick();
        settle();
        assertTrue(overtime.isHidden() && !page.findFragment(HomeFragment.class).isHidden());
        // No type in the extra, or no extra at all: type "1".
        assertEquals("1", push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{}").getStringExtra("notificationType"));
        assertEquals("1", push("cn.jpush.android.intent.NOTIFICATION_OPENED", null).getStringExtra("notificationType"));
    }

    /** A received notification with logout "1" logs out to the login screen's dialog. */
    @Test
    public void logoutNotification() {
        // Logs in first so the logout push has a token to clear.
        login("13710030002");
        // A screen with a request's loading dialog and a re-login dialog open.
        LoginCodeActivity screen = Robolectric.setupActivity(LoginCodeActivity.class);
        // Both dialogs live in app singletons, so the push itself must close them;
        // AppTest.closeSingletonDialogs only runs after the test.
        Dialog loading = NetLoadingDialog.getInstance().loading(screen, null, false);
        LoginException.getInstance().showDialog(screen, "登录信息过期，请重新登录！");
        Dialog relogin = ShadowAlertDialog.getLatestDialog();
        assertTrue(loading.isShowing() && relogin.isShowing());
        // A logout value of "1" clears the token and starts the login screen with isOther "1" and
        // FLAG_ACTIVITY_CLEAR_TASK, so the old screens are dropped.
        Intent intent = push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"logout\":\"1\"}");
        assertEquals("", sp().getStringValue("token"));
        assertEquals("1", intent.getStringExtra("isOther"));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The dialogs are closed by posted work, so the looper has to run before their state is
        // checked.
        settle();
        assertFalse(relogin.isShowing());
        assertFalse(loading.isShowing());

        // Starting the login screen with that intent makes it show the other-device dialog; its
        // positive button then closes it.
        Robolectric.buildActivity(LoginCodeActivity.class, intent).setup();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("其他设备"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    /** The other pushes and broadcasts change nothing and start nothing. */
    @Test
    public void otherBroadcastsStartNothing() {
        // The token is kept so the end of the test can prove that none of these broadcasts cleared
        // it.
        String token = login("13710030003");
        assertNull(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"logout\":\"0\"}"));
        // Invalid JSON and a missing extra on a received notification must be ignored without
        // throwing.
        assertNull(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "not json"));
        assertNull(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", null));
        assertNull(push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{\"blogMsg\":\"x\"}"));
        assertNull(push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{}"));
        assertNull(push("cn.jpush.android.intent.REGISTRATION", null));
        assertNull(push("cn.jpush.android.intent.CONNECTION", null));
        // An unknown action, or no extras at all: nothing happens.
        new MyReceiver().onReceive(app(), new Intent("other.action").putExtra(EXTRA, "{}"));
        new MyReceiver().onReceive(app(), new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED"));
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals(token, sp().getStringValue("token"));
    }
}
