/*
 * Signs a user in with a phone number and an SMS code. Two watchers, one on the phone field and
 * one on the code input, enable the login button only when the number has exactly 11 characters
 * and the code has 4. The get-code link sends jwt/loginCode, and a successful response starts a
 * countdown on that link. The login button posts jwt/token; on success the token and user details
 * go to preferences, HTTP is re-initialised and HomePageActivity opens in a fresh task. An isOther
 * extra of "1" first shows a notice that the account signed in on another device.
 */
package com.quavazo.checkpaytreasure.ui.login.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.utils.ToastUtils;
import com.feichang.base.tools.AppUtils;
import com.feichang.base.tools.SPUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.MyApplication;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.independence.WebViewActivity;
import com.quavazo.checkpaytreasure.ui.login.bean.LoginBean;
import com.quavazo.checkpaytreasure.widget.ClearEditText;
import com.quavazo.checkpaytreasure.widget.CodeCountDownTimer;
import com.quavazo.checkpaytreasure.widget.VerificationCodeInput;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码登录界面
 */
public class LoginCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.top_view)
    View view;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.et_account)
    ClearEditText etAccount;
    @BindView(R.id.verificationCodeInput)
    VerificationCodeInput verificationCodeInput;
    @BindView(R.id.tv_getCode)
    TextView tv_getCode;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.bt_login)
    Button bt_login;
    @BindView(R.id.tv_psd_login)
    TextView tv_psd_login;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.tv_yisi)
    TextView tv_yisi;
    /**
     * Holds the "isOther" extra, which may be null when the caller does not set it.
     */
    private String isOther;
    /**
     * Latest content from the code input, shared by both watchers and by submitCodeLogin().
     */
    String code = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        isOther = getIntent().getStringExtra("isOther");
        // Comparing from the literal side also handles a null extra, which simply skips the
        // dialog.
        if ("1".equals(isOther)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("当前账号在其他设备登录，请重新登录！");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // Not cancelable, so it can be closed only with the button.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();
            // Button colours can be set only after show() has created the buttons.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.app_main_color));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.color_8a8a8a));
        }
        initView();
    }


    private void initView() {
        // The timer is tied to the get-code link; onDestroy cancels it, so it must be created here
        // before any click can start it.
        timer = new CodeCountDownTimer(tv_getCode);
        tv_register.setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
        bt_login.setOnClickListener(this);
        tv_psd_login.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        tv_yisi.setOnClickListener(this);

        // Re-evaluates the button on every phone edit using the stored code. With a 4-digit code
        // entered, 11 characters enable login; deleting one character (10 left) disables it again.
        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 11 && code.length() == 4) {
                    bt_login.setEnabled(true);
                } else {
                    bt_login.setEnabled(false);
                }
            }
        });

        // Runs on each code edit. The hint shows only while the input is empty, and code is
        // updated before the same 11 and 4 check is applied.
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onEdit(String content) {
                if (TextUtils.isEmpty(content)) {
                    tv_hint.setVisibility(View.VISIBLE);
                } else {
                    tv_hint.setVisibility(View.GONE);
                }
                code = content;
                if (etAccount.getText().toString().length() == 11 && content.length() == 4) {
                    bt_login.setEnabled(true);
                } else {
                    bt_login.setEnabled(false);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer runs after the screen is gone.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_register:
                intent = new Intent(activity, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_getCode:
                // Asks for a code when the number has at least 11 characters, a looser check than
                // the exactly 11 the login button needs.
                if (!TextUtils.isEmpty(etAccount.getText().toString()) && etAccount.getText().toString().length() >= 11) {
                    sendLoginCodeMessage();
                } else
                    ToastUtils.showToast(activity, "手机号码格式不正确");
                break;
            case R.id.bt_login:
                // The number and code are not checked again here; only the button's enabled state
                // guards this call.
                submitCodeLogin();
                break;
            case R.id.tv_psd_login:
                intent = new Intent(activity, LoginPswActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_xieyi:
                // WebViewActivity receives the page title and address as "title" and "url" extras;
                // the privacy case below works the same way.
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("url", "http://site.example/agreement.html");
                activity.startActivity(intent);
                break;
            case R.id.tv_yisi:
                intent = new Intent(activity, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", "http://site.example/PrivacyPolicy.html");
                activity.startActivity(intent);
                break;
        }
    }

    @Override
    public <T extends BaseBean> void Success(String action, T t) {
        // Both actions are checked independently against the same callback.
        if (TextUtils.equals(action, "jwt/loginCode")) {
            ToastUtils.showToast(activity, "短信验证码已发送");
            timer.start();
        }
        if (TextUtils.equals(action, "jwt/token")) {
            ToastUtils.showToast(activity, t.getMessage());
            // This relies on submitCodeLogin() requesting this action with LoginBean.
            LoginBean.LoginEntity entity = t.getData();
            // Stores the user info object under "user_bean" in the LOGIN_SP_FILE preferences.
            SPUtils.saveObject(activity, "LOGIN_SP_FILE", "user_bean", entity.getUserInfo());
            SPUtils.getObject(activity, "LOGIN_SP_FILE", "user_bean", LoginBean.LoginEntity.class);
            // The token is saved even when the user info is null; the individual profile keys
            // below are written only when it is present.
            spUtil.setValue("token", entity.getToken());
            if (entity.getUserInfo() != null) {
                spUtil.setValue("head", entity.getUserInfo().getPhoto());
                spUtil.setValue("cardstatus", entity.getUserInfo().getCardStatus());
                spUtil.setValue("nick_name",  entity.getUserInfo().getNickName());
                spUtil.setValue("real_name",  entity.getUserInfo().getName());
                spUtil.setValue("num_id",  entity.getUserInfo().getIdcard());
                spUtil.setValue("num_phone",  entity.getUserInfo().getPhone());
                spUtil.setValue("work_mode",  entity.getUserInfo().getAttr1());
            }
            // Runs only after the token and profile values have been written.
            MyApplication.getInstance().initHttp();
            Intent intent = new Intent(activity, HomePageActivity.class);
            // NEW_TASK together with CLEAR_TASK empties the existing task, so back from the home
            // page does not return to login.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void Error(int errorCode, String message, String url, Object... errors) {
        // No screen-specific error handling; failures go only to the base handling.
        super.Error(errorCode, message, url, errors);
    }

    /**
     * Created in initView() and started only by a successful jwt/loginCode response.
     */
    private CountDownTimer timer;


    /**
     * 说明：发送验证码登录信息
     */
    public void sendLoginCodeMessage() {
        // Success() starts the countdown when it sees "jwt/loginCode".
        Map<String, String> map = new HashMap<>();
        // The number is sent as typed, with no trimming, in a GET request parsed as BaseBean.
        map.put("phone", etAccount.getText().toString());
        new HttpBuilder(activity, "jwt/loginCode")
                .params(map)
                .tag(this)
                .callback(this)
                .request(HttpBuilder.Method.GET, BaseBean.class);
    }

    /**
     * 说明：提交验证码登录信息
     */
    public void submitCodeLogin() {
        // Parsed as LoginBean. This screen always sends loginType "2" along with the
        // typed phone and code.
        Map<String, String> map = new HashMap<>();
        // The JPush registration id and the device id travel with the credentials, and the
        // response is parsed as LoginBean, which Success() depends on.
        map.put("username", etAccount.getText().toString());
        map.put("msgCode", code);
        map.put("deviceNum", JPushInterface.getRegistrationID(activity));
        map.put("deviceUUID", AppUtils.getDeviceId(activity));
        map.put("client", "app");
        map.put("loginType", "2");
        map.put("appClient", "CXBMember");

        new HttpBuilder(activity, "jwt/token")
                .params(map)
                .tag(this)
                .callback(this)
                .request(HttpBuilder.Method.POST, LoginBean.class);
    }


}
