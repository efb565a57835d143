/*
 * Looks up the nine views of the editor dialog's layout and stores them in the target fragment's
 * fields, then clears those fields again on unbind. The constructor needs the inflated layout as
 * source, and unbind may run only once.
 */
package com.quavazo.checkpaytreasure.ui.overtime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;

public class EditorWorkDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as spent.
   */
  private EditorWorkDialogFragment target;

  @UiThread public EditorWorkDialogFragment_ViewBinding(EditorWorkDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so a
    // layout change fails here instead of as a later null.
    target.rv_duration = Utils.findRequiredViewAsType(source, R.id.rv_duration, "field 'rv_duration'", RecyclerView.class);
    target.tv_hourly_hour = Utils.findRequiredViewAsType(source, R.id.tv_hourly_hour, "field 'tv_hourly_hour'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    target.tv_in_come_name = Utils.findRequiredViewAsType(source, R.id.tv_in_come_name, "field 'tv_in_come_name'", TextView.class);
  }

  @Override @CallSuper public void unbind() {
    EditorWorkDialogFragment target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above already treats this binding as spent.
    this.target = null;

    target.rv_duration = null;
    target.tv_hourly_hour = null;
    target.tv_class = null;
    target.tv_duration = null;
    target.tv_date = null;
    target.tv_income = null;
    target.tv_delete = null;
    target.tv_save = null;
    target.tv_in_come_name = null;
  }
}
