package com.quavazo.checkpaytreasure;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import checkpay.stub.StubServer;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.feichang.base.tools.SpUtil;
import com.norretra.retrofit.utils.NetLoadingDialog;
import com.quavazo.checkpaytreasure.base.LoginException;
import com.quavazo.checkpaytreasure.common.Constant;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stub backend runs in-process and the app is pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("checkpay.host", server.baseUrl());
    }

    /** The app keeps these dialogs in singletons, which outlive one test's application. */
    @After
    public void closeSingletonDialogs() {
        LoginException.getInstance().closeDialog();
        NetLoadingDialog.getInstance().dismissDialog();
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending answers arrive for a moment. */
    public static void settle() {
        long end = System.currentTimeMillis() + 400;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Calls the stub backend directly (as another client would) and returns its JSON answer. */
    public static JsonObject call(String method, String path, String token, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) c.setRequestProperty("token", token);
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            return new Gson().fromJson(bytes.toString("UTF-8"), JsonObject.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs the phone in by code at the backend and stores the token as the app's login does. */
    public static String login(String phone) {
        try {
            call("GET", "jwt/loginCode?phone=" + phone, null, null);
            String body = "{\"username\":\"" + phone + "\",\"msgCode\":\"" + server.lastCode(phone)
                    + "\",\"loginType\":\"2\",\"deviceUUID\":\"test-device\"}";
            String token = call("POST", "jwt/token", null, body).getAsJsonObject("data").get("token").getAsString();
            SpUtil sp = new SpUtil(MyApplication.getInstance(), "sputil");
            sp.setValue(Constant.TOKEN, token);
            MyApplication.getInstance().initHttp();
            return token;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts of the visible TextViews under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }
}
