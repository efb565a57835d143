/*
 * Drives HttpBuilder end to end against AppTest's stub backend. Each request goes through the real
 * HTTP path, and the test waits until its callback has recorded Success or Error.
 * requestsReachBackend covers every request method plus upload and download. errorPaths points
 * HttpUtil at local servers that fail in chosen ways and calls initHttp in finally. sessionEnds
 * drives the three session-ending codes through the re-login dialog. The tests share app-wide
 * state, such as the HttpUtil base URL and the stored token, so each detour restores that state
 * before moving on.
 */
package com.norretra.retrofit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.feichang.base.tools.SpUtil;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.quavazo.checkpaytreasure.AppTest;
import com.quavazo.checkpaytreasure.MyApplication;
import com.quavazo.checkpaytreasure.ui.independence.UserInfoEntity;
import com.quavazo.checkpaytreasure.ui.independence.bean.StringListBean;
import com.quavazo.checkpaytreasure.ui.login.activity.LoginCodeActivity;
import com.quavazo.checkpaytreasure.ui.login.bean.UserInfoBean;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HttpBuilderTest extends AppTest {

    /** Records the one answer a request gets. */
    static class Answer implements ResultCallBack {
        BaseBean bean;
        Integer code;
        String message;

        @Override
        public <T extends BaseBean> void Success(String url, T bean) {
            this.bean = bean;
        }

        @Override
        public void Error(int code, String message, String url, Object... args) {
            this.code = code;
            this.message = message;
        }

        /**
         * The condition the waits poll: true once either callback has run.
         */
        boolean done() {
            return bean != null || code != null;
        }
    }

    private static Answer send(Activity activity, String url, int method, Class<? extends BaseBean> type,
                               String... params) {
        Answer answer = new Answer();
        HttpBuilder builder = new HttpBuilder(activity, url).callback(answer);
        // Params are given as alternating name/value pairs: ("phone", "123") adds the single param
        // phone=123.
        for (int i = 0; i < params.length; i += 2) builder.params(params[i], params[i + 1]);
        builder.request(method, type);
        waitFor(answer::done);
        return answer;
    }

    /** Each request method reaches the backend; upload, then download() of what it stored. */
    @Test
    public void requestsReachBackend() throws Exception {
        // The returned token is used for the raw call requests that bypass HttpBuilder.
        String token = login("13710040001");
        Activity activity = Robolectric.setupActivity(Activity.class);
        Answer answer = new Answer();
        new HttpBuilder(activity, "user/changeUserData").params("nickName", "小王").callback(answer)
                .request(HttpBuilder.Method.PUT, UserInfoEntity.class);
        // The loading dialog is showing right after request() and is closed once the answer
        // arrives.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(answer::done);
        assertFalse(loading.isShowing());

        UserInfoBean user = send(activity, "user/getUserData", HttpBuilder.Method.GET, UserInfoEntity.class).bean.getData();
        assertEquals("小王", user.getNickName());
        assertEquals("提交成功", send(activity, "user/advice", HttpBuilder.Method.POST, BaseBean.class,
                "content", "好用").bean.getMessage());
        String day = "{\"workDate\":\"2024-03-05\"}";
        // The day is first recorded with a raw call. HttpBuilder's DELETE then removes it, so the
        // second raw DELETE gets status 400 because nothing is left.
        call("POST", "wRecordMonth/saveMonthTodayWork", token,
                "{\"workDate\":\"2024-03-05\",\"overTime\":\"2\",\"workType\":\"1\",\"policyType\":\"1\"}");
        assertTrue(send(activity, "wRecordMonth/deleteMonthTodayWork", HttpBuilder.Method.DELETE, BaseBean.class,
                "workDate", "2024-03-05").bean.isRel());
        assertEquals(400, call("DELETE", "wRecordMonth/deleteMonthTodayWork", token, day).get("status").getAsInt());

        byte[] bytes = "照片内容".getBytes(StandardCharsets.UTF_8);
        File photo = new File(activity.getCacheDir(), "head.jpg");
        Files.write(photo.toPath(), bytes);
        Answer upload = new Answer();
        new HttpBuilder(activity, "batch/upload").file(photo).callback(upload)
                .request(HttpBuilder.Method.UPLOAD, StringListBean.class);
        waitFor(upload::done);
        // The upload answer lists the stored URLs, and the first one ends with the uploaded file
        // name.
        List<String> urls = upload.bean.getData();
        assertTrue(urls.get(0).endsWith("head.jpg"));

        File copy = new File(activity.getCacheDir(), "down/copy.jpg");
        AtomicReference<Object> result = new AtomicReference<>();
        float[] progress = {0};
        // Both success and error write into result, so the wait ends either way; the path equality
        // check then tells which one fired.
        new HttpBuilder(activity, urls.get(0)).path(copy.getPath()).progress(p -> progress[0] = p)
                .success(result::set).error(result::set).download();
        waitFor(() -> result.get() != null);
        assertEquals(copy.getPath(), result.get());
        assertEquals(1f, progress[0], 0f);
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    }

    /** Refused answers, HTTP errors, bad bodies and network failures reach Error. */
    @Test
    public void errorPaths() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The phone "123" is refused with code 400, and by default the server's message appears as
        // a toast.
        Answer refused = send(activity, "jwt/loginCode", HttpBuilder.Method.GET, BaseBean.class, "phone", "123");
        assertEquals(400, (int) refused.code);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // With toasts turned off the Error callback still fires, but no toast is shown.
        Answer quiet = new Answer();
        new HttpBuilder(activity, "jwt/loginCode").params("phone", "1").isShowToastErrorInfo(false)
                .callback(quiet).request(HttpBuilder.Method.GET, BaseBean.class);
        waitFor(quiet::done);
        assertEquals(400, (int) quiet.code);
        assertNull(ShadowToast.getLatestToast());

        // Port 0 lets the system choose a free port. /broken answers 500 with no body; /garbled
        // answers 200 with a body that is not JSON.
        HttpServer odd = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        odd.createContext("/broken", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        odd.createContext("/garbled", ex -> {
            byte[] body = "<html>not json".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        odd.start();
        // Accepts each connection, reads one byte and hangs up, so the request fails in the middle
        // of the exchange.
        ServerSocket hangUp = new ServerSocket(0);
        Thread closer = new Thread(() -> {
            try {
                while (true) {
                    Socket s = hangUp.accept();
                    s.getInputStream().read();
                    s.close();
                }
            } catch (Exception ignored) {
            }
        });
        closer.start();
        // Binding and then releasing a port yields one where nothing listens, so the connection is
        // refused.
        ServerSocket free = new ServerSocket(0);
        int closedPort = free.getLocalPort();
        free.close();
        try {
            // After build(), relative request paths go to this server until initHttp restores the
            // app's base URL.
            new HttpUtil.Builder("http://127.0.0.1:" + odd.getAddress().getPort() + "/").build();
            Answer broken = send(activity, "broken", HttpBuilder.Method.GET, BaseBean.class);
            assertEquals(500, (int) broken.code);
            assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
            Answer garbled = send(activity, "garbled", HttpBuilder.Method.POST, BaseBean.class);
            // A non-JSON body ends in Error with code 0 and no message.
            assertEquals(0, (int) garbled.code);
            assertNull(garbled.message);

            ShadowToast.reset();
            new HttpUtil.Builder("http://127.0.0.1:" + hangUp.getLocalPort() + "/").build();
            Answer io = send(activity, "x", HttpBuilder.Method.GET, BaseBean.class);
            // Both network failures give code 0. Only the refused connection shows the
            // network-unavailable toast; the dropped connection shows none.
            assertEquals(0, (int) io.code);
            assertNull(ShadowToast.getLatestToast());

            new HttpUtil.Builder("http://127.0.0.1:" + closedPort + "/").build();
            Answer refusedConnect = send(activity, "x", HttpBuilder.Method.GET, BaseBean.class);
            assertEquals(0, (int) refusedConnect.code);
            assertEquals("当前网络不可用，请检查网络！", ShadowToast.getTextOfLatestToast());
        } finally {
            odd.stop(0);
            hangUp.close();
            MyApplication.getInstance().initHttp();
        }

        HttpBuilder builder = new HttpBuilder(activity, "x");
        // null maps to the default server-error text. Both "timeout" and the longer "timed out"
        // message map to the timeout text, while any other message is returned unchanged.
        assertEquals("服务器异常，请稍后再试", builder.message(null));
        assertEquals("网络请求超时", builder.message("timeout"));
        assertEquals("网络请求超时", builder.message("SSL handshake timed out"));
        assertEquals("Connection reset", builder.message("Connection reset"));

        // nothing to send (no files, an unknown method): the loading dialog closes again
        new HttpBuilder(activity, "x").callback(new Answer()).request(HttpBuilder.Method.UPLOAD_FILES, BaseBean.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        new HttpBuilder(activity, "x").callback(new Answer()).request(9, BaseBean.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a Success callback that throws is not reported once more as an Error
        Answer faulty = new Answer() {
            @Override
            public <T extends BaseBean> void Success(String url, T bean) {
                throw new IllegalStateException("fault in the callback");
            }
        };
        new HttpBuilder(activity, "jwt/loginCode").params("phone", "13710040003").callback(faulty)
                .request(HttpBuilder.Method.GET, BaseBean.class);
        // The callback's exception surfaces from waitFor, and a code that is still null shows that
        // Error was never called.
        assertThrows(IllegalStateException.class, () -> waitFor(() -> false));
        assertNull(faulty.code);
    }

    /** 50101 / 50102 / 50103 open the re-login dialog, whose button goes back to login. */
    @Test
    public void sessionEnds() throws Exception {
        String phone = "13710040002";
        login(phone);
        // Logging in again with a different deviceUUID makes the app's stored token report 50101
        // on the next request.
        call("GET", "jwt/loginCode?phone=" + phone, null, null);
        call("POST", "jwt/token", null, "{\"username\":\"" + phone + "\",\"msgCode\":\""
                + server.lastCode(phone) + "\",\"loginType\":\"2\",\"deviceUUID\":\"other-device\"}");
        Activity activity = Robolectric.setupActivity(Activity.class);
        assertEquals(50101, (int) send(activity, "user/getUserData", HttpBuilder.Method.GET, BaseBean.class).code);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前账号在其他设备登录，请重新登录！", shadowOf(dialog).getMessage().toString());
        // One dialog at a time: a second ended session shows no other.
        send(activity, "user/getUserData", HttpBuilder.Method.GET, BaseBean.class);
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // The button clears the stored token and starts LoginCodeActivity; idling the main looper
        // runs that posted work before the checks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("", new SpUtil(activity, "sputil").getStringValue("token"));
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), login.getComponent().getClassName());

        MyApplication.getInstance().initHttp();
        // With the token cleared by the dialog, the next request ends with 50103.
        assertEquals(50103, (int) send(activity, "user/getUserData", HttpBuilder.Method.GET, BaseBean.class).code);
        assertEquals("登录信息失效，请重新登录！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        long lifetime = server.tokenLifetimeMs;
        // A zero lifetime makes the fresh token expire at once. The 5ms sleep ensures its expiry
        // has passed, and finally restores the lifetime for the other tests.
        server.tokenLifetimeMs = 0;
        try {
            login(phone);
            Thread.sleep(5);
            assertEquals(50102, (int) send(activity, "user/getUserData", HttpBuilder.Method.GET, BaseBean.class).code);
            assertEquals("登录信息过期，请重新登录！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.tokenLifetimeMs = lifetime;
        }
    }
}
