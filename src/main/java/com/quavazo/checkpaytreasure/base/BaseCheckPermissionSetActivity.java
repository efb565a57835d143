/*
 * Asks the user for a set of runtime permissions supplied by a CheckPermissionSetListener, and
 * calls its permissionSetGranted once none of them is denied. checkPermissionSet stores the
 * listener and its permission list, then either requests them all at once or reports success
 * straight away. The answer arrives in onRequestPermissionsResult, where a denial can open a
 * dialog that sends the user to this app's system settings page. onActivityResult checks the
 * stored permissions again when the user comes back from there. The listener and the permission
 * array are shared state, so checkPermissionSet must run before either callback can use them.
 */
package com.quavazo.checkpaytreasure.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public abstract class BaseCheckPermissionSetActivity extends BaseActivity {

    /**
     * Both result callbacks call this directly, so they depend on checkPermissionSet having stored
     * a non-null listener first.
     */
    private CheckPermissionSetListener checkPermissionSetListener;
    /**
     * Tags the runtime permission request so that onRequestPermissionsResult can recognise its
     * answer.
     */
    private static final int PERMISSION_REQUEST_CODE = 11;
    /**
     * Tags the settings-page launch so that onActivityResult re-checks permissions only when
     * returning from that page.
     */
    private static final int APPSETTINGS_REQUEST_CODE = 21;
    private String[] permissions;
    private String permissionSetNames;
    private String permissionSetActions;
    /**
     * When false, a denial is ignored and no dialog is shown; subclasses can switch it off.
     */
    protected boolean Setting = true;
    private String[] PERMISSIONS;

    public void checkPermissionSet(CheckPermissionSetListener checkPermissionSetListener) {
        this.checkPermissionSetListener = checkPermissionSetListener;
        // A null listener makes the call do nothing more, and the permission data stored by an
        // earlier call stays in place.
        if (checkPermissionSetListener != null) {
            permissions = checkPermissionSetListener.permissionSet();
            permissionSetNames = checkPermissionSetListener.permissionSetNames();
            permissionSetActions = checkPermissionSetListener.permissionSetActions();
            // permissionSet returns true when at least one permission is still denied, and only
            // then is the system request made. For example, with camera granted and storage
            // denied, both are passed to requestPermissions again.
            if (permissionSet(permissions)) {
                ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
            } else {
                // Nothing is denied, so success is reported synchronously, before
                // checkPermissionSet returns.
                checkPermissionSetListener.permissionSetGranted();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] requestPermissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, requestPermissions, grantResults);
        // An empty grantResults array (an interrupted request) is not granted. Any other request
        // code falls to the else branch, so it also shows the dialog while Setting is true.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && permissionGranted(grantResults)) {
            // Every entry must be non-denied; a single denial among several sends control to the
            // else branch.
            checkPermissionSetListener.permissionSetGranted();
        } else {
            if (Setting)
                showMissingPermissionDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == APPSETTINGS_REQUEST_CODE) {
            // The settings page returns no result of its own, so the stored permissions are
            // checked again. If any is still denied, nothing happens and the listener is not
            // called.
            if (!permissionSet(permissions)) {
                checkPermissionSetListener.permissionSetGranted();
            }
        }
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("权限申请");
        builder.setMessage("在设置-应用-示例应用-权限中\n开启" + permissionSetNames + "权限，\n" + permissionSetActions);
        // The negative button only closes the dialog; the listener is never told about the denial.
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppSettings();
            }
        });
        // Back presses and outside touches cannot dismiss the dialog, so only the two buttons
        // close it.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Opens this app's own details page in system settings, selected by the package URI built from
     * getPackageName. The request code routes the return to onActivityResult.
     */
    private void AppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, APPSETTINGS_REQUEST_CODE);
    }

    /**
     * Returns true for an empty array; onRequestPermissionsResult covers that case with its length
     * check.
     */
    private boolean permissionGranted(int... grantResults) {
        for (int grantResult : grantResults)
            if (grantResult == PackageManager.PERMISSION_DENIED)
                return false;
        return true;
    }

    /**
     * Returns true if any permission is denied, not if all are granted. An empty array gives
     * false, which checkPermissionSet treats as granted.
     */
    private boolean permissionSet(String... permissions) {
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED)
                return true;
        return false;
    }


}
