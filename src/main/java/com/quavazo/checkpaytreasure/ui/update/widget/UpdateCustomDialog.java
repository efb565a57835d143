/*
 * Update prompt that shows a VersionBean and, once the user confirms, downloads the package into
 * app-private storage and starts the system installer. The constructor fills the static texts and
 * wires both buttons, and onClick routes to dismiss() or download(). download() locks the update
 * button. The HttpBuilder progress, success and error callbacks then move back onto the activity's
 * UI thread to update the bar, to dismiss and install, or to unlock the button again.
 */
package com.quavazo.checkpaytreasure.ui.update.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.Progress;
import com.norretra.retrofit.utils.ToastUtils;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.MyFileprovider;
import com.quavazo.checkpaytreasure.ui.update.bean.VersionBean;

import java.io.File;

/**
 * 版本更新弹框：显示新版本号和更新内容；"立即更新"下载安装包并显示进度，下载完交给系统安装。
 */
public class UpdateCustomDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Used only for runOnUiThread, because the download callbacks may arrive off the main thread.
     */
    private Activity activity;
    private VersionBean versionBean;
    private View ll_progress;
    private ProgressBar pb_download;
    private TextView tv_progress;
    private TextView tv_update;

    public UpdateCustomDialog(Context context, Activity activity, VersionBean versionBean) {
        super(context, R.style.my_dialog);
        this.context = context;
        this.activity = activity;
        this.versionBean = versionBean;
        setContentView(R.layout.dialog_update);
        // Taps outside the dialog are ignored; the back key is not blocked here.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_version_name)).setText("发现新版本 V" + versionBean.getVersionName());
        ((TextView) findViewById(R.id.tv_content)).setText(versionBean.getContent());
        ll_progress = findViewById(R.id.ll_progress);
        pb_download = findViewById(R.id.pb_download);
        tv_progress = findViewById(R.id.tv_progress);
        tv_update = findViewById(R.id.tv_update);
        tv_update.setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_update) {
            download();
        }
    }

    private void download() {
        // A fixed file name in internal storage is reused for every download, and the same File
        // object is later handed to install().
        final File apk = new File(context.getFilesDir(), "update.apk");
        // 下载中不能再点，失败后恢复。
        tv_update.setEnabled(false);
        tv_update.setText("正在下载");
        ll_progress.setVisibility(View.VISIBLE);
        // 进度、成功和失败都可能在后台线程回来，界面操作都转到主线程。
        new HttpBuilder(context, versionBean.getUrl())
                .path(apk.getAbsolutePath())
                .progress(new Progress() {
                    @Override
                    public void progress(final float progress) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Treats progress as a fraction: 0.426 becomes 42, because the int
                                // cast truncates instead of rounding.
                                int percent = (int) (progress * 100);
                                pb_download.setProgress(percent);
                                tv_progress.setText(percent + "%");
                            }
                        });
                    }
                })
                .success(result -> activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before install(), so it is already gone when the
                        // installer screen appears.
                        dismiss();
                        install(apk);
                    }
                }))
                .error(throwable -> activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(context, "下载失败，请稍后重试");
                        // Restores the three view states changed at the start of download(), so
                        // the user can try again.
                        tv_update.setEnabled(true);
                        tv_update.setText("立即更新");
                        ll_progress.setVisibility(View.GONE);
                    }
                }))
                .download();
    }

    private void install(File apk) {
        // Builds a content URI through the FileProvider subclass. The authority, the package name
        // plus .fileprovider, must match the provider's declared authority.
        Uri uri = MyFileprovider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI. NEW_TASK is needed because
        // context is not guaranteed to be an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
