/*
 * Callback contract that supplies the permissions, dialog text and success hook to
 * BaseCheckPermissionSetActivity.
 */
package com.quavazo.checkpaytreasure.base;

public interface CheckPermissionSetListener {
    String[] permissionSet();

    String permissionSetNames();

    String permissionSetActions();

    void permissionSetGranted();
}
