/*
 * Binds and releases the four view fields of MonthlySalaryFragment in the form ButterKnife uses.
 * The constructor looks up each view by id in the inflated layout and assigns it to the fragment,
 * and unbind clears them.
 */
package com.quavazo.checkpaytreasure.ui.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.widget.CircularStatisticsView;

public class MonthlySalaryFragment_ViewBinding implements Unbinder {
  private MonthlySalaryFragment target;

  @UiThread
  public MonthlySalaryFragment_ViewBinding(MonthlySalaryFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the id is missing or belongs
    // to another view type.
    target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", CircularStatisticsView.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.tv_basic_wage = Utils.findRequiredViewAsType(source, R.id.tv_basic_wage, "field 'tv_basic_wage'", TextView.class);
    target.tv_over_wage = Utils.findRequiredViewAsType(source, R.id.tv_over_wage, "field 'tv_over_wage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlySalaryFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.tv_income = null;
    target.tv_basic_wage = null;
    target.tv_over_wage = null;
  }
}
