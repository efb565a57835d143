/*
 * Hosts a statistics screen whose pages are fragments in a ViewPager and whose title bar shows one
 * month, starting from the current date. The "mode" intent extra picks the layout: 0 gives two
 * tabbed pages, and any other value gives a single page with the tab strip hidden. The left and
 * right arrows and the year picker dialog each change the shared year and month fields, rewrite
 * the title, then pass the new year and month to whichever of the two month-change listeners are
 * registered. MyAdapter serves the fragment and title lists that initView builds.
 */
package com.quavazo.checkpaytreasure.ui.statistics;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;
import com.quavazo.checkpaytreasure.ui.overtime.utils.CalendarUtil;
import com.quavazo.checkpaytreasure.widget.EnhanceTabLayout;
import com.quavazo.checkpaytreasure.widget.ShowYearDatePickerDialog;

import java.util.ArrayList;
import java.util.List;

public class StatisticsActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;

    @BindView(R.id.statistics_tab_layout)
    EnhanceTabLayout statistics_tab_layout;
    @BindView(R.id.vp_statistics)
    ViewPager vp_statistics;

    @BindView(R.id.rl_bg)
    LinearLayout rl_bg;

    /**
     * Year and month currently shown. The month is 1-based (1 to 12), so it is shifted by one when
     * it is passed to or read from the date picker.
     */
    private int year;
    private int month;
    /**
     * Set only from the current date, and used only when the dialog is first built.
     */
    private int day;

    /**
     * Read once when the activity object is created. Indexes 0, 1 and 2 are used as year, month
     * and day.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    /**
     * Page titles, kept in the same order as the fragment list so that getPageTitle lines up with
     * getItem.
     */
    private List<String> sTitle = new ArrayList<>();
    /**
     * Replaced in onCreate by the intent's "mode" extra, which falls back to 0 when absent.
     */
    private int mode = 0;

    private ShowYearDatePickerDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        ImmersionBar.setTitleBar(activity, rl_title_bar);
        // Must be read before initView, because initView branches on it to build the pages.
        mode = getIntent().getIntExtra("mode", 0);
        initView();
    }

    private void initView() {
        year = cDate[0];
        month = cDate[1];
        day = cDate[2];

        tv_bar_title.setText(cDate[0] + "年" + cDate[1] + "月");
        List<Fragment> list = new ArrayList<>();
        if (mode == 0) {
            rl_bg.setBackground(null);
            statistics_tab_layout.setVisibility(View.VISIBLE);
            statistics_tab_layout.addTab("加班统计");
            sTitle.add("加班统计");
            statistics_tab_layout.addTab("记月工资");
            sTitle.add("记月工资");
            // Both fragments receive the starting date from cDate, not the later year and month
            // fields.
            list.add(OverTimeStatisticFragment.newInstance(0, cDate));
            // The month is padded to two digits, so month 3 becomes "03" after the year and a
            // dash.
            list.add(MonthlySalaryFragment.newInstance(cDate[0] + "-" + String.format("%02d", cDate[1])));
        } else {
            rl_bg.setBackgroundColor(getResources().getColor(R.color.color_f8f8f8));
            statistics_tab_layout.setVisibility(View.GONE);
            sTitle.add("小时工统计");
            list.add(OverTimeStatisticFragment.newInstance(1, cDate));
        }
        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), list, sTitle);
        vp_statistics.setAdapter(myAdapter);
        // Keeps the selected tab following the page when the user swipes.
        vp_statistics.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(statistics_tab_layout.getTabLayout()));
        statistics_tab_layout.setupWithViewPager(vp_statistics);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_left)
    public void leftClick() {
        // Steps from the stored year and month, not from cDate, so repeated clicks keep moving
        // back. The returned array is both stored and passed unchanged to the listeners.
        int[] lastMonth = CalendarUtil.lastMonth(year, month);
        year = lastMonth[0];
        month = lastMonth[1];
        tv_bar_title.setText(year + "年" + month + "月");
        if (onChangeMonthListern != null) {
            onChangeMonthListern.Onchange(lastMonth);
        }
        if (onChangeMonthTListern != null) {
            onChangeMonthTListern.Onchange(lastMonth);
        }
    }

    @OnClick(R.id.iv_right)
    public void rightClick() {
        // Mirrors leftClick: the same array from nextMonth updates the fields and is handed to
        // both listeners.
        int[] nextMonth = CalendarUtil.nextMonth(year, month);
        year = nextMonth[0];
        month = nextMonth[1];
        tv_bar_title.setText(year + "年" + month + "月");
        if (onChangeMonthListern != null) {
            onChangeMonthListern.Onchange(nextMonth);
        }
        if (onChangeMonthTListern != null) {
            onChangeMonthTListern.Onchange(nextMonth);
        }
    }

    @OnClick(R.id.tv_bar_title)
    public void SpecifyDate() {
        ShowYearPicker();
    }

    /**
     * 指定日期时间选择器
     */
    private void ShowYearPicker() {
        // Built only once and then reused; each opening moves it to the month shown.
        if (dialog == null) {
            dialog = new ShowYearDatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, Datelistener, year, month - 1, day);
        }
        // Resets the picker to day 1 of the shown month on every opening. Subtracting 1 from month
        // gives the picker's 0-based month.
        dialog.updateDate(year, month - 1, 1);
        dialog.setTitle(year + "年" + month + "月");
        dialog.setVisibleMonth(true);
        dialog.onlyshowYear();
    }

    /**
     * The picker reports a 0-based month, so adding 1 restores the stored 1-based value; for
     * example, month 11 from the picker becomes 12. Unlike the arrow handlers, this passes the
     * listeners a fresh two-element array.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year1, int month, int dayOfMonth) {
            StatisticsActivity.this.year = year1;
            StatisticsActivity.this.month = month + 1;

            tv_bar_title.setText(StatisticsActivity.this.year + "年" + StatisticsActivity.this.month + "月");
            int[] dates = {StatisticsActivity.this.year, StatisticsActivity.this.month};
            if (onChangeMonthListern != null) {
                onChangeMonthListern.Onchange(dates);
            }
            if (onChangeMonthTListern != null) {
                onChangeMonthTListern.Onchange(dates);
            }
        }
    };


    /**
     * Two independent listener slots. Each holds at most one listener, a setter replaces the
     * previous one, and a null slot is simply not notified.
     */
    private OnChangeMonthListern onChangeMonthListern;
    private OnChangeMonthTListern onChangeMonthTListern;

    public OnChangeMonthListern getOnChangeMonthListern() {
        return onChangeMonthListern;
    }

    public void setOnChangeMonthListern(OnChangeMonthListern onChangeMonthListern) {
        this.onChangeMonthListern = onChangeMonthListern;
    }

    public interface OnChangeMonthListern {
        public void Onchange(int[] dates);
    }


    public OnChangeMonthTListern getOnChangeMonthTListern() {
        return onChangeMonthTListern;
    }

    public void setOnChangeMonthTListern(OnChangeMonthTListern onChangeMonthTListern) {
        this.onChangeMonthTListern = onChangeMonthTListern;
    }

    public interface OnChangeMonthTListern {
        public void Onchange(int[] dates);
    }

    /**
     * Static, so it holds no reference to the activity. It keeps the lists it is given instead of
     * copying them, so the fragment and title lists must have the same length and order.
     */
    public static class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> mfragments;
        private List<String> sTitle;

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyAdapter(FragmentManager fm, List<Fragment> fragments, List<String> title) {
            super(fm);
            this.mfragments = fragments;
            sTitle = title;
        }

        @Override
        public Fragment getItem(int position) {
            return mfragments.get(position);
        }

        @Override
        public int getCount() {
            return mfragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return sTitle.get(position);
        }
    }
}
