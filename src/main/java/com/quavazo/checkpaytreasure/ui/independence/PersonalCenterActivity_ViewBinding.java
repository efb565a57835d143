/*
 * Binds PersonalCenterActivity's eleven view fields to views looked up by id under a root view,
 * and clears them in unbind. Unlike the home page binding, it attaches no listeners; the activity
 * registers its own row listeners in initUi. Construction fails if an id is missing or a view has
 * the wrong type.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.widget.CircleImageView;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to reject a second call.
     */
    private PersonalCenterActivity target;

    @UiThread
    public PersonalCenterActivity_ViewBinding(PersonalCenterActivity activity) {
        // Uses the decor view as the search root, so the content layout must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target, View source) {
        this.target = target;

        // Bound as a plain View, so no type check applies; the activity passes it to
        // ImmersionBar's statusBarView.
        target.view = Utils.findRequiredView(source, R.id.top_view, "field 'view'");
        target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
        target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", CircleImageView.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_id_card = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tv_id_card'", TextView.class);
        target.tv_num_iphone = Utils.findRequiredViewAsType(source, R.id.tv_num_iphone, "field 'tv_num_iphone'", TextView.class);
        target.rv_iphone_num = Utils.findRequiredViewAsType(source, R.id.rv_iphone_num, "field 'rv_iphone_num'", RelativeLayout.class);
        target.rv_editor_password = Utils.findRequiredViewAsType(source, R.id.rv_editor_password, "field 'rv_editor_password'", RelativeLayout.class);
        target.rv_setting_center = Utils.findRequiredViewAsType(source, R.id.rv_setting_center, "field 'rv_setting_center'", RelativeLayout.class);
        target.rv_personal_layout = Utils.findRequiredViewAsType(source, R.id.rv_personal_layout, "field 'rv_personal_layout'", RelativeLayout.class);
        target.rv_id_card = Utils.findRequiredViewAsType(source, R.id.rv_id_card, "field 'rv_id_card'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity must not touch these fields, since each is null.
        target.view = null;
        target.tv_nick_name = null;
        target.iv_user_head = null;
        target.tv_user_name = null;
        target.tv_id_card = null;
        target.tv_num_iphone = null;
        target.rv_iphone_num = null;
        target.rv_editor_password = null;
        target.rv_setting_center = null;
        target.rv_personal_layout = null;
        target.rv_id_card = null;
    }
}
