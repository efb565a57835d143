/*
 * Connects the patch-work layout to PatchWorkActivity: thirteen views go into the activity's
 * fields and six clickable views call the activity's handler methods. The one-argument constructor
 * binds against the window's decor view, so setContentView must have run first. unbind reverses
 * both steps, and the kept click views are held only so their listeners can be removed then.
 */
package com.quavazo.checkpaytreasure.ui.overtime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.widget.calendarview.CalendarView;

public class PatchWorkActivity_ViewBinding implements Unbinder {
  private PatchWorkActivity target;

  /**
   * Kept so unbind can detach the listener; the title is both a bound field and a click target.
   */
  private View barTitleView;

  private View workDetailView;

  private View backView;

  private View leftView;

  private View rightView;

  private View detailView;

  @UiThread public PatchWorkActivity_ViewBinding(PatchWorkActivity target) {
    // The decor view is the root of the whole window, so any id in the content layout is found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public PatchWorkActivity_ViewBinding(final PatchWorkActivity target, View source) {
    this.target = target;

    View view;
    target.rl_title_layout = Utils.findRequiredViewAsType(source, R.id.rl_title_layout, "field 'rl_title_layout'", RelativeLayout.class);
    target.calendar_view = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendar_view'", CalendarView.class);
    // findRequiredView then castView, so one view serves both the field and the click handler; the
    // description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title' and method 'SpecifyDate'");
    target.tv_bar_title = Utils.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    barTitleView = view;
    // The debouncing listener drops clicks that arrive in quick succession, before the activity's
    // own handlers run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SpecifyDate();
      }
    });
    target.tv_date_income = Utils.findRequiredViewAsType(source, R.id.tv_date_income, "field 'tv_date_income'", TextView.class);
    target.tv_totalWages = Utils.findRequiredViewAsType(source, R.id.tv_totalWages, "field 'tv_totalWages'", TextView.class);
    target.tv_overTime = Utils.findRequiredViewAsType(source, R.id.tv_overTime, "field 'tv_overTime'", TextView.class);
    target.tv_select_date = Utils.findRequiredViewAsType(source, R.id.tv_select_date, "field 'tv_select_date'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rv_work_detail, "field 'rv_work_detail' and method 'ToEditor'");
    target.rv_work_detail = Utils.castView(view, R.id.rv_work_detail, "field 'rv_work_detail'", RelativeLayout.class);
    workDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ToEditor();
      }
    });
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.tv_policyType = Utils.findRequiredViewAsType(source, R.id.tv_policyType, "field 'tv_policyType'", TextView.class);
    target.tv_day_overTime = Utils.findRequiredViewAsType(source, R.id.tv_day_overTime, "field 'tv_day_overTime'", TextView.class);
    target.tv_day_totalWages = Utils.findRequiredViewAsType(source, R.id.tv_day_totalWages, "field 'tv_day_totalWages'", TextView.class);
    target.ll_policyType = Utils.findRequiredViewAsType(source, R.id.ll_policyType, "field 'll_policyType'", LinearLayout.class);
    // Back, left, right and detail have no field; only a listener is attached and the view is
    // kept.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'leftClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.leftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'rightClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_detail, "method 'toDetail'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toDetail();
      }
    });
  }

  @Override @CallSuper public void unbind() {
    PatchWorkActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title_layout = null;
    target.calendar_view = null;
    target.tv_bar_title = null;
    target.tv_date_income = null;
    target.tv_totalWages = null;
    target.tv_overTime = null;
    target.tv_select_date = null;
    target.rv_work_detail = null;
    target.tv_class = null;
    target.tv_policyType = null;
    target.tv_day_overTime = null;
    target.tv_day_totalWages = null;
    target.ll_policyType = null;

    // Listeners are removed so these views no longer reach the activity after unbind.
    barTitleView.setOnClickListener(null);
    barTitleView = null;
    workDetailView.setOnClickListener(null);
    workDetailView = null;
    backView.setOnClickListener(null);
    backView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    detailView.setOnClickListener(null);
    detailView = null;
  }
}
