/*
 * Application entry point. It keeps a static handle to itself and sets up the shared HTTP client
 * on start. It also reads the app's version code and name from the package manager.
 */
package com.quavazo.checkpaytreasure;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.feichang.base.tools.SpUtil;
import com.norretra.retrofit.HttpUtil;
import com.quavazo.checkpaytreasure.common.Constant;

import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        initHttp();
    }

    /**
     * (Re)builds HttpUtil with the token now in the "sputil" store as its default header; called
     * again after login. The base url is Constant.HOST unless the system property checkpay.host
     * names another.
     */
    public void initHttp() {
        // The token is read fresh on every call, so running initHttp after login puts the new
        // value into the default headers.
        String token = new SpUtil(this, "sputil").getStringValue(Constant.TOKEN);
        Map<String, String> headers = new HashMap<>();
        headers.put(Constant.TOKEN, token);
        String host = System.getProperty("checkpay.host");
        // build() stores the new HttpUtil as the shared instance and replaces any earlier one.
        new HttpUtil.Builder(TextUtils.isEmpty(host) ? Constant.HOST : host)
                .headers(headers)
                .build();
    }

    public int getClientVersion() {
        PackageInfo info = getPackageInfo();
        // 0 stands for a failed package lookup; getClientVersionName returns "" in the same case.
        return info == null ? 0 : info.versionCode;
    }

    public String getClientVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null ? "" : info.versionName;
    }

    private PackageInfo getPackageInfo() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
