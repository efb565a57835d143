/*
 * Binds rl_title_bar and edt_sx of SalarySettingForXSGActivity by id and nulls them in unbind, as
 * a ButterKnife Unbinder.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;

public class SalarySettingForXSGActivity_ViewBinding implements Unbinder {
  private SalarySettingForXSGActivity target;

  @UiThread
  public SalarySettingForXSGActivity_ViewBinding(SalarySettingForXSGActivity target) {
    // Uses the window decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalarySettingForXSGActivity_ViewBinding(SalarySettingForXSGActivity target, View source) {
    this.target = target;

    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    // Throws if edt_sx is missing from the layout or is not an EditText.
    target.edt_sx = Utils.findRequiredViewAsType(source, R.id.edt_sx, "field 'edt_sx'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalarySettingForXSGActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.rl_title_bar = null;
    target.edt_sx = null;
  }
}
