package com.norretra.retrofit.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norretra.retrofit.R;

/**
 * The shared loading dialog: one at a time; a new loading() replaces the one showing.
 */
public class NetLoadingDialog {

    private static NetLoadingDialog instance;

    private Dialog dialog;
    private TextView tvLoad;

    public static NetLoadingDialog getInstance() {
        if (instance == null) {
            instance = new NetLoadingDialog();
        }
        return instance;
    }

    /**
     * Builds the dialog (layout view_pb) and shows it when the context is a running activity.
     * A null or empty text keeps the layout's text.
     */
    public Dialog loading(Context context, String text, boolean cancelable) {
        dismissDialog();
        View view = LayoutInflater.from(context).inflate(R.layout.view_pb, null);
        tvLoad = view.findViewById(R.id.tv_load_dialog);
        if (!TextUtils.isEmpty(text)) {
            tvLoad.setText(text);
        }
        dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public void setLoadingTv(String text) {
        if (tvLoad != null) {
            tvLoad.setText(text);
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        tvLoad = null;
    }
}
