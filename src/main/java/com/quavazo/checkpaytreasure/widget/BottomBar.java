/*
 * Horizontal tab bar that owns a list of BottomBarTab views and tracks one selected index. addItem
 * appends a tab, gives it an equal share of the width and binds a click handler to its position.
 * Clicks and setCurrentItem go through the same switch logic, which moves the selected state and
 * reports the change to one optional listener.
 */
package com.quavazo.checkpaytreasure.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：横向排列的BottomBarTab，第一个添加的tab默认选中
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    private int mCurrentPosition = 0;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        // The position is captured before the add, so the first tab gets 0 and the second 1.
        // Nothing here removes tabs, so these captured indexes stay valid.
        final int position = mTabs.size();
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(position);
            }
        });
        // Tab 0 starts selected because mCurrentPosition begins at 0; later tabs start unselected.
        tab.setSelected(position == mCurrentPosition);
        // Zero width with weight 1 splits the bar's width equally among all tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    /**
     * 选中某个tab，与点击该tab相同：已选中时回调onTabReselected
     */
    public void setCurrentItem(int position) {
        // Out-of-range positions are ignored silently, including any call made before tabs exist.
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        // Re-selecting the current tab changes no state and fires only onTabReselected.
        if (position == mCurrentPosition) {
            if (mListener != null) {
                mListener.onTabReselected(position);
            }
            return;
        }
        int prePosition = mCurrentPosition;
        mTabs.get(prePosition).setSelected(false);
        mTabs.get(position).setSelected(true);
        mCurrentPosition = position;
        if (mListener != null) {
            // Moving from tab 0 to tab 2 calls onTabSelected(2, 0) and then onTabUnselected(0),
            // after the selected flags and mCurrentPosition are already updated.
            mListener.onTabSelected(position, prePosition);
            mListener.onTabUnselected(prePosition);
        }
    }

    public BottomBarTab getItemAt(int index) {
        if (index < 0 || index >= mTabs.size()) {
            // Returns null instead of throwing for a bad index.
            return null;
        }
        return mTabs.get(index);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
