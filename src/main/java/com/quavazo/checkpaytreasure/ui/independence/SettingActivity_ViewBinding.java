/*
 * Connects SettingActivity's layout to its fields and click handling. The constructor looks up
 * each required view by id and assigns it to the matching field on the activity. For the clickable
 * rows it also keeps the view in a private field and installs a debouncing listener that forwards
 * to onViewClicked. unbind undoes this once: it clears the activity's fields, detaches every
 * listener and drops the kept views, so it may run at most one time per binding.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;

/**
 * Binds the settings rows. Every clickable row, rl_score included, goes to onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target is how a second unbind call is detected.
   */
  private SettingActivity target;

  /**
   * Views with click listeners are held here so unbind can detach those listeners after the
   * activity's own fields have been nulled.
   */
  private View rlAboutUsView;
  private View rlContactView;
  private View rlVersionView;
  private View btnExitView;
  private View rlAdviseView;
  private View rlClearView;
  private View rlScoreView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so every id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing and puts the description text in the message,
    // so a layout lacking any of these views fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    rlAboutUsView = view;
    // DebouncingOnClickListener drops taps that arrive before the previous one has been
    // dispatched, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views such as this one are bound as fields but get no listener, so unbind only
    // nulls them.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_contact, "field 'rlContact' and method 'onViewClicked'");
    target.rlContact = Utils.castView(view, R.id.rl_contact, "field 'rlContact'", RelativeLayout.class);
    rlContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onViewClicked'");
    target.rlVersion = Utils.castView(view, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    rlVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btn_exit' and method 'onViewClicked'");
    target.btn_exit = Utils.castView(view, R.id.btn_exit, "field 'btn_exit'", TextView.class);
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_advise, "field 'rlAdvise' and method 'onViewClicked'");
    target.rlAdvise = Utils.castView(view, R.id.rl_advise, "field 'rlAdvise'", RelativeLayout.class);
    rlAdviseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_clear, "field 'rlClear' and method 'onViewClicked'");
    target.rlClear = Utils.castView(view, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
    rlClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tvClear'", TextView.class);
    target.tvServiceVersion = Utils.findRequiredViewAsType(source, R.id.tv_service_version, "field 'tvServiceVersion'", TextView.class);
    target.tvVersionNew = Utils.findRequiredViewAsType(source, R.id.tv_version_new, "field 'tvVersionNew'", TextView.class);
    // rl_score has no field; the view is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.rl_score, "method 'onViewClicked'");
    rlScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step in unbind throws, the binding is
    // already marked as used.
    this.target = null;

    target.rlAboutUs = null;
    target.tvPhone = null;
    target.rlContact = null;
    target.tvVersion = null;
    target.rlVersion = null;
    target.btn_exit = null;
    target.rlAdvise = null;
    target.rlTitleBar = null;
    target.rlClear = null;
    target.tvClear = null;
    target.tvServiceVersion = null;
    target.tvVersionNew = null;

    // Detaching the listeners removes the views' references to the anonymous classes, which hold
    // the activity through target.
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlContactView.setOnClickListener(null);
    rlContactView = null;
    rlVersionView.setOnClickListener(null);
    rlVersionView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    rlAdviseView.setOnClickListener(null);
    rlAdviseView = null;
    rlClearView.setOnClickListener(null);
    rlClearView = null;
    rlScoreView.setOnClickListener(null);
    rlScoreView = null;
  }
}
