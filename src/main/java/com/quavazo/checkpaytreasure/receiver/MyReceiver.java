/*
 * Receives push service broadcasts and dispatches on the intent action. It logs registration ids,
 * connection changes and custom messages, and signs the user out when a notification's extra JSON
 * carries "logout" "1". A tapped notification opens the login screen when no token is stored, or
 * else the home screen with the notification's extras. printBundle renders every extra for the log
 * line, and logout clears the cookie and open dialogs before restarting at the login screen.
 */
package com.quavazo.checkpaytreasure.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.feichang.base.tools.SpUtil;
import com.quavazo.checkpaytreasure.base.BaseActivity;
import com.quavazo.checkpaytreasure.base.LoginException;
import com.quavazo.checkpaytreasure.common.Constant;
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.login.activity.LoginCodeActivity;
import com.quavazo.checkpaytreasure.ui.login.cookie.LoginCookie;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception thrown while handling a broadcast, including one from printBundle, is
        // caught and dropped by the outer catch.
        try {
            Bundle bundle = intent.getExtras();
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                String strContent = bundle.getString("cn.jpush.android.EXTRA");
                if (!TextUtils.isEmpty(strContent)) {
                    try {
                        JSONObject json = new JSONObject(strContent);
                        if (json != null && json.length() > 0) {
                            json.getString("blogMsg");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                //判断是否被踢
                String type = "";
                try {
                    String strContent = bundle.getString("cn.jpush.android.EXTRA");
                    JSONObject jg = new JSONObject(strContent);
                    type = jg.getString("logout");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ("1".equals(type)) {
                    logout(context);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");

                // A stored token marks a signed-in session; without one, the tap only opens the
                // login screen and returns.
                SpUtil spUtil = new SpUtil(context,"sputil");
                String token = spUtil.getStringValue(Constant.TOKEN);
                if (TextUtils.isEmpty(token)) {
                    Intent mainAc = new Intent(context, LoginCodeActivity.class);
                    // NEW_TASK is required when starting an activity from a receiver's context,
                    // which is not an activity; CLEAR_TOP drops any activities above an existing
                    // instance of the target.
                    mainAc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainAc);
                    return;
                }

                // Defaults to "1" when the extra is absent or has no "type" key, so the home
                // screen receives a notificationType in every case.
                String type = "1";
                try {
                    String strContent = bundle.getString("cn.jpush.android.EXTRA");
                    JSONObject jg = new JSONObject(strContent);
                    type = jg.getString("type");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Intent mainAc = new Intent(context, HomePageActivity.class);
                // The full push extras are forwarded unchanged, with notificationType added on
                // top.
                mainAc.putExtras(bundle);
                mainAc.putExtra("notificationType", type);
                mainAc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainAc);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra: the notification id and connection flag are read with their
        // typed getters, and the extra JSON is expanded into one line per top-level key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra is logged on its own and left out of the returned text.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Any other extra is printed through Bundle.get and its string form.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Runs on a sign-out notice; CLEAR_TASK with NEW_TASK empties the task, so back navigation
     * cannot return to signed-in screens, and "isOther" set to "1" is passed on to the login
     * screen.
     */
    private void logout(Context context) {
        SpUtil spUtil = new SpUtil(context, "sputil");
        LoginCookie.clearCookie(context);//清除cookie
        //通知关闭弹窗
        EventBus.getDefault().post(new BaseActivity.DialogDismiss());
        //去掉弹窗
        LoginException.getInstance().closeDialog();
        Intent loginIntent = new Intent(context,LoginCodeActivity.class);
        loginIntent.putExtra("isOther", "1");
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(loginIntent);
    }
}
