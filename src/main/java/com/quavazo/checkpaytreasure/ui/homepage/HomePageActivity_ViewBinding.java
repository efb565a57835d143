/*
 * Binds HomePageActivity's view fields to views found by id under a root view and sends
 * user-header clicks to the activity's onViewClicked; unbind undoes both. The constructor must run
 * after the layout is set, because each lookup requires its id to be present. Unbind may run only
 * once: it clears target and uses that to mark the binding as spent.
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
import com.quavazo.checkpaytreasure.widget.CircleImageView;

public class HomePageActivity_ViewBinding implements Unbinder {
    private HomePageActivity target;

    /**
     * Held apart from the activity's field so unbind can still detach the click listener after
     * that field is nulled.
     */
    private View imgUserHeaderView;

    @UiThread
    public HomePageActivity_ViewBinding(HomePageActivity activity) {
        // Searches from the window's decor view, so the whole content layout is in scope.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public HomePageActivity_ViewBinding(final HomePageActivity target, View source) {
        this.target = target;

        target.rl_title_bar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rl_title_bar'", RelativeLayout.class);
        View view;
        // One lookup serves both the field and the click handler, so the failure message names
        // both uses when the id is missing.
        view = Utils.findRequiredView(source, R.id.img_user_header, "field 'img_user_header' and method 'onViewClicked'");
        target.img_user_header = Utils.castView(view, R.id.img_user_header, "field 'img_user_header'", CircleImageView.class);
        imgUserHeaderView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.txt_year = Utils.findRequiredViewAsType(source, R.id.txt_year, "field 'txt_year'", TextView.class);
        target.month_recycle_view = Utils.findRequiredViewAsType(source, R.id.month_recycle_view, "field 'month_recycle_view'", RecyclerView.class);
        target.rl_date = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rl_date'", RelativeLayout.class);
        target.iv_date = Utils.findRequiredViewAsType(source, R.id.iv_date, "field 'iv_date'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_title_bar = null;
        target.img_user_header = null;
        target.txt_year = null;
        target.month_recycle_view = null;
        target.rl_date = null;
        target.iv_date = null;

        // The anonymous listener captures the activity, so detaching it here removes that
        // reference from the header view.
        imgUserHeaderView.setOnClickListener(null);
        imgUserHeaderView = null;
    }
}
