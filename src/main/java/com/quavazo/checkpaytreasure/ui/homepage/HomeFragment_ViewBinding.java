/*
 * Binds HomeFragment's view fields to the views of its inflated layout and routes clicks on the
 * advert image and the share icon to onViewClicked. The constructor looks up each required view by
 * id and casts it, failing with the quoted field name if a view is missing or of the wrong type;
 * unbind reverses all of this and may run only once.
 */
package com.quavazo.checkpaytreasure.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.widget.AdvertiseImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the target's fields
   * have been nulled.
   */
  private View advertiseImageViewClickable;
  private View ivShareClickable;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
    target.txt_year = Utils.findRequiredViewAsType(source, R.id.txt_year, "field 'txt_year'", TextView.class);
    target.month_recycle_view = Utils.findRequiredViewAsType(source, R.id.month_recycle_view, "field 'month_recycle_view'", RecyclerView.class);
    View view;
    target.advertiseImageView = Utils.castView(view = Utils.findRequiredView(source, R.id.advertiseImageView, "field 'advertiseImageView' and method 'onViewClicked'"), R.id.advertiseImageView, "field 'advertiseImageView'", AdvertiseImageView.class);
    advertiseImageViewClickable = view;
    // DebouncingOnClickListener ignores clicks that come too soon after one it has just handled,
    // so rapid repeated taps are not all delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rl_date = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rl_date'", RelativeLayout.class);
    target.iv_date = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'iv_date'", ImageView.class);
    target.iv_share = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onViewClicked'"), R.id.iv_share, "field 'iv_share'", ImageView.class);
    ivShareClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target null and throws, so the fragment must call it once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title_bar = null;
    target.txt_year = null;
    target.month_recycle_view = null;
    target.advertiseImageView = null;
    target.rl_date = null;
    target.iv_date = null;
    target.iv_share = null;

    // Clearing the listeners drops the anonymous classes' hold on the fragment through target.
    advertiseImageViewClickable.setOnClickListener(null);
    advertiseImageViewClickable = null;
    ivShareClickable.setOnClickListener(null);
    ivShareClickable = null;
  }
}
