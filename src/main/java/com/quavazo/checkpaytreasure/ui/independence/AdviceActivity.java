/*
 * Collects free-text feedback and posts it to user/advice. onCreate binds the back and commit
 * buttons to onClick. onClick trims the text, rejects an empty result with a toast, and otherwise
 * sends the request. The reply comes back through Success, which closes the screen once the server
 * accepts it.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.os.Bundle;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈：内容提交到 user/advice。
 */
public class AdviceActivity extends BaseActivity implements View.OnClickListener {

    private EditText etContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        ImmersionBar.with(activity).statusBarView(findViewById(R.id.top_view))
                .statusBarDarkFont(true, 0.2f).init();
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.bt_commit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tv_back and bt_commit get this listener, so every click that passes this check is
        // the commit button.
        if (v.getId() == R.id.tv_back) {
            finish();
            return;
        }
        // Trimming first means input made only of spaces counts as empty and is never sent.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(activity, "请输入反馈内容");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        new HttpBuilder(activity, "user/advice")
                .params(map)
                .tag(this)
                .callback(this)
                .request(HttpBuilder.Method.POST, BaseBean.class);
    }

    @Override
    public <T extends BaseBean> void Success(String url, T bean) {
        // Success is matched on the request path, so a reply for any other path leaves the screen
        // open.
        if (TextUtils.equals(url, "user/advice")) {
            ToastUtils.showToast(activity, "提交成功，感谢您的反馈");
            finish();
        }
    }
}
