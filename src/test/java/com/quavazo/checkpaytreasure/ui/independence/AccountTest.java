/*
 * Covers the two account-changing screens against the stub backend: password change and
 * phone-number change. Each test logs in and stores the phone in preferences as the app would. It
 * then drives the screen's code and commit buttons, typing the code the stub issued as read with
 * server.lastCode. Finally it checks both the stored preferences and the backend's state through
 * AppTest.call.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.feichang.base.tools.SpUtil;
import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.MyApplication;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.login.activity.LoginCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * The same "sputil" store that the login helper and the screens use.
     */
    private static SpUtil sp() {
        return new SpUtil(MyApplication.getInstance(), "sputil");
    }

    /** Code to the stored phone, new password, then logged out to the login screen. */
    @Test
    public void changePassword() {
        String phone = "13710020001";
        String token = login(phone);
        // The password screen reads num_phone to fill its account field, which it then disables.
        sp().setValue("num_phone", phone);
        ModifyPassWordActivity activity = Robolectric.setupActivity(ModifyPassWordActivity.class);
        EditText account = activity.findViewById(R.id.et_account);
        assertEquals(phone, account.getText().toString());
        assertFalse(account.isEnabled());

        TextView getCode = activity.findViewById(R.id.tv_getCode);
        getCode.performClick();
        waitFor(() -> "短信验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Advancing the looper one second runs the resend countdown, during which the code button
        // stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(getCode.isEnabled());

        TextView commit = activity.findViewById(R.id.bt_commit);
        ((EditText) activity.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        ((EditText) activity.findViewById(R.id.et_password)).setText("newpw");
        // A five-character password keeps commit disabled, and a six-character one enables it.
        assertFalse(commit.isEnabled());
        ((EditText) activity.findViewById(R.id.et_password)).setText("newpw1");
        assertTrue(commit.isEnabled());
        commit.performClick();
        // The screen finishes after a successful change, so waiting for that means the answer has
        // arrived.
        waitFor(activity::isFinishing);
        assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), next.getComponent().getClassName());
        // After the change the token is cleared and the login screen is started.
        assertEquals("", sp().getStringValue("token"));
        // jwt/invalid ends the old token.
        waitFor(() -> call("GET", "user/getUserData", token, null).get("status").getAsInt() == 50103);
        // A password login (loginType 1) with the new password now succeeds.
        assertEquals(200, call("POST", "jwt/token", null, "{\"username\":\"" + phone
                + "\",\"password\":\"newpw1\",\"loginType\":\"1\"}").get("status").getAsInt());
    }

    /** Code to the new phone, user/changePhone, the new phone stored. */
    @Test
    public void changePhone() {
        String phone = "13710020002";
        String newPhone = "13710020003";
        String token = login(phone);
        sp().setValue("num_phone", phone);
        ChangePhoneNumActivity activity = Robolectric.setupActivity(ChangePhoneNumActivity.class);
        // The stored phone is shown with its middle four digits masked.
        assertEquals("当前手机号：137****0002",
                ((TextView) activity.findViewById(R.id.tv_old_phone)).getText().toString());
        EditText account = activity.findViewById(R.id.et_account);
        // A ten-digit number fails the format check with a toast.
        account.setText("1371002000");
        activity.findViewById(R.id.tv_getCode).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        account.setText(newPhone);
        activity.findViewById(R.id.tv_getCode).performClick();
        waitFor(() -> "短信验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.et_code)).setText(server.lastCode(newPhone));
        activity.findViewById(R.id.bt_commit).performClick();
        waitFor(activity::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // On success the new number is stored both locally and at the backend, and the original
        // token can still read the user.
        assertEquals(newPhone, sp().getStringValue("num_phone"));
        assertEquals(newPhone, call("GET", "user/getUserData", token, null).getAsJsonObject("data")
                .get("phone").getAsString());
    }
}
