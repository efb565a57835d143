package com.quavazo.checkpaytreasure.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.quavazo.checkpaytreasure.ui.login.activity.LoginCodeActivity;
import com.quavazo.checkpaytreasure.ui.login.cookie.LoginCookie;

/**
 * The "login again" dialog for an ended session (HttpBuilder reaches it by reflection). Only one
 * shows at a time; its button clears the login and opens the login screen in a new task.
 */
public class LoginException {

    private static LoginException instance;

    private AlertDialog dialog;

    public static LoginException getInstance() {
        if (instance == null) {
            instance = new LoginException();
        }
        return instance;
    }

    public void showDialog(final Context context, String message) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                closeDialog();
                LoginCookie.clearCookie(context);
                Intent intent = new Intent(context, LoginCodeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
