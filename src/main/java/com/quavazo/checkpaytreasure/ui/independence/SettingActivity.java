/*
 * Runs the settings screen: it shows the cache size and installed version, and asks the server for
 * the latest version when created. versionbean is filled asynchronously by Success, and the
 * version row depends on it: until the response arrives, tapping that row does nothing. The other
 * rows open the about and advice screens, clear the cache, dial the phone number shown on screen,
 * or open the app's store page. Exiting asks for confirmation, logs out, clears the login cookie
 * and restarts at the login screen in a fresh task.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.feichang.base.tools.CleanMessageUtil;
import com.feichang.base.tools.PhoneUtil;
import com.feichang.base.tools.ToastUtils;
import com.feichang.base.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.MyApplication;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;
import com.quavazo.checkpaytreasure.ui.login.activity.LoginCodeActivity;
import com.quavazo.checkpaytreasure.ui.login.cookie.LoginCookie;
import com.quavazo.checkpaytreasure.ui.update.bean.VersionBean;
import com.quavazo.checkpaytreasure.ui.update.widget.UpdateCustomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 介绍：设置
 */
public class SettingActivity extends BaseActivity
        implements ResultCallBack {


    private static final String TAG = "SettingActivity";
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.rl_contact)
    RelativeLayout rlContact;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;
    @BindView(R.id.btn_exit)
    TextView btn_exit;

    /**
     * Latest version reported by "sVersion/selectVersion"; null until that request succeeds.
     */
    VersionBean versionbean;

    @BindView(R.id.rl_advise)
    RelativeLayout rlAdvise;

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    @BindView(R.id.rl_clear)
    RelativeLayout rlClear;


    @BindView(R.id.tv_clear)
    TextView tvClear;

    @BindView(R.id.tv_service_version)
    TextView tvServiceVersion;

    @BindView(R.id.tv_version_new)
    TextView tvVersionNew;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // This activity binds its views explicitly before touching any bound field below.
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        ImmersionBar.setTitleBar(activity, rlTitleBar);
        // getStringExtra returns null when the extra is absent, which replaces the field's
        // empty-string default.
        id = getIntent().getStringExtra("id");
        new TitleBar(activity)
                .showLeft("设置中心", null)
                .back();
        // A failure while measuring the cache only leaves the size text unset; the screen still
        // opens.
        try {
            tvClear.setText(CleanMessageUtil.getTotalCacheSize(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //版本号
        tvVersion.setText(MyApplication.getInstance().getClientVersionName());
        // Started on every creation, so the version row reflects the server's answer only after
        // Success runs.
        getVersion();
    }


    @OnClick({R.id.btn_exit, R.id.rl_about_us, R.id.rl_advise, R.id.rl_clear, R.id.rl_contact, R.id.rl_score, R.id.rl_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("确认退出？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The logout callback ignores both outcomes, and the next steps run
                        // immediately without waiting for the server.
                        LoginCookie.logout(SettingActivity.this, new ResultCallBack() {
                            @Override
                            public <T extends BaseBean> void Success(String path, T bean) {

                            }

                            @Override
                            public void Error(int code, String message, String url, Object... args) {

                            }
                        });
                        LoginCookie.clearCookie(activity);
                        Intent intent = new Intent(activity, LoginCodeActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                        // Back from the login screen cannot return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                // AlertDialog.getButton returns null until the dialog is shown, so the colours are
                // applied after show().
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.app_main_color));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.color_8a8a8a));
                break;
            case R.id.rl_about_us:
                Intent intent = new Intent(activity, AboutUsActivity.class);
                activity.startActivity(intent);
                break;
            case R.id.rl_advise:
                Intent adviceIntent = new Intent(activity, AdviceActivity.class);
                activity.startActivity(adviceIntent);
                break;
            case R.id.rl_clear:
                CleanMessageUtil.clearAllCache(activity);
                try {
                    // The size is re-read after clearing rather than assumed to be zero; the
                    // success toast appears only if that read does not throw.
                    tvClear.setText(CleanMessageUtil.getTotalCacheSize(activity));
                    ToastUtils.makeToast(this, "清除成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_contact:
                // Dials whatever number the tv_phone view currently shows.
                PhoneUtil.call(activity, tvPhone.getText().toString());
                break;
            case R.id.rl_score:
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                } catch (Exception e) {
                    Toast.makeText(activity, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            case R.id.rl_version:
                // Before the version request succeeds there is nothing to compare, so the tap is
                // ignored.
                if (null == versionbean) {
                    return;
                }
                // versionCode must be a decimal integer string, otherwise parseInt throws
                // NumberFormatException. For example, a server code "12" against a client version
                // 11 opens the update dialog, while "11" shows the up-to-date toast.
                if (Integer.parseInt(versionbean.getVersionCode()) > MyApplication.getInstance().getClientVersion()) {
                    new UpdateCustomDialog(activity, activity, versionbean).show();
                } else {
                    ToastUtils.showToast(activity, "当前已是最新版本");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state created for this activity in onCreate.
        ImmersionBar.with(this).destroy();
    }

    private void getVersion() {
        Map<String, String> params = new HashMap<>();
        // These query values are fixed and passed unchanged to the version endpoint.
        params.put("type", "1");
        params.put("appType", "2");
        new HttpBuilder(activity, "sVersion/selectVersion")
                .params(params)
                .isShowDialog(false)
                .tag(this)
                .callback(this)
                .request(HttpBuilder.Method.GET, VersionBean.class);
    }

    @Override
    public <T extends BaseBean> void Success(String path, T bean) {
        if (TextUtils.equals(path, "sVersion/selectVersion")) {
            // Stored for later taps on the version row, and immediately compared with the
            // installed version. A newer server version shows its name and the "new" marker;
            // otherwise the marker is hidden but keeps its space (INVISIBLE).
            versionbean = bean.getData();
            if (Integer.parseInt(versionbean.getVersionCode()) > MyApplication.getInstance().getClientVersion()) {
                tvServiceVersion.setText(versionbean.getVersionName());
                tvVersionNew.setVisibility(View.VISIBLE);
            } else {
                tvServiceVersion.setText("已是最新版本");
                tvVersionNew.setVisibility(View.INVISIBLE);
            }
        }
    }

    String id = "";

    @Override
    public void Error(int code, String message, String url, Object... args) {
        super.Error(code, message, url, args);
    }
}
