/*
 * Covers identity verification: the personal centre and the home page lead to
 * IdentityVerificationActivity, a scan round trip through ORCActivity fills the form, and
 * committing sends it to the backend. scan writes or removes idcard_scan.json in the files
 * directory, triggers the scan, runs ORCActivity itself and feeds its result back to the waiting
 * activity. The first test checks the stored and server-side card status and the refreshed
 * personal centre; the second covers an unread card, a number the backend rejects, and a re-scan
 * with a missing field.
 */
package com.quavazo.checkpaytreasure.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.feichang.base.tools.SpUtil;
import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.homepage.HomeTest;
import com.quavazo.checkpaytreasure.ui.independence.PersonalCenterFragment;
import com.quavazo.checkpaytreasure.ui.independence.RealNameInfoActivity;
import com.quavazo.checkpaytreasure.ui.login.activity.IdentityVerificationActivity;
import com.quavazo.checkpaytreasure.ui.login.activity.ORCActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Identity verification: scan through ORCActivity (the OCR stand-in reads idcard_scan.json), commit. */
public class IdentityTest extends AppTest {

    /**
     * %s takes the 18-digit ID number so tests can vary only the number, and a field can be
     * emptied by replacing its text.
     */
    static final String CARD = "{\"name\":\"李四\",\"num\":\"%s\",\"sex\":\"男\",\"nation\":\"汉\",\"address\":\"北京市东城区\"}";

    /** Puts the card (null: none) before the camera, clicks the button (if any) and answers the scan with ORCActivity's result. */
    static void scan(IdentityVerificationActivity a, String card, View button) throws Exception {
        // The scan reads this file from the activity's files directory, so a null card deletes it
        // and the scan finds nothing.
        File file = new File(a.getFilesDir(), "idcard_scan.json");
        if (card == null) file.delete();
        else Files.write(file.toPath(), card.getBytes(StandardCharsets.UTF_8));
        if (button != null) button.performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ORCActivity.class.getName(), started.intent.getComponent().getClassName());
        // The scan must be started for a result with request code 1; the same intent is also
        // drained from the plain started list so later getNextStartedActivity calls in the test do
        // not return it.
        assertEquals(1, started.requestCode);
        assertEquals(started.intent, shadowOf(a).getNextStartedActivity());
        // ORCActivity is set up only after the camera permission is granted and must finish at
        // once, having set the result that is passed back.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ORCActivity orc = Robolectric.buildActivity(ORCActivity.class, started.intent).setup().get();
        assertTrue(orc.isFinishing());
        shadowOf(a).receiveResult(started.intent, shadowOf(orc).getResultCode(), shadowOf(orc).getResultIntent());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void scanAndCommitVerifies_homeAndCentreRefresh() throws Exception {
        String token = login("13800070001");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        PersonalCenterFragment centre = home.findFragment(PersonalCenterFragment.class);
        assertEquals(View.VISIBLE, centre.getView().findViewById(R.id.li_noshiming).getVisibility());
        centre.getView().findViewById(R.id.rv_id_card).performClick();
        assertEquals(IdentityVerificationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The first home cell also opens verification, and its intent is the one used to build the
        // activity.
        HomeTest.cell(home, 0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        IdentityVerificationActivity a = Robolectric.buildActivity(IdentityVerificationActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_unscan).getVisibility());

        scan(a, String.format(CARD, "110105199003071239"), a.findViewById(R.id.btn_scan));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_scan).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals("李四", text(a, R.id.tv_name));
        assertEquals("110105199003071239", text(a, R.id.tv_idcard));

        a.findViewById(R.id.btn_commit).performClick();
        waitFor(a::isFinishing);
        assertEquals("身份认证成功！", ShadowToast.getTextOfLatestToast());
        // The commit moves both the local cardstatus and the backend's cardStatus from 0 to 1.
        assertEquals("1", new SpUtil(a, "sputil").getStringValue("cardstatus"));
        assertEquals("1", call("GET", "user/getUserData", token, null).getAsJsonObject("data")
                .get("cardStatus").getAsString());
        // the refresh events reached the home page and the personal centre
        assertEquals(View.GONE, centre.getView().findViewById(R.id.li_noshiming).getVisibility());
        TextView realName = centre.getView().findViewById(R.id.tv_user_name);
        // The real name arrives after the visibility change, so the name label is polled.
        waitFor(() -> "李四".equals(realName.getText().toString()));
        // Once verified, the same row leads to RealNameInfoActivity instead of verification.
        centre.getView().findViewById(R.id.rv_id_card).performClick();
        assertEquals(RealNameInfoActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.txt_year).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    @Test
    public void failedScansAndWrongCheckDigitOfferRescan() throws Exception {
        String token = login("13800070002");
        IdentityVerificationActivity a = Robolectric.buildActivity(IdentityVerificationActivity.class,
                new Intent().putExtra("from_type", 1)).setup().get();
        // Without a card file the scan reads nothing and the screen stays on the unscanned layout.
        scan(a, null, a.findViewById(R.id.btn_scan));
        assertEquals("未识别到身份证，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_unscan).getVisibility());

        // a wrong check digit: the server answers 201 and the dialog offers a re-scan
        scan(a, String.format(CARD, "110105199003071230"), a.findViewById(R.id.btn_scan));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom).getVisibility());
        a.findViewById(R.id.btn_commit).performClick();
        // The backend answers asynchronously, so the test waits for the dialog before reading its
        // message.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("身份证号码校验失败，请重新扫描", shadowOf(dialog).getMessage().toString());
        HomeTest.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button closes the dialog and leaves the activity open for another scan.
        assertFalse(dialog.isShowing() || a.isFinishing());
        // the re-scan misses a field: refused, back to the unscanned screen
        scan(a, String.format(CARD, "110105199003071239").replace("汉", ""), null);
        assertEquals("识别出错，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_unscan).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom).getVisibility());
        // The refused re-scan never reached a commit, so the backend status stays 0.
        assertEquals("0", call("GET", "user/getUserData", token, null).getAsJsonObject("data")
                .get("cardStatus").getAsString());
    }
}
