/*
 * Shows a web page inside the app. The title and the address both come from the launching intent's
 * extras. The back key steps through the page history before it closes the screen.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;

/**
 * 网页：标题取 "title"，加载 "url"（用户协议、隐私政策）。
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ImmersionBar.with(activity).statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        // The title-bar back button closes the screen at once, without walking the page history.
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.web_view);
        // JavaScript is turned on so script-driven pages render; the other settings stay at
        // WebView defaults.
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接留在本页打开，不跳到外部浏览器。
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // With no history left, the normal back handling closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
