/*
 * Connects SalaryDetailActivity's annotated view fields to the views of its layout and later
 * clears them. Each constructor looks up the views by id under a root view and casts each to its
 * field's type, and unbind releases them once.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.widget.EnhanceTabLayout;

public class SalaryDetailActivity_ViewBinding implements Unbinder {
  private SalaryDetailActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  @UiThread
  public SalaryDetailActivity_ViewBinding(SalaryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SalaryDetailActivity_ViewBinding(SalaryDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change surfaces here rather than as a later null field.
    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_bar_title = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.salary_tab_layout = Utils.findRequiredViewAsType(source, R.id.salary_tab_layout, "field 'salary_tab_layout'", EnhanceTabLayout.class);
    target.vp_salary = Utils.findRequiredViewAsType(source, R.id.vp_salary, "field 'vp_salary'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryDetailActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title_bar = null;
    target.iv_back = null;
    target.tv_bar_title = null;
    target.user_name = null;
    target.tv_money = null;
    target.salary_tab_layout = null;
    target.vp_salary = null;
  }
}
