package com.quavazo.checkpaytreasure.base;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {

    /**
     * sp to pixels for the display's density and font scale.
     */
    public static int sp2px(Context context, float spValue) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
