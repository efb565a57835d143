/*
 * The Builder collects the context, layout id, size, outside-touch flag and an optional
 * ViewInterface. create() hands these to the private constructor, which inflates the layout,
 * resolves WRAP_CONTENT to measured pixels and sets the window properties. As the last step, the
 * constructor passes the inflated view to the ViewInterface so callers can look up child views and
 * attach listeners.
 */
package com.quavazo.checkpaytreasure.widget.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 通用PopupWindow：由Builder给出布局、宽高和点外部是否消失；
 * 宽或高为WRAP_CONTENT时按内容测量，getWidth()/getHeight()返回实际大小，便于计算显示位置
 */
public class CommonPopupWindow extends PopupWindow {

    private CommonPopupWindow(Builder builder) {
        super(builder.context);
        // Inflated with no parent, so the root's layout size from XML is not applied; the window
        // size comes only from the builder.
        View view = LayoutInflater.from(builder.context).inflate(builder.layoutResId, null);
        setContentView(view);
        int width = builder.width;
        int height = builder.height;
        if (width == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Measured once without limits in both directions. MATCH_PARENT and explicit pixel
            // values are passed to the window unchanged.
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                width = view.getMeasuredWidth();
            }
            if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                height = view.getMeasuredHeight();
            }
        }
        setWidth(width);
        setHeight(height);
        // A background drawable is set before the outside-touch flag, so the window keeps a
        // transparent backdrop behind the layout.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.outsideTouchable);
        // Called after the size is final, so the callback sees a measured view.
        if (builder.listener != null) {
            builder.listener.getChildView(view, builder.layoutResId);
        }
    }

    public interface ViewInterface {
        void getChildView(View view, int layoutResId);
    }

    public static class Builder {
        private final Context context;
        private int layoutResId;
        /**
         * Both dimensions default to WRAP_CONTENT, so a builder without setWidthAndHeight gets a
         * window sized to its content.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ViewInterface listener;
        /**
         * Defaults to false unless setOutsideTouchable is called.
         */
        private boolean outsideTouchable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(int layoutResId) {
            this.layoutResId = layoutResId;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setViewOnclickListener(ViewInterface listener) {
            this.listener = listener;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CommonPopupWindow create() {
            return new CommonPopupWindow(this);
        }
    }
}
