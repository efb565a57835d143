/*
 * Grid layout manager whose vertical scrolling can be switched off at run time.
 */
package com.quavazo.checkpaytreasure.ui.homepage.recycleviewDecoration;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可禁止竖直滚动的GridLayoutManager
 */
public class CustomGridLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Disabling blocks vertical scrolling only. When enabled, the parent's answer still
        // applies, so a horizontal grid never scrolls vertically.
        return isScrollEnabled && super.canScrollVertically();
    }
}
