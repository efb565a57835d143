/*
 * Fills the five view fields of a YearWagesAdapter.MyViewHolder from its item view.
 * ButterKnife.bind in the holder's constructor resolves to this class. Every view is required, so
 * a missing id fails at bind time with the field named in the message. unbind nulls the fields
 * once; a second call throws.
 */
package com.quavazo.checkpaytreasure.ui.homepage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;

public class YearWagesAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private YearWagesAdapter.MyViewHolder target;

    @UiThread
    public YearWagesAdapter$MyViewHolder_ViewBinding(YearWagesAdapter.MyViewHolder target, View source) {
        this.target = target;

        target.txt_month = Utils.findRequiredViewAsType(source, R.id.txt_month, "field 'txt_month'", TextView.class);
        // Both look indicators are bound as TextView, not ImageView.
        target.icon_is_look = Utils.findRequiredViewAsType(source, R.id.icon_is_look, "field 'icon_is_look'", TextView.class);
        target.icon_no_look = Utils.findRequiredViewAsType(source, R.id.icon_no_look, "field 'icon_no_look'", TextView.class);
        // right_line needs no cast, because only its visibility is set.
        target.right_line = Utils.findRequiredView(source, R.id.right_line, "field 'right_line'");
        target.img_label = Utils.findRequiredViewAsType(source, R.id.img_label, "field 'img_label'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YearWagesAdapter.MyViewHolder target = this.target;
        // This guard makes repeated unbind calls fail instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_month = null;
        target.icon_is_look = null;
        target.icon_no_look = null;
        target.right_line = null;
        target.img_label = null;
    }
}
