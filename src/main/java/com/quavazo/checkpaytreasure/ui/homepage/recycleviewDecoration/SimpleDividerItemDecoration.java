/*
 * Item decoration that reserves a gap under each item and fills it with a bar of one color.
 */
package com.quavazo.checkpaytreasure.ui.homepage.recycleviewDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个item下方画一条分割线，dividerHeight为线高（像素）
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private Paint dividerPaint;

    public SimpleDividerItemDecoration(Context context, int dividerHeight) {
        this.dividerHeight = dividerHeight;
        dividerPaint = new Paint();
        dividerPaint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets the gap, the last one included; with dividerHeight 2, each row sits 2
        // pixels further from the next.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // The bar runs from the child's left edge to its right edge, starting at its laid-out
            // bottom, and onDraw paints it beneath the items.
            float top = view.getBottom();
            float bottom = view.getBottom() + dividerHeight;
            c.drawRect(view.getLeft(), top, view.getRight(), bottom, dividerPaint);
        }
    }
}
