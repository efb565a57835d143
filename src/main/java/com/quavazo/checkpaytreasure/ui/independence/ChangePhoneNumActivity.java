/*
 * Lets a signed-in user switch to a new phone number in two requests. Tapping tv_getCode checks
 * the new number's length and asks the server to send an SMS code; the countdown on that button
 * starts only when Success sees the code request succeed. Tapping bt_commit checks the number and
 * a 4-character code, then changePhone sends both with PUT. On success the number that was
 * submitted is stored, a refresh event is posted, and the screen closes.
 */
package com.quavazo.checkpaytreasure.ui.independence;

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

import org.greenrobot.eventbus.EventBus;

/**
 * 更换手机号：新号码收验证码（jwt/registCode），再提交 user/changePhone；成功后记下新号码。
 */
public class ChangePhoneNumActivity extends BaseActivity implements View.OnClickListener {

    private EditText etAccount;
    private EditText etCode;
    private TextView tv_getCode;
    private String phone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_num);
        ImmersionBar.with(activity).statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.tv_title)).setText("更换手机号");
        // The old number is masked only when it has exactly 11 characters: the first three and the
        // last four stay, and the middle four become asterisks. Otherwise the view keeps its
        // layout text.
        String old = spUtil.getStringValue(Constant.NUM_IPHONE);
        if (!TextUtils.isEmpty(old) && old.length() == 11) {
            ((TextView) findViewById(R.id.tv_old_phone)).setText("当前手机号：" + old.substring(0, 3) + "****" + old.substring(7));
        }
        etAccount = findViewById(R.id.et_account);
        etCode = findViewById(R.id.et_code);
        tv_getCode = findViewById(R.id.tv_getCode);
        // The timer is tied to the get-code button and created here, before any click can call
        // start or onDestroy can call cancel.
        timer = new CodeCountDownTimer(tv_getCode);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.bt_commit).setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking against this closed screen's button.
        timer.cancel();
    }

    private CountDownTimer timer;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_getCode:
                // A number is accepted on length alone, exactly 11 characters, and it is checked
                // again on commit because the field can be edited after the code is sent.
                if (etAccount.getText().toString().length() != 11) {
                    ToastUtils.showToast(activity, "手机号码格式不正确");
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("phone", etAccount.getText().toString());
                new HttpBuilder(activity, Constant.RequestUrl.REGISTERCODE)
                        .params(map)
                        .tag(this)
                        .callback(this)
                        .request(HttpBuilder.Method.GET, BaseBean.class);
                break;
            case R.id.bt_commit:
                // Checks run in order and only the first failure is shown; a valid number with a
                // 3-character code shows the code message and sends nothing.
                if (etAccount.getText().toString().length() != 11) {
                    ToastUtils.showToast(activity, "手机号码格式不正确");
                } else if (etCode.getText().toString().length() != 4) {
                    ToastUtils.showToast(activity, "请输入4位验证码");
                } else {
                    changePhone();
                }
                break;
        }
    }

    private void changePhone() {
        // 记下提交的号码，成功后存的就是它，不受之后输入的影响。
        phone = etAccount.getText().toString();
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("msgCode", etCode.getText().toString());
        new HttpBuilder(activity, "user/changePhone")
                .params(map)
                .tag(this)
                .callback(this)
                .request(HttpBuilder.Method.PUT, BaseBean.class);
    }

    @Override
    public <T extends BaseBean> void Success(String url, T bean) {
        if (TextUtils.equals(url, Constant.RequestUrl.REGISTERCODE)) {
            ToastUtils.showToast(activity, "短信验证码已发送");
            timer.start();
        }
        if (TextUtils.equals(url, "user/changePhone")) {
            spUtil.setValue(Constant.NUM_IPHONE, phone);
            ToastUtils.showToast(activity, "手机号修改成功");
            // Posted on the default EventBus after the new number has been saved, so a subscriber
            // that rereads preferences sees it.
            EventBus.getDefault().post(new PersonalCenterFragment.RefreshEvent());
            finish();
        }
    }
}
