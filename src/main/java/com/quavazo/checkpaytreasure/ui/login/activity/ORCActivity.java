/*
 * Scans an identity card for IdentityVerificationActivity. onCreate asks for the camera permission
 * through checkPermissionSet, and only the granted callback runs scan. scan passes the
 * recognizer's field map back as intent extras and always finishes, with either RESULT_OK or
 * RESULT_CANCELED.
 */
package com.quavazo.checkpaytreasure.ui.login.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.idcard.ocr.IdCardOcr;
import com.norretra.retrofit.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseCheckPermissionSetActivity;
import com.quavazo.checkpaytreasure.base.CheckPermissionSetListener;

import java.util.Map;

/**
 * 身份证扫描：先申请相机权限，再由识别服务读出证件，把 name、num、sex、nation、address 返回给
 * IdentityVerificationActivity（RESULT_OK）；什么都没认出时提示并取消。
 */
public class ORCActivity extends BaseCheckPermissionSetActivity {

    /**
     * Keys copied from the recognizer's map into the result intent, each under the same name.
     */
    private static final String[] KEYS = {"name", "num", "sex", "nation", "address"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orc);
        ImmersionBar.with(activity).statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.tv_title)).setText("扫描身份证");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        checkPermissionSet(new CheckPermissionSetListener() {
            @Override
            public String[] permissionSet() {
                return new String[]{Manifest.permission.CAMERA};
            }

            @Override
            public String permissionSetNames() {
                return "相机";
            }

            @Override
            public String permissionSetActions() {
                return "以便扫描身份证";
            }

            @Override
            public void permissionSetGranted() {
                // Scanning starts only here, so without the camera grant no recognition call is
                // made.
                scan();
            }
        });
    }

    private void scan() {
        Map<String, String> card = IdCardOcr.recognize(activity);
        // A null map means nothing was read, and the caller then gets RESULT_CANCELED with no
        // data.
        if (card == null) {
            ToastUtils.showToast(activity, "未识别到身份证，请重试");
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            for (String key : KEYS) {
                // A key the map lacks is put as a null extra, so the caller may get null for a
                // single field even on RESULT_OK.
                data.putExtra(key, card.get(key));
            }
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
