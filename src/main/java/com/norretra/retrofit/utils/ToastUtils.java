/*
 * Shows short toasts that use the app's own layout instead of the default toast look.
 */
package com.norretra.retrofit.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norretra.retrofit.R;

public class ToastUtils {

    /**
     * A short toast in the middle of the screen, drawn with layout toast_content.
     */
    public static void showToast(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.toast_content, null);
        ((TextView) view.findViewById(R.id.ts_msg)).setText(msg);
        // The inflated view, not makeText's default text, is what setView puts on screen, so msg
        // is set on that view first.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
