/*
 * Shows a month calendar of recorded work, lets the user pick a day, shows that day's record and
 * opens an editor for it; mode from the launching intent switches the request paths and labels
 * between overtime income (0) and hourly income (1). initUI draws the calendar from cDate, then
 * requests the month summary and the chosen day's record. Paging replaces cDate and reloads the
 * month; tapping a day replaces curDate and reloads that day. cDate and curDate are the state that
 * the year picker, the detail screen, the refresh event and the editor dialog all read.
 */
package com.quavazo.checkpaytreasure.ui.overtime;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.feichang.base.tools.StringUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;
import com.quavazo.checkpaytreasure.ui.overtime.bean.DateBean;
import com.quavazo.checkpaytreasure.ui.overtime.bean.MonthDetailBean;
import com.quavazo.checkpaytreasure.ui.overtime.bean.OverTimeRecordBean;
import com.quavazo.checkpaytreasure.ui.overtime.listener.CalendarViewAdapter;
import com.quavazo.checkpaytreasure.ui.overtime.listener.OnPagerChangeListener;
import com.quavazo.checkpaytreasure.ui.overtime.listener.OnSingleChooseListener;
import com.quavazo.checkpaytreasure.ui.overtime.utils.CalendarUtil;
import com.quavazo.checkpaytreasure.ui.overtime.utils.ClickUtil;
import com.quavazo.checkpaytreasure.ui.overtime.utils.NetWorkUtil;
import com.quavazo.checkpaytreasure.ui.overtime.utils.SolarUtil;
import com.quavazo.checkpaytreasure.widget.ShowYearDatePickerDialog;
import com.quavazo.checkpaytreasure.widget.calendarview.CalendarView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 补录工时
 */
public class PatchWorkActivity extends BaseActivity {
    @BindView(R.id.rl_title_layout)
    RelativeLayout rl_title_layout;
    @BindView(R.id.calendar_view)
    CalendarView calendar_view;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.tv_date_income)
    TextView tv_date_income;
    @BindView(R.id.tv_totalWages)
    TextView tv_totalWages;
    @BindView(R.id.tv_overTime)
    TextView tv_overTime;
    @BindView(R.id.tv_select_date)
    TextView tv_select_date;
    @BindView(R.id.rv_work_detail)
    RelativeLayout rv_work_detail;
    @BindView(R.id.tv_class)
    TextView tv_class;
    @BindView(R.id.tv_policyType)
    TextView tv_policyType;
    @BindView(R.id.tv_day_overTime)
    TextView tv_day_overTime;
    @BindView(R.id.tv_day_totalWages)
    TextView tv_day_totalWages;

    @BindView(R.id.ll_policyType)
    LinearLayout ll_policyType;


    /**
     * Year, month and day of the month on screen; after a year pick the day slot is 0.
     */
    private int cDate[] = CalendarUtil.getCurrentDate();
    private DateBean CurDateBean = new DateBean();

    /**
     * Selected day as zero-padded year-month-day, sent as workDate and handed to the editor.
     * Paging does not change it, so it can lie outside the shown month.
     */
    private String curDate;

    /**
     * Copied from cDate once in initUI and read only when the picker is first built; onDateSet
     * updates year alone.
     */
    private int year, month, day;
    private int mode = 0;//mode 为0 加班收入 mode为1 是小时工收入
    private ShowYearDatePickerDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patch_work);
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        ImmersionBar.setTitleBar(activity, rl_title_layout);
        // Defaults to 0, overtime, when the intent carries no "mode".
        mode = getIntent().getIntExtra("mode", 0);
        //加班和小时工种类调用一个页面
        initUI();




    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_left)
    public void leftClick() {
        calendar_view.lastMonth();
    }

    @OnClick(R.id.iv_right)
    public void rightClick() {
        calendar_view.nextMonth();
    }

    @OnClick(R.id.rv_work_detail)
    public void ToEditor() {
        // Drops a tap that follows the previous one too closely, so the dialog is not shown twice.
        if (ClickUtil.isFastClick()) {
            return;
        }
        jumpToEditorWorkDialog();
    }


    @OnClick(R.id.tv_bar_title)
    public void SpecifyDate() {
        ShowYearPicker();
    }

    /**
     * 查看加班详情-》
     */
    @OnClick(R.id.tv_detail)
    public void toDetail() {
        // cDate is passed as it stands, so after a year pick its day slot is 0.
        startActivity(new Intent(this, WorkDetailActivity.class)
                .putExtra("mode", mode)
                .putExtra("date", cDate)
        );
    }


    private void ShowYearPicker() {
        if (dialog == null) {
            // Built once, then reused. The month is passed as month - 1 because the picker's
            // months are 0-based.
            dialog = new ShowYearDatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, Datelistener, year, month - 1, day);
        }
        // Each opening starts at the month shown (cDate), which paging and picking keep.
        dialog.updateDate(cDate[0], cDate[1] - 1, 1);
        dialog.setTitle(cDate[0] + "年" + cDate[1] + "月");
        dialog.setVisibleMonth(true);
        dialog.onlyshowYear();
    }

    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            PatchWorkActivity.this.year = year;
            // The picker's month is 0-based, hence +1; the day slot is set to 0 and the calendar
            // jumps to that year and month.
            cDate = new int[]{year, month + 1, 0};
            calendar_view.toSpecifyYearMonth(year, month + 1, 0);

        }

    };

    /**
     * True while the current day lookup came from startup or a refresh event, false after a user
     * tap. Only a tapped day with no record opens the editor by itself.
     */
    boolean isfrist = true;

    public void refreshWorkDeatil(MonthDetailBean bean) {

        // An empty overtime value counts as no record: the panel hides, and for a tapped day the
        // editor opens so one can be added.
        if (StringUtils.isEmpty(bean.getOverTime())) {
            rv_work_detail.setVisibility(View.GONE);
            if (!isfrist) {
                jumpToEditorWorkDialog();
            }
            return;
        } else {
            rv_work_detail.setVisibility(View.VISIBLE);
        }

        tv_class.setText(SolarUtil.ChangeWorkType(bean.getWorkType()));
        tv_policyType.setText(SolarUtil.ChangepolicyType(bean.getPolicyType()));
        tv_day_overTime.setText(bean.getOverTime() + "小时");
        tv_day_totalWages.setText("￥" + bean.getTotalWages());

        // The policy type row belongs to overtime only; hidden in hourly mode, left untouched for
        // any other mode.
        if (mode == 0) {
            //mode 为0 加班收入 mode为1 是小时工收入
            ll_policyType.setVisibility(View.VISIBLE);
        } else if (mode == 1) {
            ll_policyType.setVisibility(View.GONE);
        }

    }


    private void initUI() {
        //显示日历功能
        HashMap<String, String> map = new HashMap<>();

        calendar_view.setSpecifyMap(map)
                .setStartEndDate("2000.1", "2050.12")
                .setDisableStartEndDate("2000.1.1", "2050.12.1")
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                .setOnCalendarViewAdapter(R.layout.item_day_layout, new CalendarViewAdapter() {
                    @Override
                    public TextView[] convertView(View v, DateBean date) {
                        return new TextView[]{v.findViewById(R.id.solar_day), v.findViewById(R.id.lunar_day), v.findViewById(R.id.long_time)};
                    }
                })
                .init();
        tv_bar_title.setText(cDate[0] + "年" + cDate[1] + "月");
        tv_select_date.setText(cDate[0] + "年" + cDate[1] + "月" + cDate[2] + "日  " + SolarUtil.getDayofweek(cDate[0] + "-" + cDate[1] + "-" + cDate[2]));
        // Zero-padded, so month 3 becomes "03"; the tap handler builds the same shape, so curDate
        // keeps one format whichever set it last.
        curDate = cDate[0] + "-" + String.format("%02d", cDate[1]) + "-" + String.format("%02d", cDate[2]);

        year = cDate[0];
        month = cDate[1];
        day = cDate[2];

        if (mode == 0) {
            // 0 加班收入
            tv_date_income.setText(cDate[1] + "月加班收入：");
        } else if (mode == 1) {
            //mode为1 是小时工收入
            tv_date_income.setText(cDate[1] + "月小时工收入：");
        }
        getMonthdata(cDate[0] + "-" + String.format("%02d", cDate[1]));
        //查询当天的工作情况
        getDayOfWorkDatail(cDate[0] + "-" + String.format("%02d", cDate[1]) + "-" + String.format("%02d", cDate[2]), true);
        calendar_view.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                // curDate and the day panel stay as they were; only the title, income label and
                // month summary follow the page.
                cDate = date;
                tv_bar_title.setText(date[0] + "年" + date[1] + "月");
                if (mode == 0) {
                    // 0 加班收入
                    tv_date_income.setText(cDate[1] + "月加班收入：");
                } else if (mode == 1) {
                    //mode为1 是小时工收入
                    tv_date_income.setText(cDate[1] + "月小时工收入：");
                }

                getMonthdata(date[0] + "-" + String.format("%02d", date[1]));

            }
        });


        calendar_view.setOnSingleChooseListener(new OnSingleChooseListener() {
            @Override
            public void onSingleChoose(View view, DateBean date) {
                // Only dates whose type is 1 change the selection; taps on any other type are
                // ignored.
                if (date.getType() == 1) {

                    tv_select_date.setText(date.getSolar()[0] + "年" + date.getSolar()[1] + "月" + date.getSolar()[2] + "日  " + SolarUtil.getDayofweek(date.getSolar()[0] + "-" + date.getSolar()[1] + "-" + date.getSolar()[2]));
                    curDate = date.getSolar()[0] + "-" + String.format("%02d", date.getSolar()[1]) + "-" + String.format("%02d", date.getSolar()[2]);
                    // false marks a user tap, so an empty day opens the editor.
                    getDayOfWorkDatail(curDate, false);
                }
            }
        });
    }


    public void getMonthdata(String date) {
        // Any mode other than 0 or 1 leaves the path empty.
        String url = "";
        if (mode == 0) {
            //mode 为0 加班收入 mode为1 是小时工收入
            url = "wRecordMonth/getMonthWageDetail";
        } else if (mode == 1) {
            //mode为1 是小时工收入
            url = "wRecordHour/getHourWageDetail";
        }


        NetWorkUtil.getMonthWageDetail(this, url, date, new ResultCallBack() {
            @Override
            public <T extends BaseBean> void Success(String url, T data) {
                OverTimeRecordBean bean = data.getData();
                Map<Integer, String[]> mapRecord = new HashMap<>();

                HashSet<Integer> calendars = new HashSet<>();
                for (MonthDetailBean detail : bean.getMonthDetail()) {
                    // dates[2] is the day part; "07" takes the first branch where '7' - 48 gives
                    // 7, while "15" goes through parseInt and gives 15.
                    String dates[] = detail.getWorkDate().split("-");
                    char[] chars = dates[2].toCharArray();
                    int day = 0;
                    if (chars[0] == '0') {
                        day = chars[1] - 48;
                    } else {
                        day = Integer.parseInt(dates[2]);
                    }
                    // A set of marked days plus a map from day to {totalWages, overTime}; a
                    // repeated day keeps its last entry in the map.
                    calendars.add(day);
                    mapRecord.put(day, new String[]{detail.getTotalWages(), detail.getOverTime()});
                }


                // The calendar redraws the shown month's cells from these two collections.
                calendar_view.refreshMonthViewdata(calendars, mapRecord);

                //mode 为0 加班收入 mode为1 是小时工收入
                if (mode == 0) {
                    tv_date_income.setText(cDate[1] + "月加班收入：");
                    tv_totalWages.setText(bean.getMonthTotalWages());
                    tv_overTime.setText(bean.getOverTimeTotal());
                } else if (mode == 1) {
                    tv_date_income.setText(cDate[1] + "月小时工收入：");
                    tv_totalWages.setText(bean.getMonthTotalWages());
                    tv_overTime.setText(bean.getOverTimeTotal());
                }

            }

            // On failure the previous marks and totals stay on screen.
            @Override
            public void Error(int code, String message, String url, Object... args) {

            }
        });

    }


    //查询当天的页面
    public void getDayOfWorkDatail(String curDate, boolean isfrist) {
        String url = "";
        if (mode == 0) {
            //mode 为0 加班收入 mode为1 是小时工收入
            url = "wRecordMonth/getMonthTodayWork";
        } else if (mode == 1) {
            //mode为1 是小时工收入
            url = "wRecordHour/getHourTodayWork";
        }

        // The callback reads this field, not the parameter, so it sees the flag of the most recent
        // call.
        this.isfrist = isfrist;

        Map<String, String> params = new HashMap<>();
        params.put("workDate", curDate);
        new HttpBuilder(this, url)
                .isShowDialog(true)
                .params(params)
                .tag(this)//请求的Tag
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T data) {
                        MonthDetailBean bean = data.getData();
                        // A null body is handled like an empty record, with the same rule for
                        // opening the editor.
                        if (bean != null) {
                            refreshWorkDeatil(bean);
                        } else {
                            rv_work_detail.setVisibility(View.GONE);
                            if (!PatchWorkActivity.this.isfrist) {
                                jumpToEditorWorkDialog();
                            }
                        }

                    }

                    @Override
                    public void Error(int code, String message, String url, Object... args) {
                        // On failure the panel only hides; the editor does not open, even after a
                        // tap.
                        rv_work_detail.setVisibility(View.GONE);
                    }
                })
                .request(HttpBuilder.Method.GET, MonthDetailBean.class);
    }


    /**
     * Runs on the main thread; reloads the shown month and the selected day with true, so an empty
     * day does not reopen the editor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RebOverTimeFragment.RefreshEvent event) {
        //mode 为0 加班收入 mode为1 是小时工收入
        getMonthdata(cDate[0] + "-" + String.format("%02d", cDate[1]));
        getDayOfWorkDatail(curDate, true);
    }


    /*
     * 编辑工作详情对话框
     *
     * */
    public void jumpToEditorWorkDialog() {
        // The selected day's label is passed with curDate and mode; a null fragment means nothing
        // is shown.
        EditorWorkDialogFragment fragment = EditorWorkDialogFragment.newInstance(curDate, mode, tv_select_date.getText().toString());
        if (fragment == null) {
            return;
        }
        fragment.show(getFragmentManager(), "PatchWorkActivity");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup made in onCreate.
        ImmersionBar.with(this).destroy();
    }
}
