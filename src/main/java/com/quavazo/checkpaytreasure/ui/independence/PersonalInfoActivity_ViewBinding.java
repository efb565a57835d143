/*
 * Binds PersonalInfoActivity's four package-visible view fields to views found by id, and unbind
 * later clears them. The one-argument constructor searches the activity window's decor view, so
 * the layout must already be set. Otherwise Utils.findRequiredView throws IllegalStateException
 * naming the field from its description string.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.widget.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    private PersonalInfoActivity target;

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
        this.target = target;

        target.view = Utils.findRequiredView(source, R.id.top_view, "field 'view'");
        target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", CircleImageView.class);
        target.edt_nick_name = Utils.findRequiredViewAsType(source, R.id.edt_nick_name, "field 'edt_nick_name'", EditText.class);
        target.rv_user_head = Utils.findRequiredViewAsType(source, R.id.rv_user_head, "field 'rv_user_head'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied and the field is nulled before the views are cleared, so a repeated
        // unbind throws instead of clearing twice.
        PersonalInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the activity's views be released even if the activity
        // object outlives them.
        target.view = null;
        target.iv_user_head = null;
        target.edt_nick_name = null;
        target.rv_user_head = null;
    }
}
