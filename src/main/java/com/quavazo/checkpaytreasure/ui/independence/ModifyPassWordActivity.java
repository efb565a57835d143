/*
 * Lets the user set a new password by confirming an SMS code sent to the phone number stored in
 * the "sputil" preferences. The account field is filled from that stored number and locked, so
 * only the code and password fields are edited, and each edit re-checks whether the commit button
 * may be enabled. Tapping the code link checks the number's length and requests a code; commit
 * posts phone, new password and code. The activity is its own request callback, so both replies
 * come back to Success keyed by api id: the code reply starts the 60-second countdown, and the
 * password reply logs the user out to the login screen.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.norretra.retrofit.utils.ToastUtils;
import com.feichang.base.tools.SpUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;
import com.quavazo.checkpaytreasure.ui.login.activity.LoginCodeActivity;
import com.quavazo.checkpaytreasure.ui.login.cookie.LoginCookie;
import com.quavazo.checkpaytreasure.widget.EncryptionEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener and as the TextWatcher for the code and password fields, and
 * passes itself as the callback of both requests.
 */
public class ModifyPassWordActivity extends BaseActivity implements View.OnClickListener , TextWatcher {

    @BindView(R.id.iv_back)
    ImageView    iv_back;
    @BindView(R.id.et_account)
    EditText     etAccount;
    @BindView(R.id.tv_getCode)
    TextView     tv_getCode;
    @BindView(R.id.bt_commit)
    Button       bt_commit;
    @BindView(R.id.top_view)
    View         view;
    @BindView(R.id.et_code)
    EditText     et_code;
    @BindView(R.id.et_password)
    EncryptionEditText    et_password;
    private SpUtil spUtil;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_modify_pass_word);
        // Same preference file that PersonalCenterFragment.RefreshUi writes "num_phone" into.
        spUtil = new SpUtil (this , "sputil");
        // Uses top_view as the status-bar spacer, with dark status-bar text.
        ImmersionBar.with (activity).statusBarView (view)
                .statusBarDarkFont (true , 0.2f).init ();
        initView ();
    }

    private void initView() {
        // If "num_phone" was never stored the field stays empty, and the get-code check below then
        // rejects the tap.
        etAccount.setText (spUtil.getStringValue ("num_phone"));
        iv_back.setOnClickListener (this);
        tv_getCode.setOnClickListener (this);
        bt_commit.setOnClickListener (this);
        // The number can't be edited, so the code is always sent to the stored phone, and this
        // field needs no text watcher of its own.
        etAccount.setEnabled (false);
        et_code.addTextChangedListener (this);
        et_password.addTextChangedListener (this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy ();
        // Stops a running countdown so onTick and onFinish don't touch this activity's views after
        // it is destroyed.
        timer.cancel ();
    }

    /**
     * Counts 60,000 ms in 1,000 ms steps, showing whole seconds left by integer division: a tick
     * with 45,300 ms left shows "45S".
     */
    private CountDownTimer timer = new CountDownTimer (60000 , 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tv_getCode.setEnabled (false);
            tv_getCode.setTextColor (ContextCompat.getColor (activity ,
                    R.color.color_bfbfbf));
            tv_getCode.setText ((millisUntilFinished / 1000) + "S");
        }

        @Override
        public void onFinish() {
            // Re-enables the link and restores its colour and label once the countdown ends.
            tv_getCode.setEnabled (true);
            tv_getCode.setTextColor (ContextCompat.getColor (activity ,
                    R.color.color_633DFE));
            tv_getCode.setText ("获取验证码");
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId ()) {
            case R.id.iv_back:
                finish ();
                break;
            case R.id.tv_getCode:
                //初始化消息验证码
                if (TextUtils.isEmpty (etAccount.getText ().toString ()) || etAccount.getText ().toString ().length () < 11) {
                    ToastUtils.showToast (activity , "手机号码格式不正确");
                    return;
                }
                // The countdown is not started here but only when the server confirms the send, so
                // a failed request leaves the link usable.
                sendCodeMessage ();
                break;
            case R.id.bt_commit:
                //修改到服务器
                ModifyPsd ();
                break;

            default:
                break;
        }
    }

    @Override
    public <T extends BaseBean> void Success(String apiid , T bean) {
        // Two separate checks on the api id; any other id is ignored.
        if (TextUtils.equals (apiid , "jwt/findPasswordCode")) {
            ToastUtils.showToast (activity , "短信验证码已发送");
            timer.start ();
        }
        if (TextUtils.equals (apiid , "jwt/findPassword")) {
            ToastUtils.showToast (activity,"密码修改成功,请重新登录");
            exitLogin();
        }
    }


    @Override
    public void Error(int code , String message , String url ,
                      Object... args) {
        // Adds nothing to the base handling, so on failure the countdown doesn't start and the
        // screen stays open.
        super.Error (code , message , url , args);
    }

    /**
     * Clears the cookie, then starts the login screen with NEW_TASK and CLEAR_TASK so the old back
     * stack is dropped, then finishes this activity. Only after that is the logout request sent,
     * and both of its results are ignored.
     */
    private void exitLogin() {
        //清除cookie
        LoginCookie.clearCookie (activity);
        Intent intent = new Intent (activity,LoginCodeActivity.class);
        intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity (intent);
        finish ();
        LoginCookie.logout (this , new ResultCallBack () {
            @Override
            public <T extends BaseBean> void Success(String apiid , T bean) {

            }

            @Override
            public void Error(int code , String message , String url ,
                              Object... args) {

            }
        });


    }

    /**
     * GET with the phone as its only parameter; the request is tagged with this activity and
     * replies go to Success or Error.
     */
    public void sendCodeMessage() {

        HashMap<String , String> params = new HashMap<> ();
        params.put ("phone" , etAccount.getText ().toString ());
        HttpBuilder builder = new HttpBuilder (activity ,
                                               "jwt/findPasswordCode");
        builder.params (params).tag (this).callback (this)
                .request (HttpBuilder.Method.GET , BaseBean.class);
    }

    /**
     * POST with phone, new password and msgCode, each taken as the fields' current text.
     */
    public void ModifyPsd() {
        HashMap<String , String> params = new HashMap<> ();
        params.put ("phone" , etAccount.getText ().toString ());
        params.put ("password" , et_password.getText ().toString ());
        params.put ("msgCode" , et_code.getText ().toString ());
        HttpBuilder builder = new HttpBuilder (activity , "jwt/findPassword");
        builder.params (params).tag (this).callback (this)
                .request (HttpBuilder.Method.POST , BaseBean.class);
    }

    /**
     * Left empty: only the after-change hook is used.
     */
    @Override
    public void beforeTextChanged(CharSequence s , int start , int count ,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s , int start , int before ,
                              int count) {

    }

    /**
     * Runs after every change to the code or password field. With an 11-character phone, a
     * 6-character password and the code "1234" the button is enabled; deleting one code digit
     * disables it again.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (etAccount.getText().toString().length() == 11
                    && et_password.getText().toString().length() >= 6
                    && et_code.getText().toString().length() == 4) {
            bt_commit.setEnabled(true);
        } else{
            bt_commit.setEnabled(false);
        }
    }
}
