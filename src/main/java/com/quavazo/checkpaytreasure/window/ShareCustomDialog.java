/*
 * Shows a full-width, centred share sheet that sends the content of a ShareBean to WeChat, WeChat
 * Moments, QQ or QZone through ShareSDK. Every constructor ends in initView, which inflates the
 * layout and routes all item clicks to btnlistener. btnlistener builds web-page share parameters
 * from shareBean and hands them to the chosen platform together with the listener field, then
 * dismisses the dialog. The default listener shows a toast for each outcome and then passes it on
 * to outListener when one was given. setListener replaces that handler entirely, so later shares
 * skip both the toasts and outListener.
 */
package com.quavazo.checkpaytreasure.window;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norretra.share.bean.ShareBean;
import com.feichang.base.tools.ToastUtils;
import com.quavazo.checkpaytreasure.R;

import java.util.HashMap;

public class ShareCustomDialog extends Dialog {

    /**
     * Used for inflation, the screen width and the toasts; it is the context passed to the
     * constructor.
     */
    private Context mContext;
    private Window dialogWindow;
    /**
     * Read on every share click. The constructors that take no ShareBean leave it null, so it must
     * be provided before a share item is tapped.
     */
    private ShareBean shareBean;
    private ImageView iv_qr;
    private LinearLayout ll_qr;
    private LinearLayout ll_share;
    private boolean isBroker = false;
    /**
     * Optional caller callback that receives each share outcome after the toast has been shown.
     */
    private PlatformActionListener outListener;


    private RelativeLayout root;
    private DialogInterface.OnClickListener onClickListener;

    public DialogInterface.OnClickListener getOnClickListener() {
        return onClickListener;
    }


    public ShareCustomDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    /**
     * Uses the my_dialog style; with no outListener, the toasts are the only report of the share
     * result.
     */
    public ShareCustomDialog(@NonNull Context context, ShareBean shareBean) {
        super(context, R.style.my_dialog);
        mContext = context;
        this.shareBean = shareBean;
        initView();
    }

    public ShareCustomDialog(@NonNull Context context, ShareBean shareBean, PlatformActionListener outListener) {
        super(context, R.style.my_dialog);
        mContext = context;
        this.shareBean = shareBean;
        this.outListener = outListener;
        initView();
    }

    /**
     * outListener stays null in this variant, so share results only produce toasts.
     */
    public ShareCustomDialog(@NonNull Context context, ShareBean shareBean, boolean isBroker) {
        super(context, R.style.my_dialog);
        mContext = context;
        this.shareBean = shareBean;
        this.outListener = outListener;
        this.isBroker = isBroker;
        initView();
    }

    /**
     * cancelable and the cancel listener go to Dialog before initView runs, and initView then sets
     * canceled-on-touch-outside to true. shareBean stays null.
     */
    protected ShareCustomDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void initView() {
        // Inflated with a null parent, so root has no layout params until setContentView attaches
        // it.
        root = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                R.layout.dialog_share, null);


        RelativeLayout rl_pop_bg = root.findViewById(R.id.rl_pop_bg);
        TextView tv_wechat = root.findViewById(R.id.tv_wechat);
        TextView tv_circle = root.findViewById(R.id.tv_circle);
        TextView tv_qq = root.findViewById(R.id.tv_qq);
        TextView tv_qq_space = root.findViewById(R.id.tv_qq_space);

        iv_qr = root.findViewById(R.id.iv_qr);
        ll_qr = root.findViewById(R.id.ll_qr);
        ll_share = root.findViewById(R.id.ll_share);
        // rl_pop_bg is the backdrop; clicking it only dismisses the dialog, in the same way as a
        // touch outside.
        rl_pop_bg.setOnClickListener(btnlistener);
        tv_wechat.setOnClickListener(btnlistener);
        tv_circle.setOnClickListener(btnlistener);
        tv_qq.setOnClickListener(btnlistener);
        tv_qq_space.setOnClickListener(btnlistener);
        setContentView(root);
        // Layout params are read only after setContentView has attached root; with a null-parent
        // inflation, reading them earlier would give null.
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // Sets the width to the full screen width in pixels, for example 1080 on a 1080x1920
        // display, so the sheet spans edge to edge.
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;

        root.setLayoutParams(layoutParams);
        dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
    }


    /**
     * 按钮点击监听
     */
    private View.OnClickListener btnlistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Each share case builds fresh ShareParams and dismisses right after calling share, so
            // the result reaches listener after the dialog has closed.
            switch (v.getId()) {
                case R.id.tv_wechat:
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    Platform.ShareParams shareParams1 = new Platform.ShareParams();

                    // Web-page type: the title, text and url form the card, and the image is
                    // supplied both as the photo URL and as the bitmap.
                    shareParams1.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams1.setTitle(shareBean.getTitle());
                    shareParams1.setText(shareBean.getContent());
                    shareParams1.setUrl(shareBean.getUrl());
                    shareParams1.setImageUrl(shareBean.getPhotoUrl());
                    shareParams1.setImageData(shareBean.getBitmap());

                    // The listener field is read at click time, so a handler set through
                    // setListener after construction is the one used.
                    wechat.setPlatformActionListener(listener);
                    wechat.share(shareParams1);
                    dismiss();
                    break;
                case R.id.tv_circle:
                    Platform circle = ShareSDK.getPlatform(WechatMoments.NAME);
                    Platform.ShareParams shareParams2 = new Platform.ShareParams();
                    shareParams2.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams2.setTitle(shareBean.getTitle());
                    shareParams2.setText(shareBean.getContent());
                    shareParams2.setUrl(shareBean.getUrl());
                    shareParams2.setImageUrl(shareBean.getPhotoUrl());
                    shareParams2.setImageData(shareBean.getBitmap());
                    circle.setPlatformActionListener(listener);
                    circle.share(shareParams2);
                    dismiss();
                    break;
                case R.id.tv_qq:
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    Platform.ShareParams shareParams3 = new Platform.ShareParams();


                    shareParams3.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams3.setTitle(shareBean.getTitle());
                    shareParams3.setText(shareBean.getContent());
                    // QQ receives the link through setTitleUrl instead of setUrl.
                    shareParams3.setTitleUrl(shareBean.getUrl());
                    shareParams3.setImageUrl(shareBean.getPhotoUrl());
                    shareParams3.setImageData(shareBean.getBitmap());

                    qq.setPlatformActionListener(listener);
                    qq.share(shareParams3);
                    dismiss();
                    ;
                    break;
                case R.id.tv_qq_space:
                    Platform space = ShareSDK.getPlatform(QZone.NAME);
                    Platform.ShareParams shareParams4 = new Platform.ShareParams();
                    shareParams4.setShareType(Platform.SHARE_WEBPAGE);
                    shareParams4.setTitle(shareBean.getTitle());
                    shareParams4.setText(shareBean.getContent());
                    shareParams4.setUrl(shareBean.getUrl());
                    // QZone receives the link both as the url and as the title url.
                    shareParams4.setTitleUrl(shareBean.getUrl());
                    shareParams4.setImageUrl(shareBean.getPhotoUrl());
                    shareParams4.setImageData(shareBean.getBitmap());
                    space.setPlatformActionListener(listener);
                    space.share(shareParams4);
                    dismiss();
                    ;
                    break;
                case R.id.rl_pop_bg:
                    dismiss();
                    break;
                default:
                    break;
            }

        }
    };


    /**
     * Default result handler, used for every platform share unless setListener has replaced it.
     */
    private PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The toast is shown first, then the same arguments are passed on unchanged to
            // outListener.
            ToastUtils.showToast(mContext, "分享成功");
            if (outListener != null) {
                outListener.onComplete(platform, i, hashMap);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.showToast(mContext, "分享失败");
            if (outListener != null) {
                outListener.onError(platform, i, throwable);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.showToast(mContext, "分享取消");
            if (outListener != null) {
                outListener.onCancel(platform, i);
            }
        }
    };

    /**
     * Replaces the default handler, so later shares no longer show the toasts or forward results
     * to outListener.
     */
    public void setListener(PlatformActionListener listener) {
        this.listener = listener;
    }
}
