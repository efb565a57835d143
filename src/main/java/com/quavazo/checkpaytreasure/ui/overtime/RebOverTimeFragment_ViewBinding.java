/*
 * Connects RebOverTimeFragment to its inflated layout. The constructor looks up each view by id,
 * checks its type and assigns it to the matching field, then sets a debouncing click listener on
 * ll_income that calls toStatistic. unbind reverses this by nulling the fields and removing the
 * listener. It works once: target is cleared, so a second call throws.
 */
package com.quavazo.checkpaytreasure.ui.overtime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.widget.AdvertiseImageView;

public class RebOverTimeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and used to tell whether unbind has already run.
   */
  private RebOverTimeFragment target;

  /**
   * Keeps the ll_income view so unbind can remove its listener, since the fragment has no field
   * for it.
   */
  private View view2131230932;

  @UiThread
  public RebOverTimeFragment_ViewBinding(final RebOverTimeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if source lacks the id or the view
    // has another type. A layout that drops or retypes any of these ids therefore breaks binding
    // here.
    target.rv_title_bar = Utils.findRequiredViewAsType(source, R.id.rv_title_bar, "field 'rv_title_bar'", RelativeLayout.class);
    target.tv_remember_work = Utils.findRequiredViewAsType(source, R.id.tv_remember_work, "field 'tv_remember_work'", TextView.class);
    target.iv_left_hurdle = Utils.findRequiredViewAsType(source, R.id.iv_left_hurdle, "field 'iv_left_hurdle'", ImageView.class);
    target.rv_left_hurdle = Utils.findRequiredViewAsType(source, R.id.rv_left_hurdle, "field 'rv_left_hurdle'", RelativeLayout.class);
    target.tv_currentMonth = Utils.findRequiredViewAsType(source, R.id.tv_currentMonth, "field 'tv_currentMonth'", TextView.class);
    target.tv_overTime = Utils.findRequiredViewAsType(source, R.id.tv_overTime, "field 'tv_overTime'", TextView.class);
    target.tv_overTimeTotal = Utils.findRequiredViewAsType(source, R.id.tv_overTimeTotal, "field 'tv_overTimeTotal'", TextView.class);
    target.tv_monthTotalWages = Utils.findRequiredViewAsType(source, R.id.tv_monthTotalWages, "field 'tv_monthTotalWages'", TextView.class);
    target.overTime = Utils.findRequiredViewAsType(source, R.id.overTime, "field 'overTime'", TextView.class);
    target.overTimeTotal = Utils.findRequiredViewAsType(source, R.id.overTimeTotal, "field 'overTimeTotal'", TextView.class);
    target.monthTotalWages = Utils.findRequiredViewAsType(source, R.id.monthTotalWages, "field 'monthTotalWages'", TextView.class);
    target.tv_currentDetailTime = Utils.findRequiredViewAsType(source, R.id.tv_currentDetailTime, "field 'tv_currentDetailTime'", TextView.class);
    target.tv_work_time = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tv_work_time'", TextView.class);
    target.tv_wages = Utils.findRequiredViewAsType(source, R.id.tv_wages, "field 'tv_wages'", TextView.class);
    target.tv_editor = Utils.findRequiredViewAsType(source, R.id.tv_editor, "field 'tv_editor'", TextView.class);
    target.rl_work_detail = Utils.findRequiredViewAsType(source, R.id.rl_work_detail, "field 'rl_work_detail'", RelativeLayout.class);
    target.advertiseImageView = Utils.findRequiredViewAsType(source, R.id.advertiseImageView, "field 'advertiseImageView'", AdvertiseImageView.class);
    target.tv_income_set = Utils.findRequiredViewAsType(source, R.id.tv_income_set, "field 'tv_income_set'", TextView.class);
    target.rl_statistics_work = Utils.findRequiredViewAsType(source, R.id.rl_statistics_work, "field 'rl_statistics_work'", RelativeLayout.class);
    target.rl_patch_work = Utils.findRequiredViewAsType(source, R.id.rl_patch_work, "field 'rl_patch_work'", RelativeLayout.class);
    // ll_income is looked up only for its click and is not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.ll_income, "method 'toStatistic'");
    view2131230932 = view;
    // DebouncingOnClickListener drops repeat clicks until it re-enables itself, so a quick double
    // tap opens the statistics screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toStatistic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RebOverTimeFragment target = this.target;
    // target is cleared before the fields are nulled, so any later unbind call fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_title_bar = null;
    target.tv_remember_work = null;
    target.iv_left_hurdle = null;
    target.rv_left_hurdle = null;
    target.tv_currentMonth = null;
    target.tv_overTime = null;
    target.tv_overTimeTotal = null;
    target.tv_monthTotalWages = null;
    target.overTime = null;
    target.overTimeTotal = null;
    target.monthTotalWages = null;
    target.tv_currentDetailTime = null;
    target.tv_work_time = null;
    target.tv_wages = null;
    target.tv_editor = null;
    target.rl_work_detail = null;
    target.advertiseImageView = null;
    target.tv_income_set = null;
    target.rl_statistics_work = null;
    target.rl_patch_work = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    view2131230932.setOnClickListener(null);
    view2131230932 = null;
  }
}
