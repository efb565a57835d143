/*
 * Finds each view used by LoginCodeActivity's bound fields and assigns it to that field, then sets
 * those fields back to null on unbind.
 */
package com.quavazo.checkpaytreasure.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.widget.ClearEditText;
import com.quavazo.checkpaytreasure.widget.VerificationCodeInput;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  private LoginCodeActivity target;

  @UiThread
  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    // Uses the window's decor view as the search root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginCodeActivity_ViewBinding(LoginCodeActivity target, View source) {
    this.target = target;

    // A missing id throws, and the error message uses the quoted field description.
    target.view = Utils.findRequiredView(source, R.id.top_view, "field 'view'");
    target.tv_register = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tv_register'", TextView.class);
    // The typed lookup casts to the app's own widget classes, so the layout must use ClearEditText
    // and VerificationCodeInput for these ids.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", ClearEditText.class);
    target.verificationCodeInput = Utils.findRequiredViewAsType(source, R.id.verificationCodeInput, "field 'verificationCodeInput'", VerificationCodeInput.class);
    target.tv_getCode = Utils.findRequiredViewAsType(source, R.id.tv_getCode, "field 'tv_getCode'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    target.bt_login = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'bt_login'", Button.class);
    target.tv_psd_login = Utils.findRequiredViewAsType(source, R.id.tv_psd_login, "field 'tv_psd_login'", TextView.class);
    target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
    target.tv_yisi = Utils.findRequiredViewAsType(source, R.id.tv_yisi, "field 'tv_yisi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCodeActivity target = this.target;
    // Calling unbind twice throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, releasing the activity's references to its views.
    target.view = null;
    target.tv_register = null;
    target.etAccount = null;
    target.verificationCodeInput = null;
    target.tv_getCode = null;
    target.tv_hint = null;
    target.bt_login = null;
    target.tv_psd_login = null;
    target.tv_xieyi = null;
    target.tv_yisi = null;
  }
}
