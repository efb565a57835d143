/*
 * Connects StatisticsActivity's annotated view fields and click methods to the views in a layout,
 * and disconnects them again. The constructor looks up each required view by id and stores it in
 * the activity's field. For the back, title, left and right views it installs a debouncing click
 * listener that calls the matching activity method, and it keeps those four views so that unbind
 * can detach their listeners. unbind clears every field it set and can succeed only once.
 */
package com.quavazo.checkpaytreasure.ui.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.widget.EnhanceTabLayout;

public class StatisticsActivity_ViewBinding implements Unbinder {
  private StatisticsActivity target;

  private View ivBackView;
  private View tvBarTitleView;
  private View ivLeftView;
  private View ivRightView;

  @UiThread
  public StatisticsActivity_ViewBinding(StatisticsActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisticsActivity_ViewBinding(final StatisticsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field or method when the id is missing or
    // has the wrong view type.
    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so a rapid
    // double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title' and method 'SpecifyDate'");
    target.tv_bar_title = Utils.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
    tvBarTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SpecifyDate();
      }
    });
    target.statistics_tab_layout = Utils.findRequiredViewAsType(source, R.id.statistics_tab_layout, "field 'statistics_tab_layout'", EnhanceTabLayout.class);
    target.vp_statistics = Utils.findRequiredViewAsType(source, R.id.vp_statistics, "field 'vp_statistics'", ViewPager.class);
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", LinearLayout.class);
    // iv_left and iv_right have no field on the activity, so only their listeners are wired.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'leftClick'");
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "method 'rightClick'");
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsActivity target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title_bar = null;
    target.iv_back = null;
    target.tv_bar_title = null;
    target.statistics_tab_layout = null;
    target.vp_statistics = null;
    target.rl_bg = null;

    // Removing the listeners means the views no longer reach the activity through the click
    // handlers.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBarTitleView.setOnClickListener(null);
    tvBarTitleView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
  }
}
