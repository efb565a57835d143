/*
 * Shows a month's statistics in one of two modes: mode 0 uses the overtime endpoints and labels,
 * and any other value uses the hourly-work ones. The header is inflated by hand, handed to the
 * adapter and filled from a summary request, while the list below it loads in pages of 10 through
 * SmartRefreshLayout pull-to-refresh and load-more. The page counter, the date string and the
 * month number are shared by the refresh listeners, the month-change listener from
 * StatisticsActivity and the request callbacks. A month change or a refresh resets the page to 1
 * before fetching.
 */
package com.quavazo.checkpaytreasure.ui.statistics;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseFragment;
import com.quavazo.checkpaytreasure.ui.statistics.adapter.OverTimeDetailAdapter;
import com.quavazo.checkpaytreasure.ui.statistics.bean.OverTimeBean;
import com.quavazo.checkpaytreasure.ui.statistics.bean.OverTimeDeatilBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Use the {@link OverTimeStatisticFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OverTimeStatisticFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * date is the year-month text sent as the request parameter; month is the bare month number,
     * used only in the summary sentence.
     */
    private String date = "";
    private int mode = 0;
    private int month = 0;
    private int[] dates;
    /**
     * Next page to request; it starts at 1 and grows by one after each non-empty page.
     */
    private int page = 1;


    private TextView tv_income_type;


    private TextView tv_income;

    private TextView tv_moon_num;

    private TextView tv_daily_num;

    private TextView tv_noon_num;

    private TextView tv_night_num;

    private TextView tv_summary;
    private OverTimeDetailAdapter overTimeDetailAdapter;
    Unbinder unbinder;
    @BindView(R.id.item_recycle_view)
    RecyclerView item_recycle_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    public OverTimeStatisticFragment() {
        // Required empty public constructor
    }

    public static OverTimeStatisticFragment newInstance(int mode, int[] dates) {
        OverTimeStatisticFragment fragment = new OverTimeStatisticFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, mode);
        args.putIntArray(ARG_PARAM2, dates);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getInt(ARG_PARAM1);
            // dates is expected to hold the year and then the month; if the arguments lack it,
            // getIntArray returns null and the next line throws.
            dates = getArguments().getIntArray(ARG_PARAM2);

            date = dates[0] + "-" + String.format("%02d", dates[1]);
            month = dates[1];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_over_time_statistic, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        initUi();
        return inflate;
    }

    private void initUi() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        item_recycle_view.setLayoutManager(manager);
        // The adapter must exist before initHeader and initFooter run, because both hand their
        // views to it.
        overTimeDetailAdapter = new OverTimeDetailAdapter(getActivity(), mode);
        item_recycle_view.setAdapter(overTimeDetailAdapter);

        ((StatisticsActivity) getActivity()).setOnChangeMonthListern(new StatisticsActivity.OnChangeMonthListern() {
            @Override
            public void Onchange(int[] dates) {
                date = dates[0] + "-" + String.format("%02d", dates[1]);
                month = dates[1];
                // Resetting to page 1 sends the list request through the first-page path, which
                // also re-enables load-more.
                page = 1;
                getHeaderData(dates[0] + "-" + String.format("%02d", dates[1]));
                getOverTimeList(dates[0] + "-" + String.format("%02d", dates[1]));
            }
        });
        initHeader();
        initFooter();
        setListern();
        getHeaderData(date);
        getOverTimeList(date);
    }

    private void setListern() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts from page 1; load-more keeps the current page, which already
                // points past the last page loaded.
                page = 1;
                getOverTimeList(date);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getOverTimeList(date);
            }
        });
    }

    private void initHeader() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_header_overtime_detail_layout, null, false);
        tv_income_type = view.findViewById(R.id.tv_income_type);
        tv_income = view.findViewById(R.id.tv_income);
        tv_moon_num = view.findViewById(R.id.tv_moon_num);
        tv_daily_num = view.findViewById(R.id.tv_daily_num);
        tv_noon_num = view.findViewById(R.id.tv_noon_num);
        tv_night_num = view.findViewById(R.id.tv_night_num);
        tv_summary = view.findViewById(R.id.tv_summary);
        overTimeDetailAdapter.setHeaderView(view);
        // Only the income label depends on mode here; RefreshHeader fills in the figures.
        if (mode == 0) {
            tv_income_type.setText("加班收入");
        } else {
            tv_income_type.setText("小时工收入");
        }
    }

    private void initFooter() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_detail_footer, null, false);
        ImageView iv_sy = view.findViewById(R.id.iv_sy);
        // The image's existing size is copied into RelativeLayout parameters so it can be centered
        // horizontally with 50-pixel top and bottom margins; setMargins takes pixels, not dp.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(iv_sy.getLayoutParams());
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 50, 0, 50);
        iv_sy.setLayoutParams(layoutParams);
        overTimeDetailAdapter.setmFooterView(view);
    }


    private void RefreshHeader(OverTimeDeatilBean data) {
        if (data == null) {
            return;
        }
        tv_income.setText(data.getMonthTotalWages()+"元");
        tv_moon_num.setText(data.getDayWork()+"天");
        tv_daily_num.setText(data.getMorningWork()+"天");
        tv_noon_num.setText(data.getNoonWork()+"天");
        tv_night_num.setText(data.getNightWork()+"天");
        // For example, month 3 with 4 days and 10.5 hours in mode 0 reads "3月总加班天数4天，总加班时长10.5小时".
        if (mode == 0) {
            tv_summary.setText(month + "月总加班天数" + data.getTotalWork() + "天，总加班时长" + data.getOverTimeTotal() + "小时");
        } else {
            tv_summary.setText(month + "月小时工工作天数" + data.getTotalWork() + "天，总时长" + data.getOverTimeTotal() + "小时");
        }
    }

    /**
     * The month parameter is the year-month text and shadows the int field of the same name, which
     * this method leaves untouched.
     */
    private void getHeaderData(String month) {
        String url = "";
        if (mode == 0) {
            url = "wRecordMonth/monthCollect";
        } else {
            url = "wRecordHour/hourCollect";
        }
        Map<String, String> parms = new HashMap<>();
        parms.put("month", month);
        new HttpBuilder(getActivity(), url)
                .params(parms).tag(this).callback(new ResultCallBack() {
            @Override
            public <T extends BaseBean> void Success(String url, T response) {
                OverTimeDeatilBean data = response.getData();
                RefreshHeader(data);
            }

            @Override
            public void Error(int code, String message, String url, Object... args) {
                System.out.print(message);
            }
        }).request(HttpBuilder.Method.GET, OverTimeDeatilBean.class);
    }

    private void getOverTimeList(String month) {
        String url = "";
        if (mode == 0) {
            url = "wRecordMonth/monthCollectList";
        } else {
            url = "wRecordHour/hourCollectList";
        }
        Map<String, String> parms = new HashMap<>();
        parms.put("month", month);
        parms.put("page", page + "");
        // With 25 rows, pages 1, 2 and 3 return 10, 10 and 5 rows and page becomes 4. Only the
        // empty reply to page 4 stops load-more; a short page alone does not.
        parms.put("limit", "10");
        new HttpBuilder(getActivity(), url)
                .params(parms).tag(this).callback(new ResultCallBack() {
            @Override
            public <T extends BaseBean> void Success(String url, T response) {
                OverTimeBean data = response.getData();
                // The reply must carry a non-null data object with a non-null rows list, or this
                // check throws.
                if (data.getRows().size() != 0) {
                    if (page == 1) {
                        overTimeDetailAdapter.addDatas(data.getRows());
                        refreshLayout.finishRefresh();
                        // setNoMoreData(false) clears a no-more-data state left from an earlier
                        // month or refresh, so load-more works again.
                        refreshLayout.setNoMoreData(false);
                    } else {
                        overTimeDetailAdapter.addMoreDatas(data.getRows());
                        refreshLayout.finishLoadMore();
                    }
                    page++;
                } else {
                    if (page == 1) {
                        // An empty first page is still passed to addDatas as an empty list, so the
                        // adapter receives the result of the new month or refresh.
                        overTimeDetailAdapter.addDatas(new ArrayList<>());
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }
            }

            @Override
            public void Error(int code, String message, String url, Object... args) {
                System.out.print(message);
                // Both spinners are stopped, whichever one is running. page is not advanced, so a
                // retry asks for the same page.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }).request(HttpBuilder.Method.GET, OverTimeBean.class);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
