package com.quavazo.checkpaytreasure.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.feichang.base.tools.SpUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.norretra.retrofit.utils.NetLoadingDialog;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's activities: the "sputil" store, ButterKnife bound on setContentView, the
 * EventBus registration (subclasses' @Subscribe methods included) and an empty ResultCallBack
 * (HttpBuilder already shows the errors).
 */
public class BaseActivity extends SupportActivity implements ResultCallBack {

    protected Activity activity;
    protected SpUtil spUtil;
    protected ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        spUtil = new SpUtil(this, "sputil");
        EventBus.getDefault().register(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * The default status bar (light icons) for this screen, kept in mImmersionBar.
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * Posted (by MyReceiver) to close the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogDismiss(DialogDismiss event) {
        NetLoadingDialog.getInstance().dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    public <T extends BaseBean> void Success(String url, T bean) {
    }

    @Override
    public void Error(int code, String message, String url, Object... args) {
    }

    public static class DialogDismiss {
    }
}
