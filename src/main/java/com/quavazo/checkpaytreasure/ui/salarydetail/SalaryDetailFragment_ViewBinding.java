/*
 * Binds and clears the single RecyclerView field of SalaryDetailFragment. The constructor finds it
 * by id under the fragment's inflated view and fails if it is missing or of another type.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;

public class SalaryDetailFragment_ViewBinding implements Unbinder {
  private SalaryDetailFragment target;

  @UiThread
  public SalaryDetailFragment_ViewBinding(SalaryDetailFragment target, View source) {
    this.target = target;

    target.rv_salary_detail = Utils.findRequiredViewAsType(source, R.id.rv_salary_detail, "field 'rv_salary_detail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryDetailFragment target = this.target;
    // Throws on a second unbind, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_salary_detail = null;
  }
}
