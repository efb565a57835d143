/*
 * Signs a user in with a phone number and password. onClick checks for an 11-character number and
 * a non-empty password, then submitPswLogin posts the credentials with device identifiers to the
 * login path. When Success sees that path it saves the returned profile and token and calls
 * MyApplication.initHttp. It then opens HomePageActivity in a fresh task, so this screen and any
 * earlier login screens are gone.
 */
package com.quavazo.checkpaytreasure.ui.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.quavazo.checkpaytreasure.common.Constant;
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.login.bean.LoginBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码登录：与验证码登录同一个 jwt/token，loginType 为 "1"，成功后的处理与验证码登录相同。
 */
public class LoginPswActivity extends BaseActivity implements View.OnClickListener {

    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_psw);
        ImmersionBar.with(activity).statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.tv_title)).setText("密码登录");
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.bt_login).setOnClickListener(this);
        findViewById(R.id.tv_code_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
            case R.id.tv_code_login:
                // 验证码登录页就在下面，关闭本页即可回到它。
                finish();
                break;
            // RegisterActivity is opened on top without closing this screen, so finishing
            // registration lands back here.
            case R.id.tv_register:
                startActivity(new Intent(activity, RegisterActivity.class));
                break;
            case R.id.bt_login:
                // Checks stop at the first failure: a wrong-length number is reported even if the
                // password is also empty.
                if (etAccount.getText().toString().length() != 11) {
                    ToastUtils.showToast(activity, "手机号码格式不正确");
                } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    ToastUtils.showToast(activity, "请输入密码");
                } else {
                    submitPswLogin();
                }
                break;
        }
    }

    /**
     * 说明：提交密码登录信息
     */
    public void submitPswLogin() {
        Map<String, String> map = new HashMap<>();
        map.put("username", etAccount.getText().toString());
        map.put("password", etPassword.getText().toString());
        // deviceNum is the push service registration ID and deviceUUID comes from AppUtils; both
        // are sent alongside the credentials.
        map.put("deviceNum", JPushInterface.getRegistrationID(activity));
        map.put("deviceUUID", AppUtils.getDeviceId(activity));
        map.put("client", "app");
        map.put("loginType", "1");
        map.put("appClient", "CXBMember");
        new HttpBuilder(activity, Constant.RequestUrl.LOGIN)
                .params(map)
                .tag(this)
                .callback(this)
                .request(HttpBuilder.Method.POST, LoginBean.class);
    }

    @Override
    public <T extends BaseBean> void Success(String action, T t) {
        if (TextUtils.equals(action, Constant.RequestUrl.LOGIN)) {
            // Shows whatever message the server returned rather than a fixed text.
            ToastUtils.showToast(activity, t.getMessage());
            LoginBean.LoginEntity entity = t.getData();
            // The whole profile object is saved to the LOGIN_SP_FILE store, while the token and
            // the single fields below go through spUtil as separate keys.
            SPUtils.saveObject(activity, "LOGIN_SP_FILE", "user_bean", entity.getUserInfo());
            spUtil.setValue("token", entity.getToken());
            // With no profile in the reply only the token is updated; the per-field keys keep
            // whatever they held before.
            if (entity.getUserInfo() != null) {
                spUtil.setValue("head", entity.getUserInfo().getPhoto());
                spUtil.setValue("cardstatus", entity.getUserInfo().getCardStatus());
                spUtil.setValue("nick_name", entity.getUserInfo().getNickName());
                spUtil.setValue("real_name", entity.getUserInfo().getName());
                spUtil.setValue("num_id", entity.getUserInfo().getIdcard());
                spUtil.setValue("num_phone", entity.getUserInfo().getPhone());
                spUtil.setValue("work_mode", entity.getUserInfo().getAttr1());
            }
            // Runs only after the token and profile have been written.
            MyApplication.getInstance().initHttp();
            Intent intent = new Intent(activity, HomePageActivity.class);
            // NEW_TASK with CLEAR_TASK empties the existing task before the home page starts, so
            // back cannot return to any login screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
