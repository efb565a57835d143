/*
 * Resets login state by clearing the stored token and the login preferences file, and separately
 * posts a logout request to the "jwt/invalid" endpoint.
 */
package com.quavazo.checkpaytreasure.ui.login.cookie;

import android.content.Context;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.feichang.base.tools.SPUtils;
import com.feichang.base.tools.SpUtil;

public class LoginCookie {
    public void saveCookie(){
    }
    /**
     * 清空 登录标识
     */
    public static void clearCookie(Context context) {
        // Overwrites the token with an empty value instead of removing the key.
        new SpUtil(context, "sputil").setValue("token", "");
        SPUtils.clearAllByFileName(context, "LOGIN_SP_FILE");
    }

    /**
     * 登出 //借口
     */
    public static void logout(final Context context, final ResultCallBack mResultCallBack) {

        // The reply is parsed as a plain BaseBean and reported only through the callback; local
        // state is left untouched.
        new HttpBuilder(context, "jwt/invalid").callback(mResultCallBack).request(HttpBuilder.Method.POST, BaseBean.class);
    }
}
