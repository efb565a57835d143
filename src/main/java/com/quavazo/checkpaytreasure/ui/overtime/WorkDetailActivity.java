/*
 * Shows one month of work records fetched from the server, with arrow buttons and a title-tap
 * picker to change the month. onCreate reads a mode and an int array holding year, 1-based month
 * and day from the intent, and initView seeds the year, month and day fields from that array
 * before building the list and requesting the first month. Every month change follows the same
 * order: update year and month, rewrite the title, then call getOverTimeList with a "year-MM"
 * string. The mode picks one of two endpoints, and each reply is handed to WorkDetailAdapter while
 * the footer image switches between a watermark and an empty-state picture.
 */
package com.quavazo.checkpaytreasure.ui.overtime;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;
import com.quavazo.checkpaytreasure.ui.overtime.adapter.WorkDetailAdapter;
import com.quavazo.checkpaytreasure.ui.overtime.bean.WorkDeatilBean;
import com.quavazo.checkpaytreasure.ui.overtime.utils.CalendarUtil;
import com.quavazo.checkpaytreasure.widget.ShowYearDatePickerDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WorkDetailActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.item_recycle_view)
    RecyclerView item_recycle_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private ImageView iv_sy;
    private WorkDetailAdapter workDetailAdapter;
    /**
     * Read from the "mode" extra; 0 selects the monthly-record endpoint and any other value
     * selects the hourly one.
     */
    private int mode = 0;
    private int year;
    private int month;
    private int day;
    /**
     * Replaced in onCreate by the "date" extra, and initView reads indexes 0 to 2, so the intent
     * must carry an int array of at least three values.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    private ShowYearDatePickerDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail);

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
        ImmersionBar.setTitleBar(WorkDetailActivity.this.activity, rl_title_bar);

        // Defaults to 0, the monthly endpoint, when the extra is absent.
        mode = getIntent().getIntExtra("mode", 0);
        cDate = getIntent().getIntArrayExtra("date");

        initView();

    }

    private void initView() {
        year = cDate[0];
        month = cDate[1];
        day = cDate[2];
        tv_bar_title.setText(cDate[0] + "年" + cDate[1] + "月");
        // Pull-to-refresh and load-more are both off, so the list changes only through the month
        // requests below.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        item_recycle_view.setLayoutManager(layoutManager);
        workDetailAdapter = new WorkDetailAdapter(this);
        item_recycle_view.setAdapter(workDetailAdapter);
        // Must run after the adapter is created, because it hands the footer to the adapter and
        // sets iv_sy, which the request callback later uses.
        initFooter();
        // The month is zero-padded to two digits, so month 3 is sent as year followed by "-03".
        getOverTimeList(cDate[0] + "-" + String.format("%02d", cDate[1]));
    }

    private void initFooter() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_detail_footer, null, false);
        iv_sy = view.findViewById(R.id.iv_sy);
        workDetailAdapter.setmFooterView(view);
    }

    private void getOverTimeList(String month) {
        String path = mode == 0 ? "wRecordMonth/calendarDetailRecord" : "wRecordHour/calendarDetailHour";
        Map<String, String> map = new HashMap<>();
        map.put("month", month);
        new HttpBuilder(this, path).params(map)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T t) {
                        // The response is parsed as WorkDeatilBean because of the class passed to
                        // request() below.
                        WorkDeatilBean contentListBean = t.getData();
                        // An empty month still calls addDatas, with an empty list, so the adapter
                        // is updated and the footer shows the empty image instead of the
                        // watermark.
                        if (contentListBean.getRowsBeans().size() != 0) {
                            workDetailAdapter.addDatas(contentListBean.getRowsBeans());
                            iv_sy.setImageResource(R.mipmap.chaxinbaoshuiyin);
                        } else {
                            workDetailAdapter.addDatas(new ArrayList<WorkDeatilBean.RowsBean>());
                            iv_sy.setImageResource(R.mipmap.empty);
                        }
                    }

                    @Override
                    public void Error(int code, String message, String url, Object... args) {
                        // Failures are only printed; the list, the footer and the title keep their
                        // current state.
                        System.out.print(message);
                    }
                }).request(HttpBuilder.Method.GET, WorkDeatilBean.class);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.iv_left)
    public void leftClick() {
        // lastMonth returns year and month as a pair; the fields are stored before the request so
        // the arrows and the picker keep stepping from the month now shown.
        int[] date = CalendarUtil.lastMonth(year, month);
        year = date[0];
        month = date[1];
        tv_bar_title.setText(year + "年" + month + "月");
        getOverTimeList(date[0] + "-" + String.format("%02d", date[1]));
    }

    @OnClick(R.id.iv_right)
    public void rightClick() {
        int[] date = CalendarUtil.nextMonth(year, month);
        year = date[0];
        month = date[1];
        tv_bar_title.setText(year + "年" + month + "月");
        getOverTimeList(date[0] + "-" + String.format("%02d", date[1]));
    }


    @OnClick(R.id.tv_bar_title)
    public void SpecifyDate() {
        ShowYearPicker();
    }

    private void ShowYearPicker() {
        // Built only once; each opening moves it to the month shown.
        if (dialog == null) {
            // DatePickerDialog months are zero-based, hence month-1 here; the listener adds 1
            // back.
            dialog = new ShowYearDatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, Datelistener, year, month-1, day);
        }
        // Only year and month matter to this screen, so the day is pinned to 1 on each opening.
        dialog.updateDate(year, month - 1, 1);
        dialog.setTitle(year + "年" + month + "月");
        dialog.setVisibleMonth(true);
        dialog.onlyshowYear();
    }

    /**
     * Converts the zero-based monthOfYear back to the 1-based month used everywhere else; the
     * chosen day is ignored.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker dp, int myyear, int monthOfYear, int dayOfMonth) {
            year = myyear;
            month = monthOfYear + 1;
            tv_bar_title.setText(year + "年" + month + "月");
            getOverTimeList(year + "-" + String.format("%02d", month));
        }

    };
}
