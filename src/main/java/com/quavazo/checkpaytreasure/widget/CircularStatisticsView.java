/*
 * Ring chart drawn on demand: the setters store values and invalidate, and onDraw recomputes the
 * geometry from the current size and padding every time. The stroke is centred on the arc's path,
 * so the arc rectangle is inset by half the stroke width to keep the ring inside the padded
 * square.
 */
package com.quavazo.checkpaytreasure.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quavazo.checkpaytreasure.R;

/**
 * 圆环统计图：基本工资和加班工资各占圆环的一段，从12点方向顺时针画起；两者都为0时画灰色圆环
 */
public class CircularStatisticsView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mCircleWidth;
    private float mBase;
    private float mOvertime;

    public CircularStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        setCircleWidth(20);
    }

    /**
     * 圆环宽度，单位dp
     */
    public void setCircleWidth(int width) {
        // Converted from dp to pixels once per call; 20 dp at density 3 gives a 60 px stroke.
        mCircleWidth = width * getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(mCircleWidth);
        invalidate();
    }

    /**
     * @param base     基本工资
     * @param overtime 加班工资
     */
    public void setPercentage(float base, float overtime) {
        // Negative inputs are clamped to 0 so they cannot produce negative sweeps.
        mBase = Math.max(base, 0);
        mOvertime = Math.max(overtime, 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn when the square is no wider than the stroke, because the arc rectangle
        // would then have zero or negative size.
        if (size <= mCircleWidth) {
            return;
        }
        // Centres the square in the padded area and then insets it by half the stroke. A 300×200
        // view without padding gives size 200 and left = 50 + stroke/2.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + mCircleWidth / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + mCircleWidth / 2;
        mRect.set(left, top, left + size - mCircleWidth, top + size - mCircleWidth);
        float total = mBase + mOvertime;
        if (total <= 0) {
            mPaint.setColor(0xFFEEEEEE);
            canvas.drawArc(mRect, 0, 360, false, mPaint);
            return;
        }
        // With base 3000 and overtime 1000, total is 4000, so base sweeps 270° from 12 o'clock
        // (-90°) and overtime sweeps the remaining 90°.
        float baseSweep = 360f * mBase / total;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.app_main_color));
        canvas.drawArc(mRect, -90, baseSweep, false, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_FFF86524));
        canvas.drawArc(mRect, -90 + baseSweep, 360 - baseSweep, false, mPaint);
    }
}
