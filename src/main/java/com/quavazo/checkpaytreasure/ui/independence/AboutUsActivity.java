/*
 * About screen with a title, a back button that closes the screen, the app's label and its version
 * name.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.MyApplication;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;

/**
 * 关于我们：应用名称和版本号。
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // BaseActivity.onCreate sets the activity field used below, so it must run first.
        super.onCreate(savedInstanceState);
        // BaseActivity's setContentView also binds ButterKnife, and the views looked up next exist
        // only after this call.
        setContentView(R.layout.activity_about_us);
        // Sizes the top_view placeholder to the status bar and asks for dark status bar text.
        ImmersionBar.with(activity).statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_app_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.tv_version)).setText("版本号：V" + MyApplication.getInstance().getClientVersionName());
    }
}
