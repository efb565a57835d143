/*
 * Tab view built in code, with an icon above a small title, that swaps the icon and the title
 * color with its selected state. The constructor builds both children and then applies the
 * resources through changeIconAndText. setSelected and changeIconAndText both end in updateState,
 * so the shown icon follows both the current state and the latest resources.
 */
package com.quavazo.checkpaytreasure.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavazo.checkpaytreasure.R;

/**
 * 底部导航的一个tab：图标在上、文字在下，选中时换成选中图标和主色文字
 */
public class BottomBarTab extends LinearLayout {
    private ImageView mIcon;
    private TextView mTitle;
    private int mSelectedIcon;
    private int mIconRes;

    public BottomBarTab(Context context, int selectedIcon, int icon, String title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = dp(5);
        setPadding(0, padding, 0, padding);
        mIcon = new ImageView(context);
        addView(mIcon, new LayoutParams(dp(24), dp(24)));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(2);
        addView(mTitle, params);
        // Must run last, because updateState needs mIcon and mTitle to exist.
        changeIconAndText(selectedIcon, icon, title);
    }

    /**
     * 更换图标和文字，保持当前的选中状态
     */
    public void changeIconAndText(int selectedIcon, int icon, String title) {
        mSelectedIcon = selectedIcon;
        mIconRes = icon;
        mTitle.setText(title);
        updateState();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateState();
    }

    private void updateState() {
        // Guards against being reached before the constructor has built the child views.
        if (mIcon == null) {
            return;
        }
        if (isSelected()) {
            mIcon.setImageResource(mSelectedIcon);
            mTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.app_main_color));
        } else {
            mIcon.setImageResource(mIconRes);
            mTitle.setTextColor(0xFF8A8A8A);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest pixel; 5 dp at density 1.5 is 7.5 px, and
        // adding 0.5 gives 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
