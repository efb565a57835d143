/*
 * An ImageView whose refresh() always swaps in the same bundled drawable, so repeated calls give
 * the same picture and it keeps no state of its own.
 */
package com.quavazo.checkpaytreasure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quavazo.checkpaytreasure.R;

/**
 * 广告位图片。广告服务没有在本项目中重建：refresh()只显示本地的广告占位图。
 */
public class AdvertiseImageView extends ImageView {

    /**
     * This is the only constructor, the form that layout inflation calls, so code cannot create
     * the view from a context alone.
     */
    public AdvertiseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 刷新广告（此处只显示本地占位图）
     */
    public void refresh() {
        setImageResource(R.drawable.widget_advert_placeholder);
    }
}
