/*
 * Finds each view used by IdentityVerificationActivity's bound fields and assigns it to that
 * field, then sets the fields back to null on unbind.
 */
package com.quavazo.checkpaytreasure.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;

public class IdentityVerificationActivity_ViewBinding implements Unbinder {
  private IdentityVerificationActivity target;

  @UiThread
  public IdentityVerificationActivity_ViewBinding(IdentityVerificationActivity target) {
    // Searches from the window's decor view, so any view in the activity's content layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdentityVerificationActivity_ViewBinding(IdentityVerificationActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, and the quoted field description names the
    // field in that error.
    target.view = Utils.findRequiredView(source, R.id.top_view, "field 'view'");
    // The typed lookup also casts the found view to the given class, so a layout whose view has a
    // different type fails here.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_rescan = Utils.findRequiredViewAsType(source, R.id.tv_rescan, "field 'tv_rescan'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.btn_scan = Utils.findRequiredViewAsType(source, R.id.btn_scan, "field 'btn_scan'", Button.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
    target.ll_unscan = Utils.findRequiredViewAsType(source, R.id.ll_unscan, "field 'll_unscan'", LinearLayout.class);
    target.ll_scan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'll_scan'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_idcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'tv_idcard'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.tv_contact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tv_contact'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityVerificationActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding cannot be reused.
    this.target = null;

    // Releases every view reference the activity holds, in the same set of fields that the
    // constructor filled.
    target.view = null;
    target.iv_back = null;
    target.tv_rescan = null;
    target.tv_msg = null;
    target.btn_scan = null;
    target.btn_commit = null;
    target.ll_unscan = null;
    target.ll_scan = null;
    target.tv_name = null;
    target.tv_idcard = null;
    target.ll_bottom = null;
    target.tv_contact = null;
  }
}
