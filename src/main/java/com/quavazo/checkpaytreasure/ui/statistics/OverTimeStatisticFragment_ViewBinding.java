/*
 * Connects two fields of OverTimeStatisticFragment to views in an inflated layout and later clears
 * them. The constructor assigns both fields at once. unbind() may be called only once, and
 * afterwards the fragment's view fields are null again.
 */
package com.quavazo.checkpaytreasure.ui.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavazo.checkpaytreasure.R;

/**
 * Binds the list and its refresh layout. findRequiredViewAsType throws if an id is missing or has
 * a different view type.
 */
public class OverTimeStatisticFragment_ViewBinding implements Unbinder {
  private OverTimeStatisticFragment target;

  @UiThread
  public OverTimeStatisticFragment_ViewBinding(OverTimeStatisticFragment target, View source) {
    this.target = target;

    target.item_recycle_view = Utils.findRequiredViewAsType(source, R.id.item_recycle_view, "field 'item_recycle_view'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverTimeStatisticFragment target = this.target;
    // A second unbind() finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target reference first is what arms the check above for any later call.
    this.target = null;

    target.item_recycle_view = null;
    target.refreshLayout = null;
  }
}
