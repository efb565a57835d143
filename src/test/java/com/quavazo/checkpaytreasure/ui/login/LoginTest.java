/*
 * Tests the login screens against the backend: code login with its countdown and button enabling,
 * password login, registration, and the agreement and privacy web pages. Each test starts from
 * LoginCodeActivity, follows its started intents to the next activity, and checks toasts, values
 * in the sputil preferences and backend answers through call. Tests use distinct phone numbers,
 * and server.lastCode reads the SMS code the backend last issued for a number.
 */
package com.quavazo.checkpaytreasure.ui.login;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.feichang.base.tools.SpUtil;
import com.google.gson.JsonObject;
import com.norretra.retrofit.HttpUtil;
import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.MyApplication;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.independence.WebViewActivity;
import com.quavazo.checkpaytreasure.ui.login.activity.LoginCodeActivity;
import com.quavazo.checkpaytreasure.ui.login.activity.LoginPswActivity;
import com.quavazo.checkpaytreasure.ui.login.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * Opens the sputil preferences where the app keeps the token and profile values.
     */
    private static SpUtil sp() {
        return new SpUtil(MyApplication.getInstance(), "sputil");
    }

    /** Waits for the activity to start another screen and returns that intent. */
    private static Intent started(android.app.Activity activity) {
        // A one-element array lets the lambda keep the intent it polled, since a captured local
        // must be effectively final; the poll stops at the first non-null start.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Writes one character into each child EditText in order; writing 3 characters and then 4
     * rewrites the first three with the same digits and fills the fourth.
     */
    private static void typeCode(LoginCodeActivity activity, String code) {
        ViewGroup input = activity.findViewById(R.id.verificationCodeInput);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) input.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    /** Creates an account with a password at the backend, as RegisterActivity does. */
    private static void register(String phone, String password) {
        // The registration code is requested first so that lastCode(phone) can supply it for the
        // register body.
        call("GET", "jwt/registCode?phone=" + phone, null, null);
        call("POST", "jwt/register", null, "{\"phone\":\"" + phone + "\",\"msgCode\":\""
                + server.lastCode(phone) + "\",\"password\":\"" + password + "\"}");
    }

    /** Code, countdown, login enabled by 11 + 4 characters, token and profile stored. */
    @Test
    public void codeLogin() {
        String phone = "13710010001";
        LoginCodeActivity activity = Robolectric.setupActivity(LoginCodeActivity.class);
        EditText account = activity.findViewById(R.id.et_account);
        TextView getCode = activity.findViewById(R.id.tv_getCode);
        // Seven digits are refused with the format toast.
        account.setText("1371001");
        getCode.performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        account.setText(phone);
        getCode.performClick();
        waitFor(() -> "短信验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // After one simulated second the button shows the remaining seconds, 50 to 59 followed by
        // S, and stays disabled; 60 more seconds end the countdown and restore its label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().matches("5\\dS"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());

        TextView login = activity.findViewById(R.id.bt_login);
        // Three of the four code digits leave login disabled; all four with an 11-digit account
        // enable it, and a 10-digit account disables it again.
        typeCode(activity, server.lastCode(phone).substring(0, 3));
        assertFalse(login.isEnabled());
        typeCode(activity, server.lastCode(phone));
        assertTrue(login.isEnabled());
        account.setText("1371001000");
        assertFalse(login.isEnabled());
        account.setText(phone);
        assertTrue(login.isEnabled());

        login.performClick();
        Intent home = started(activity);
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        String token = sp().getStringValue("token");
        // The stored token is accepted by the backend with status 200.
        assertEquals(200, call("GET", "user/getUserData", token, null).get("status").getAsInt());
        // The app's later requests carry the new token.
        assertEquals(token, HttpUtil.checkHeaders(null).get("token"));
        assertEquals(phone, sp().getStringValue("num_phone"));
        // The default nickname ends with the phone's last four digits, 0001; card status starts at
        // 0 and work mode at 1.
        assertEquals("用户0001", sp().getStringValue("nick_name"));
        assertEquals("0", sp().getStringValue("cardstatus"));
        assertEquals("1", sp().getStringValue("work_mode"));
    }

    /** tv_psd_login opens the password screen; its login stores the token like the code login. */
    @Test
    public void passwordLogin() {
        String phone = "13710010002";
        // The account must exist with a password at the backend before the password screen can log
        // in.
        register(phone, "secret1");
        LoginCodeActivity start = Robolectric.setupActivity(LoginCodeActivity.class);
        start.findViewById(R.id.tv_psd_login).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginPswActivity.class.getName(), intent.getComponent().getClassName());
        LoginPswActivity activity = Robolectric.buildActivity(LoginPswActivity.class, intent).setup().get();
        EditText account = activity.findViewById(R.id.et_account);
        EditText password = activity.findViewById(R.id.et_password);

        account.setText(phone);
        activity.findViewById(R.id.bt_login).performClick();
        // An empty password is refused at once with a toast, while a wrong one needs the backend's
        // answer, hence the wait.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        password.setText("wrong1");
        activity.findViewById(R.id.bt_login).performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

        password.setText("secret1");
        activity.findViewById(R.id.bt_login).performClick();
        Intent home = started(activity);
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(phone, sp().getStringValue("num_phone"));
        assertEquals(200, call("GET", "user/getUserData", sp().getStringValue("token"), null)
                .get("status").getAsInt());
    }

    /** Registration by code and password; afterwards password login works at the backend. */
    @Test
    public void register() {
        String phone = "13710010003";
        LoginCodeActivity start = Robolectric.setupActivity(LoginCodeActivity.class);
        start.findViewById(R.id.tv_register).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(phone);
        TextView getCode = activity.findViewById(R.id.tv_getCode);
        getCode.performClick();
        waitFor(() -> "短信验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(getCode.isEnabled());

        ((EditText) activity.findViewById(R.id.et_code)).setText(server.lastCode(phone));
        ((EditText) activity.findViewById(R.id.et_password)).setText("12345");
        // Five characters are refused by the 6-character minimum; six register the account and
        // close the screen.
        activity.findViewById(R.id.bt_register).performClick();
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
        activity.findViewById(R.id.bt_register).performClick();
        waitFor(activity::isFinishing);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

        // Logging in at the backend with loginType 1 and the new password shows the account was
        // created with it.
        JsonObject data = call("POST", "jwt/token", null, "{\"username\":\"" + phone
                + "\",\"password\":\"123456\",\"loginType\":\"1\"}").getAsJsonObject("data");
        assertEquals(phone, data.getAsJsonObject("userInfo").get("phone").getAsString());
    }

    /** The agreement and privacy links open the web page with their title and url. */
    @Test
    public void agreementPages() {
        LoginCodeActivity start = Robolectric.setupActivity(LoginCodeActivity.class);
        // links and pages are parallel: clicking entry i must open a page titled pages[i][0] that
        // loads pages[i][1].
        int[] links = {R.id.tv_xieyi, R.id.tv_yisi};
        String[][] pages = {{"用户服务协议", "http://site.example/agreement.html"},
                {"隐私政策", "http://site.example/PrivacyPolicy.html"}};
        for (int i = 0; i < 2; i++) {
            start.findViewById(links[i]).performClick();
            Intent intent = shadowOf(start).getNextStartedActivity();
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            WebView web = page.findViewById(R.id.web_view);
            assertNotNull(web);
            assertEquals(pages[i][1], shadowOf(web).getLastLoadedUrl());
        }
    }
}
