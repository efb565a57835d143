/*
 * The chained setters must run before init(), which fixes the page count and start page from
 * startDate, endDate and initDate; each page inflates itemLayout and calls calendarViewAdapter
 * when it is created. The adapter creates one MonthView per live position and keeps it in pages
 * until it is destroyed, so rebinding reaches only attached pages. Selection lives in singleDate,
 * and per-day records live in records keyed by page position; bind recomputes every cell from
 * these. onMeasure sizes the pager to its tallest page when the height is not exact.
 */
package com.quavazo.checkpaytreasure.widget.calendarview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.overtime.bean.DateBean;
import com.quavazo.checkpaytreasure.ui.overtime.listener.CalendarViewAdapter;
import com.quavazo.checkpaytreasure.ui.overtime.listener.OnPagerChangeListener;
import com.quavazo.checkpaytreasure.ui.overtime.listener.OnSingleChooseListener;
import com.quavazo.checkpaytreasure.ui.overtime.utils.CalendarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 月历：每页一个月，6行7列共42格（含上月、下月补位），格子布局由setOnCalendarViewAdapter给出。
 * 单选本月的某天；禁用范围外的日子不可点；refreshMonthViewdata在当前页的日子上显示工时。
 * 日期字符串形如"2019.3"、"2019.3.8"，月份为1-12。
 */
public class CalendarView extends ViewPager {
    private Map<String, String> specifyMap;//"年.月.日" -> 代替农历显示的文字
    /**
     * Default range, inclusive, with 1-based months; only year and month are used to compute page
     * positions.
     */
    private int[] startDate = {1900, 1};
    private int[] endDate = {2049, 12};
    /**
     * A null bound leaves that side open. Bounds are compared through toKey, so a two-part date
     * such as "2019.3" counts as day 1.
     */
    private int[] disableStart;
    private int[] disableEnd;
    /**
     * Only year and month are read; they choose the page shown by init().
     */
    private int[] initDate = CalendarUtil.getCurrentDate();
    /**
     * Either null or {year, month, day}; after a click it is the clicked bean's own array.
     */
    private int[] singleDate;
    private int itemLayout;
    private CalendarViewAdapter calendarViewAdapter;
    private OnPagerChangeListener pagerChangeListener;
    private OnSingleChooseListener singleChooseListener;
    /**
     * Stays 0 until init() runs, which blocks nextMonth and every toSpecifyYearMonth jump.
     */
    private int count;
    private final SparseArray<MonthView> pages = new SparseArray<>();
    private final SparseArray<Map<Integer, String[]>> records = new SparseArray<>();//页 -> 日 -> {totalWages, overTime}

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView setSpecifyMap(Map<String, String> specifyMap) {
        this.specifyMap = specifyMap;
        return this;
    }

    public CalendarView setStartEndDate(String start, String end) {
        startDate = CalendarUtil.strToArray(start);
        endDate = CalendarUtil.strToArray(end);
        return this;
    }

    public CalendarView setDisableStartEndDate(String start, String end) {
        disableStart = CalendarUtil.strToArray(start);
        disableEnd = CalendarUtil.strToArray(end);
        return this;
    }

    public CalendarView setInitDate(String date) {
        initDate = CalendarUtil.strToArray(date);
        return this;
    }

    /**
     * Takes effect on the next bind: pages that already exist are not redrawn here.
     */
    public CalendarView setSingleDate(String date) {
        singleDate = CalendarUtil.strToArray(date);
        return this;
    }

    public CalendarView setOnCalendarViewAdapter(int layoutId, CalendarViewAdapter adapter) {
        itemLayout = layoutId;
        calendarViewAdapter = adapter;
        return this;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        singleChooseListener = listener;
    }

    /**
     * 按已设置的参数建立月份页，显示初始月份
     */
    public void init() {
        // Pages are numbered 0..count-1 from startDate's month onward.
        count = CalendarUtil.getPageSize(startDate, endDate);
        setAdapter(new MonthAdapter());
        // The jump is made without animation. The page listener is added only afterwards, so this
        // initial jump is not reported to pagerChangeListener.
        setCurrentItem(CalendarUtil.dateToPosition(initDate[0], initDate[1], startDate[0], startDate[1]), false);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerChangeListener != null) {
                    pagerChangeListener.onPagerChanged(getPageDate(position));
                }
            }
        });
    }

    public void lastMonth() {
        // Stops at the first page instead of wrapping around.
        if (getCurrentItem() > 0) {
            setCurrentItem(getCurrentItem() - 1);
        }
    }

    public void nextMonth() {
        if (getCurrentItem() < count - 1) {
            setCurrentItem(getCurrentItem() + 1);
        }
    }

    /**
     * 跳到指定年月；day大于0时同时选中该日
     */
    public void toSpecifyYearMonth(int year, int month, int day) {
        int position = CalendarUtil.dateToPosition(year, month, startDate[0], startDate[1]);
        // Dates outside startDate..endDate are ignored silently, leaving both the page and the
        // selection unchanged.
        if (position < 0 || position >= count) {
            return;
        }
        if (day > 0) {
            singleDate = new int[]{year, month, day};
            // Live pages are redrawn before the jump. A target page created by the jump binds in
            // its constructor and reads the new singleDate there.
            refreshPages();
        }
        setCurrentItem(position, false);
    }

    /**
     * 在当前显示的月份上标出有记录的日子
     *
     * @param days 有记录的日
     * @param map  日 -> {totalWages, overTime}
     */
    public void refreshMonthViewdata(Set<Integer> days, Map<Integer, String[]> map) {
        // Keeps only days that appear in both days and map with a non-null value; other map
        // entries are dropped.
        Map<Integer, String[]> record = new HashMap<>();
        for (Integer day : days) {
            if (map.get(day) != null) {
                record.put(day, map.get(day));
            }
        }
        // Stored under whatever page is current at call time and kept after that page is
        // destroyed, so a page rebuilt later shows the hours again from its constructor's bind.
        records.put(getCurrentItem(), record);
        MonthView page = pages.get(getCurrentItem());
        if (page != null) {
            page.bind();
        }
    }

    /**
     * 页码对应的 {年, 月, 日}：日为该月中选中的日，没有则为1
     */
    private int[] getPageDate(int position) {
        // Day defaults to 1 unless the selection falls in this page's month; for example, a
        // selection of {2019,3,8} on the 2019.3 page gives {2019,3,8}.
        int[] date = CalendarUtil.positionToDate(position, startDate[0], startDate[1]);
        int day = 1;
        if (singleDate != null && singleDate[0] == date[0] && singleDate[1] == date[1]) {
            day = singleDate[2];
        }
        return new int[]{date[0], date[1], day};
    }

    private void refreshPages() {
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).bind();
        }
    }

    private static int toKey(int[] date) {
        // Packs a date into one sortable int, because month and day stay below 100: {2019,3,8}
        // gives 20190308, and {2019,3} gives 20190301.
        return date[0] * 10000 + date[1] * 100 + (date.length > 2 ? date[2] : 1);
    }

    /**
     * ViewPager本身不支持wrap_content高度：按月份页的高度测量
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Kept because heightMeasureSpec may be replaced by an exact height below, while the
        // re-measure needs the caller's original mode.
        int givenHeightSpec = heightMeasureSpec;
        boolean hadPages = getChildCount() > 0;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each page reports its natural height under an unbounded height spec.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // With no children the height stays 0 and the caller's spec passes through unchanged.
            if (height > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // ViewPager adds its pages only inside its own onMeasure: measure once more to fit them.
        if (!hadPages && getChildCount() > 0 && MeasureSpec.getMode(givenHeightSpec) != MeasureSpec.EXACTLY) {
            // The recursion runs at most once, because the second call sees hadPages as true.
            onMeasure(widthMeasureSpec, givenHeightSpec);
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView page = new MonthView(getContext(), position);
            container.addView(page);
            // Registered so that refreshPages and refreshMonthViewdata can reach the page;
            // destroyItem removes it again.
            pages.put(position, page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            pages.remove(position);
        }
    }

    /**
     * 一个月的42个格子
     */
    private class MonthView extends LinearLayout implements View.OnClickListener {
        private final int position;
        /**
         * 6 rows of 7, indexed row * 7 + col to match the order of the DateBean list.
         */
        private final View[] cells = new View[42];
        private final List<DateBean> dates;

        MonthView(Context context, int position) {
            super(context);
            this.position = position;
            setOrientation(VERTICAL);
            int[] date = CalendarUtil.positionToDate(position, startDate[0], startDate[1]);
            // bind reads indices 0..41 of this list, so getMonthDate must supply at least 42
            // entries.
            dates = CalendarUtil.getMonthDate(date[0], date[1]);
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int row = 0; row < 6; row++) {
                LinearLayout rowLayout = new LinearLayout(context);
                rowLayout.setOrientation(HORIZONTAL);
                for (int col = 0; col < 7; col++) {
                    // The row is passed so the item's layout attributes resolve, but attach is
                    // false because the cell is added with weight params next.
                    View cell = inflater.inflate(itemLayout, rowLayout, false);
                    cell.setOnClickListener(this);
                    rowLayout.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                    cells[row * 7 + col] = cell;
                }
                addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            bind();
        }

        void bind() {
            // Null until refreshMonthViewdata has run for this position.
            Map<Integer, String[]> record = records.get(position);
            int mainColor = ContextCompat.getColor(getContext(), R.color.app_main_color);
            for (int i = 0; i < 42; i++) {
                View cell = cells[i];
                DateBean bean = dates.get(i);
                int[] solar = bean.getSolar();
                int key = toKey(solar);
                // Applied to every cell, including padding days from the neighbouring months.
                boolean enabled = (disableStart == null || key >= toKey(disableStart))
                        && (disableEnd == null || key <= toKey(disableEnd));
                // Only type-1 cells can be selected, show hours, or change singleDate when
                // clicked.
                boolean thisMonth = bean.getType() == 1;
                boolean selected = thisMonth && singleDate != null && key == toKey(singleDate);
                // Records are keyed by day-of-month alone. The thisMonth check stops a padding
                // cell, such as the previous month's 8th, from showing this month's day-8 record.
                String[] dayRecord = thisMonth && record != null ? record.get(solar[2]) : null;
                // Index 1 is overTime, so a record {"300", "2"} shows "2h"; a missing or short
                // record shows nothing.
                String hours = dayRecord != null && dayRecord.length > 1 ? dayRecord[1] + "h" : "";
                // The key is unpadded, for example "2019.3.8", and a match overrides the bean's
                // lunar text.
                String lunar = specifyMap != null && specifyMap.get(solar[0] + "." + solar[1] + "." + solar[2]) != null
                        ? specifyMap.get(solar[0] + "." + solar[1] + "." + solar[2]) : bean.getLunar();

                // Padding or disabled days are greyed; the selected day overrides both colours
                // with white below.
                int solarColor = !thisMonth || !enabled ? 0xFFCCCCCC : 0xFF333333;
                int lunarColor = !thisMonth || !enabled ? 0xFFCCCCCC : 0xFF999999;
                if (selected) {
                    solarColor = 0xFFFFFFFF;
                    lunarColor = 0xFFFFFFFF;
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(mainColor);
                    // Corner radius of 6dp, scaled by the screen density.
                    background.setCornerRadius(6 * getResources().getDisplayMetrics().density);
                    cell.setBackground(background);
                } else {
                    // Clears any highlight left from an earlier bind of this reused cell.
                    cell.setBackground(null);
                }
                // onClick recovers the date from this tag.
                cell.setTag(bean);
                cell.setEnabled(enabled);
                cell.setSelected(selected);

                // The adapter returns the cell's TextViews in the order solar, lunar, hours; a
                // shorter array or null entries are tolerated by setText.
                TextView[] views = calendarViewAdapter.convertView(cell, bean);
                setText(views, 0, String.valueOf(solar[2]), solarColor);
                if (views != null && views.length > 2) {
                    setText(views, 1, lunar, lunarColor);
                    setText(views, 2, hours, selected ? 0xFFFFFFFF : mainColor);
                } else {
                    // 没有工时格时，工时显示在农历的位置
                    setText(views, 1, hours.isEmpty() ? lunar : hours, hours.isEmpty() ? lunarColor : (selected ? 0xFFFFFFFF : mainColor));
                }
            }
        }

        private void setText(TextView[] views, int index, String text, int color) {
            // Skips a missing array, an index past the end, or a null slot.
            if (views != null && index < views.length && views[index] != null) {
                views[index].setText(text);
                views[index].setTextColor(color);
            }
        }

        @Override
        public void onClick(View v) {
            DateBean bean = (DateBean) v.getTag();
            // Returns early for a cell that is untagged or disabled.
            if (bean == null || !v.isEnabled()) {
                return;
            }
            // Clicks on padding days leave the selection alone but are still passed to the
            // listener.
            if (bean.getType() == 1) {
                singleDate = bean.getSolar();
                refreshPages();
            }
            if (singleChooseListener != null) {
                singleChooseListener.onSingleChoose(v, bean);
            }
        }
    }
}
