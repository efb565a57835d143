/*
 * Binds the nine views of SalarySettingForJJBActivity by id into that activity's fields and clears
 * them again, as a ButterKnife Unbinder. The constructor looks up one title bar RelativeLayout and
 * eight EditTexts under a root view. unbind must then be called once, after which those fields are
 * null.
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

public class SalarySettingForJJBActivity_ViewBinding implements Unbinder {
  private SalarySettingForJJBActivity target;

  @UiThread
  public SalarySettingForJJBActivity_ViewBinding(SalarySettingForJJBActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the content view
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalarySettingForJJBActivity_ViewBinding(SalarySettingForJJBActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and the quoted field name goes into that error.
    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.edt_all = Utils.findRequiredViewAsType(source, R.id.edt_all, "field 'edt_all'", EditText.class);
    target.edt_yuan_xs = Utils.findRequiredViewAsType(source, R.id.edt_yuan_xs, "field 'edt_yuan_xs'", EditText.class);
    target.edt_beishu_1 = Utils.findRequiredViewAsType(source, R.id.edt_beishu_1, "field 'edt_beishu_1'", EditText.class);
    target.edt_beishu_2 = Utils.findRequiredViewAsType(source, R.id.edt_beishu_2, "field 'edt_beishu_2'", EditText.class);
    target.edt_beishu_3 = Utils.findRequiredViewAsType(source, R.id.edt_beishu_3, "field 'edt_beishu_3'", EditText.class);
    target.edt_yuan_1 = Utils.findRequiredViewAsType(source, R.id.edt_yuan_1, "field 'edt_yuan_1'", EditText.class);
    target.edt_yuan_2 = Utils.findRequiredViewAsType(source, R.id.edt_yuan_2, "field 'edt_yuan_2'", EditText.class);
    target.edt_yuan_3 = Utils.findRequiredViewAsType(source, R.id.edt_yuan_3, "field 'edt_yuan_3'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalarySettingForJJBActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind fails at the
    // null check above.
    this.target = null;

    target.rl_title_bar = null;
    target.edt_all = null;
    target.edt_yuan_xs = null;
    target.edt_beishu_1 = null;
    target.edt_beishu_2 = null;
    target.edt_beishu_3 = null;
    target.edt_yuan_1 = null;
    target.edt_yuan_2 = null;
    target.edt_yuan_3 = null;
  }
}
