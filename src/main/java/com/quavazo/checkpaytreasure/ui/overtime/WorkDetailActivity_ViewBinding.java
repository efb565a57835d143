/*
 * Wires the activity's annotated view fields and its four click handlers to views found in the
 * window, and undoes that wiring in unbind. The constructor looks each view up by id, casts it
 * into the target's field, and attaches debouncing listeners that call back, SpecifyDate,
 * leftClick and rightClick. The four clicked views are kept in private fields only so unbind can
 * detach their listeners. unbind may run once; a second call throws.
 */
package com.quavazo.checkpaytreasure.ui.overtime;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavazo.checkpaytreasure.R;

public class WorkDetailActivity_ViewBinding implements Unbinder {
    private WorkDetailActivity target;

    @UiThread
    public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
        // Lookups start from the window's decor view, so the activity's layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an error naming the field if the id is missing from the
        // layout.
        target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'back'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // Kept only so unbind can remove this listener later.
        backView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bar_title, "field 'tv_bar_title' and method 'SpecifyDate'");
        target.tv_bar_title = Utils.castView(view, R.id.tv_bar_title, "field 'tv_bar_title'", TextView.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.SpecifyDate();
            }
        });
        target.item_recycle_view = Utils.findRequiredViewAsType(source, R.id.item_recycle_view, "field 'item_recycle_view'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The arrow buttons have no fields in the activity, only click methods.
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'leftClick'");
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "method 'rightClick'");
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightClick();
            }
        });
    }

    private View backView;

    private View titleView;

    private View leftView;

    private View rightView;

    @Override
    @CallSuper
    public void unbind() {
        WorkDetailActivity target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_title_bar = null;
        target.iv_back = null;
        target.tv_bar_title = null;
        target.item_recycle_view = null;
        target.refreshLayout = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // classes.
        backView.setOnClickListener(null);
        backView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
