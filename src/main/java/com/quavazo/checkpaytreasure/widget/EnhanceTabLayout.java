/*
 * FrameLayout that creates one TabLayout spanning its width, sets its colors and forwards tab,
 * pager and listener calls to it. Callers that need anything else reach the inner TabLayout
 * through getTabLayout().
 */
package com.quavazo.checkpaytreasure.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quavazo.checkpaytreasure.R;

/**
 * 包一层TabLayout：选中的tab文字和指示条为主色
 */
public class EnhanceTabLayout extends FrameLayout {
    private TabLayout mTabLayout;

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new TabLayout(context);
        int mainColor = ContextCompat.getColor(context, R.color.app_main_color);
        // The first argument is the unselected text color and the second the selected one.
        mTabLayout.setTabTextColors(0xFF8A8A8A, mainColor);
        mTabLayout.setSelectedTabIndicatorColor(mainColor);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(String title) {
        mTabLayout.addTab(mTabLayout.newTab().setText(title));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    /**
     * setupWithViewPager rebuilds the tabs from the pager adapter's titles, replacing any tabs
     * added through addTab.
     */
    public void setupWithViewPager(ViewPager viewPager) {
        mTabLayout.setupWithViewPager(viewPager);
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }
}
