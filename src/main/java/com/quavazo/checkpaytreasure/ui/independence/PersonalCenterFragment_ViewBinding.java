/*
 * Finds each view PersonalCenterFragment uses inside the fragment's inflated layout and assigns it
 * to the matching field, typed as its declared class; unbind sets all of them back to null. A
 * missing id or a view of the wrong type fails while binding rather than later in the fragment.
 * The fragment creates this binding through ButterKnife.bind in onCreateView and releases it in
 * onDestroyView, so the fields are set only while the fragment's view exists.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.widget.CircleImageView;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  private PersonalCenterFragment target;

  /**
   * Searches only the given view tree, which is the layout the fragment has just inflated, not a
   * window.
   */
  @UiThread
  public PersonalCenterFragment_ViewBinding(PersonalCenterFragment target, View source) {
    this.target = target;

    // Throws an error naming the field if the layout has no view with this id.
    target.view = Utils.findRequiredView(source, R.id.top_view, "field 'view'");
    // Also casts to the given class, so a layout view of another type fails here.
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.iv_user_head = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_id_card = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tv_id_card'", TextView.class);
    target.tv_num_iphone = Utils.findRequiredViewAsType(source, R.id.tv_num_iphone, "field 'tv_num_iphone'", TextView.class);
    target.rv_iphone_num = Utils.findRequiredViewAsType(source, R.id.rv_iphone_num, "field 'rv_iphone_num'", RelativeLayout.class);
    target.rv_editor_password = Utils.findRequiredViewAsType(source, R.id.rv_editor_password, "field 'rv_editor_password'", RelativeLayout.class);
    target.rv_gz_set = Utils.findRequiredViewAsType(source, R.id.rv_gz_set, "field 'rv_gz_set'", RelativeLayout.class);
    target.rv_setting_center = Utils.findRequiredViewAsType(source, R.id.rv_setting_center, "field 'rv_setting_center'", RelativeLayout.class);
    target.rv_personal_layout = Utils.findRequiredViewAsType(source, R.id.rv_personal_layout, "field 'rv_personal_layout'", RelativeLayout.class);
    target.rv_id_card = Utils.findRequiredViewAsType(source, R.id.rv_id_card, "field 'rv_id_card'", RelativeLayout.class);
    target.li_noshiming = Utils.findRequiredViewAsType(source, R.id.li_noshiming, "field 'li_noshiming'", LinearLayout.class);
  }

  /**
   * Called from onDestroyView. Once the fields are null, a late getUserData reply sees
   * tv_nick_name as null and leaves the screen alone.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterFragment target = this.target;
    // A second unbind throws, so the fragment must release this binding only once per view
    // creation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Drops the fragment reference before clearing fields, so this binding no longer holds the
    // fragment.
    this.target = null;

    target.view = null;
    target.tv_nick_name = null;
    target.iv_user_head = null;
    target.tv_user_name = null;
    target.tv_id_card = null;
    target.tv_num_iphone = null;
    target.rv_iphone_num = null;
    target.rv_editor_password = null;
    target.rv_gz_set = null;
    target.rv_setting_center = null;
    target.rv_personal_layout = null;
    target.rv_id_card = null;
    target.li_noshiming = null;
  }
}
