/*
 * Lets the user scan an identity card and submit the recognised details for verification. Tapping
 * scan or rescan opens ORCActivity with request code 1, and onActivityResult copies the returned
 * name, number, sex, nation and address into fields, then switches between the unscanned layout
 * and the result layout. commit() sends those five fields in a PUT to user/identityAuthenth. The
 * shared Success and Error callbacks act only on that URL: success records the card status, posts
 * refresh events and closes the screen, while error code 201 offers a dialog to scan again.
 */
package com.quavazo.checkpaytreasure.ui.login.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.utils.ToastUtils;
import com.feichang.base.tools.PhoneUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;
import com.quavazo.checkpaytreasure.ui.homepage.HomeFragment;
import com.quavazo.checkpaytreasure.ui.independence.PersonalCenterFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 身份验证
 */
public class IdentityVerificationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.top_view)
    View view;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_rescan)
    TextView tv_rescan;
    @BindView(R.id.tv_msg)
    TextView tv_msg;
    @BindView(R.id.btn_scan)
    Button btn_scan;
    @BindView(R.id.btn_commit)
    Button btn_commit;
    @BindView(R.id.ll_unscan)
    LinearLayout ll_unscan;
    @BindView(R.id.ll_scan)
    LinearLayout ll_scan;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_idcard)
    TextView tv_idcard;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_contact)
    TextView tv_contact;
    private int FROM_TYPE = 1;
    private int from_type;
    /**
     * Recognised values start empty and are replaced only by a request-code-1, RESULT_OK result;
     * commit() sends whatever they currently hold.
     */
    String name = "";
    String idcard = "";
    String sex = "";
    String nation = "";
    String address = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_verification);
        // top_view is handed to ImmersionBar as the status-bar view, and the status bar gets a
        // dark font.
        ImmersionBar.with(activity)
                .statusBarView(view)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Falls back to 0 when the caller passes no "from_type" extra.
        from_type = getIntent().getIntExtra("from_type", 0);
        initView();
    }

    private void initView() {
        // Every clickable view shares the single onClick below, which dispatches on the view id.
        iv_back.setOnClickListener(this);
        tv_rescan.setOnClickListener(this);
        btn_scan.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        tv_contact.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 covers both ways ORCActivity is opened, the scan buttons and the 201
        // dialog; cancelled or other results are ignored and leave the fields unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            name = data.getStringExtra("name");
            idcard = data.getStringExtra("num");
            sex = data.getStringExtra("sex");
            nation = data.getStringExtra("nation");
            address = data.getStringExtra("address");

            // All five values must be non-empty. If recognition returns a name but no address, for
            // example, the result layout, rescan link and bottom bar are hidden and the unscanned
            // prompt returns, but the fields keep the partial values.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idcard) || TextUtils.isEmpty(sex) || TextUtils.isEmpty(nation) || TextUtils.isEmpty(address)) {
                ToastUtils.showToast(activity, "识别出错，请重试");
                ll_scan.setVisibility(View.GONE);
                tv_rescan.setVisibility(View.GONE);
                ll_unscan.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                tv_msg.setText("为了您的资金安全，请务必扫描您本人的身份证件");
            } else {
                // Only the name and number are displayed; sex, nation and address are kept only
                // for commit().
                ll_scan.setVisibility(View.VISIBLE);
                tv_rescan.setVisibility(View.VISIBLE);
                tv_msg.setText("若身份证号码有误 ，请点击上方重新扫描");
                ll_unscan.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
                tv_name.setText(name);
                tv_idcard.setText(idcard);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same launch, so scanning and rescanning behave
            // identically.
            case R.id.btn_scan:
            case R.id.tv_rescan:
                Intent intent = new Intent(activity, ORCActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                commit();
                break;
            case R.id.tv_contact:
                // Dials the number held in the phone string resource through PhoneUtil.
                PhoneUtil.call(activity, getString(R.string.phone));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen and is still passed to super, whose return value is used.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finish();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public <T extends BaseBean> void Success(String url, T bean) {
        // Responses to any other URL are ignored here.
        if (TextUtils.equals(url, "user/identityAuthenth")) {
            ToastUtils.showToast(activity, "身份认证成功！");
            // Marks the card as verified in shared preferences; the two events let the home and
            // personal-centre fragments reload before this screen closes.
            spUtil.setValue("cardstatus", "1");
            EventBus.getDefault().post(new HomeFragment.RefreshDataEvent());
            EventBus.getDefault().post(new PersonalCenterFragment.RefreshShimingEvent());
            finish();
        }
    }

    @Override
    public void Error(int errorCode, String message, String url, Object... errors) {
        // The base handling runs for every error; only code 201 on this URL adds the rescan
        // dialog.
        super.Error(errorCode, message, url, errors);
        if (TextUtils.equals(url, "user/identityAuthenth")) {
            if (errorCode == 201) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(message);
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("重新扫描", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(activity, ORCActivity.class);
                        // Reuses request code 1 so the new scan result flows through
                        // onActivityResult like a normal scan.
                        startActivityForResult(intent, 1);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // Dialog buttons exist only after show(), so their colours are set afterwards.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.app_main_color));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.color_8a8a8a));
            }
        }
    }

    /**
     * Sends the five stored fields as PUT parameters, and the response is parsed as a plain
     * BaseBean.
     */
    public void commit() {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("idcard", idcard);
        params.put("address", address);
        params.put("sex", sex);
        params.put("nation", nation);
        // Error toasts are disabled so failures reach Error() without a toast from
        // the request itself.
        new HttpBuilder(activity, "user/identityAuthenth")
                .params(params)
                .isShowToastErrorInfo(false)
                .tag(this)
                .callback(this)
                .request(HttpBuilder.Method.PUT, BaseBean.class);
    }

}
