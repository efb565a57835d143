/*
 * Creates an account from a phone number, an SMS code and a password. tv_getCode requests a code
 * for an 11-character number, and Success starts the resend countdown only after the server
 * accepts that request. bt_register checks the number, a 4-character code and a password of at
 * least six characters, then register posts all three. On success the screen closes back to
 * whichever screen opened it.
 */
package com.quavazo.checkpaytreasure.ui.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;
import com.quavazo.checkpaytreasure.common.Constant;
import com.quavazo.checkpaytreasure.widget.CodeCountDownTimer;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册：手机号、短信验证码（jwt/registCode）和密码，提交到 jwt/register，成功后回到登录页。
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText etAccount;
    private EditText etCode;
    private EditText etPassword;
    private TextView tv_getCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ImmersionBar.with(activity).statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.tv_title)).setText("注册");
        etAccount = findViewById(R.id.et_account);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        tv_getCode = findViewById(R.id.tv_getCode);
        // Created before the click listeners are set, so Success and onDestroy find a timer.
        timer = new CodeCountDownTimer(tv_getCode);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.bt_register).setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops updating the button after the screen is gone.
        timer.cancel();
    }

    private CountDownTimer timer;

    @Override
    public void onClick(View v) {
        // Read once per click and shared by both request branches, so the value that was checked
        // is exactly the one sent.
        String phone = etAccount.getText().toString();
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_getCode:
                if (phone.length() != 11) {
                    ToastUtils.showToast(activity, "手机号码格式不正确");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("phone", phone);
                new HttpBuilder(activity, Constant.RequestUrl.REGISTERCODE)
                        .params(map)
                        .tag(this)
                        .callback(this)
                        .request(HttpBuilder.Method.GET, BaseBean.class);
                break;
            case R.id.bt_register:
                // Only the first failed check is shown: a valid number, the code "1234" and a
                // five-character password stop at the password rule.
                if (phone.length() != 11) {
                    ToastUtils.showToast(activity, "手机号码格式不正确");
                } else if (etCode.getText().toString().length() != 4) {
                    ToastUtils.showToast(activity, "请输入4位验证码");
                } else if (etPassword.getText().toString().length() < 6) {
                    ToastUtils.showToast(activity, "密码不能少于6位");
                } else {
                    register(phone);
                }
                break;
        }
    }

    /**
     * Takes the phone number already validated in onClick; the code and password are read again
     * from their fields.
     */
    private void register(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("msgCode", etCode.getText().toString());
        map.put("password", etPassword.getText().toString());
        new HttpBuilder(activity, Constant.RequestUrl.REGISTER)
                .params(map)
                .tag(this)
                .callback(this)
                .request(HttpBuilder.Method.POST, BaseBean.class);
    }

    @Override
    public <T extends BaseBean> void Success(String url, T bean) {
        if (TextUtils.equals(url, Constant.RequestUrl.REGISTERCODE)) {
            ToastUtils.showToast(activity, "短信验证码已发送");
            timer.start();
        }
        if (TextUtils.equals(url, Constant.RequestUrl.REGISTER)) {
            ToastUtils.showToast(activity, "注册成功，请登录");
            // Closing returns to the screen below, such as the password login page when
            // registration was opened from there.
            finish();
        }
    }
}
