/*
 * Connects a TestFragment to its inflated view. The constructor looks up btn_jjb and btn_xsg,
 * stores them in the fragment's fields, and routes each button's clicks to onViewClicked. unbind
 * later clears those fields and listeners. The binding holds the target until unbind and can be
 * unbound only once.
 */
package com.quavazo.checkpaytreasure.ui.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavazo.checkpaytreasure.R;

public class TestFragment_ViewBinding implements Unbinder {
    private TestFragment target;

    /**
     * The views are kept so that unbind can detach their listeners after the fragment fields are
     * cleared.
     */
    private View view2131230777;
    private View view2131230781;

    @UiThread
    public TestFragment_ViewBinding(final TestFragment target, View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredView fails with this description when the id is missing from
        // the layout.
        view = Utils.findRequiredView(source, R.id.btn_jjb, "field 'btn_jjb' and method 'onViewClicked'");
        target.btn_jjb = Utils.castView(view, R.id.btn_jjb, "field 'btn_jjb'", Button.class);
        view2131230777 = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeated clicks before forwarding
        // the click to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_xsg, "field 'btn_xsg' and method 'onViewClicked'");
        target.btn_xsg = Utils.castView(view, R.id.btn_xsg, "field 'btn_xsg'", Button.class);
        view2131230781 = view;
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
        TestFragment target = this.target;
        // The target is nulled first, so a second unbind call throws here instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_jjb = null;
        target.btn_xsg = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the fragment.
        view2131230777.setOnClickListener(null);
        view2131230777 = null;
        view2131230781.setOnClickListener(null);
        view2131230781 = null;
    }
}
