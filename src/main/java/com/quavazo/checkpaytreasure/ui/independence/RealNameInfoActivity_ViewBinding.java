/*
 * Binds RealNameInfoActivity's four view fields by id, and unbind clears them again. The
 * one-argument constructor searches the window's decor view, so the layout must already be
 * inflated. A missing id makes findRequiredView throw IllegalStateException naming the field.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;

public class RealNameInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled on unbind, which makes a second unbind detectable.
     */
    private RealNameInfoActivity target;

    @UiThread
    public RealNameInfoActivity_ViewBinding(RealNameInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameInfoActivity_ViewBinding(RealNameInfoActivity target, View source) {
        this.target = target;

        target.view = Utils.findRequiredView(source, R.id.top_view, "field 'view'");
        target.tv_real_name = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tv_real_name'", TextView.class);
        target.tv_id_card = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tv_id_card'", TextView.class);
        target.tv_info_tip = Utils.findRequiredViewAsType(source, R.id.tv_info_tip, "field 'tv_info_tip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is cleared before the views, so calling unbind twice throws
        // IllegalStateException instead of silently doing nothing.
        RealNameInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view = null;
        target.tv_real_name = null;
        target.tv_id_card = null;
        target.tv_info_tip = null;
    }
}
