/*
 * Shows a year's monthly wages as a three-column grid and lets the user pick another year.
 * initView reads the identity status from preferences, sets up the grid and requests the server's
 * default year; getAllYearWages fetches the wage list and feeds the adapter, falling back to
 * twelve empty months on error. Tapping a month or the year control first needs a network
 * connection and verified identity, or else opens identity verification. A RefreshDataEvent
 * rereads the status and reloads; the EventBus registration lasts from onCreateView to
 * onDestroyView.
 */
package com.quavazo.checkpaytreasure.ui.homepage;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.feichang.base.tools.NetStatusUtil;
import com.feichang.base.tools.SpUtil;
import com.feichang.base.tools.StringUtils;
import com.feichang.base.tools.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.common.Constant;
import com.quavazo.checkpaytreasure.ui.homepage.adapter.YearWagesAdapter;
import com.quavazo.checkpaytreasure.ui.homepage.bean.YearWagesBean;
import com.quavazo.checkpaytreasure.ui.homepage.recycleviewDecoration.CustomGridLayoutManager;
import com.quavazo.checkpaytreasure.ui.homepage.recycleviewDecoration.SimpleDividerItemDecoration;
import com.quavazo.checkpaytreasure.ui.login.activity.IdentityVerificationActivity;
import com.quavazo.checkpaytreasure.ui.overtime.utils.CalendarUtil;
import com.quavazo.checkpaytreasure.ui.salarydetail.SalaryDetailActivity;
import com.quavazo.checkpaytreasure.widget.AdvertiseImageView;
import com.quavazo.checkpaytreasure.widget.ShowYearDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends SupportFragment implements View.OnClickListener {


    Unbinder unbinder;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @BindView(R.id.txt_year)
    TextView txt_year;
    @BindView(R.id.month_recycle_view)
    RecyclerView month_recycle_view;
    @BindView(R.id.rl_date)
    RelativeLayout rl_date;
    @BindView(R.id.iv_date)
    ImageView iv_date;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.advertiseImageView)
    AdvertiseImageView advertiseImageView;
    /**
     * The year shown and queried; it starts as the calendar year, is replaced by the first
     * returned item's year on a default load, and by the picker's choice.
     */
    private int year;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    private int month;
    private int day;
    private Calendar mCurrentcalendar;
    private ShowYearDatePickerDialog dialog;
    private YearWagesAdapter yearWagesAdapter;
    /**
     * True when the stored CARDSTATUS is "1"; it gates both the month details and the year picker.
     */
    private boolean isShiming = false;
    private SpUtil spUtil;


    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home_page, container, false);
        // Paired with unregister in onDestroyView. Registration is needed for RefreshDataEvent.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Offsets the share icon by the status bar height so it sits below the status bar.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) iv_share.getLayoutParams();
        lp.topMargin = statusBarHeight;
        iv_share.setLayoutParams(lp);

        spUtil = new SpUtil(getActivity(), "sputil");
        // Read here and again on RefreshDataEvent; between those it stays fixed.
        isShiming = TextUtils.equals("1", spUtil.getStringValue(Constant.CARDSTATUS));
        mCurrentcalendar = Calendar.getInstance();
        year = mCurrentcalendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, 0 for January, which is the form DatePickerDialog takes;
        // month and day only seed the picker.
        month = mCurrentcalendar.get(Calendar.MONTH);
        day = mCurrentcalendar.get(Calendar.DAY_OF_MONTH);

        //查看时间年份监听点击事件
        rl_date.setOnClickListener(this);
        iv_date.setOnClickListener(this);
        txt_year.setOnClickListener(this);

        //年份
        txt_year.setText(year + "");
        //月份月工资
        CustomGridLayoutManager mGridLayoutManager = new CustomGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mGridLayoutManager.setScrollEnabled(false);
        month_recycle_view.setLayoutManager(mGridLayoutManager);
        month_recycle_view.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), 1));
        yearWagesAdapter = new YearWagesAdapter(getActivity());
        month_recycle_view.setAdapter(yearWagesAdapter);
        yearWagesAdapter.setOnItemClickListener(new YearWagesAdapter.OnItemClickListener() {
            @Override
            public void onClick(YearWagesBean bean) {
                // The same network and identity checks also guard the year controls in onClick.
                if (!NetStatusUtil.isConnected(getActivity())) {
                    ToastUtils.showToast(getActivity(), "网络连接不可用，请检查网络连接！");
                    return;
                }
                if (!isShiming) {
                    //先去身份验证
                    Intent intent = new Intent(getActivity(), IdentityVerificationActivity.class);
                    intent.putExtra("from_type", 1);
                    startActivity(intent);
                    return;
                }
                // A month opens only when isLook is present and not "0"; otherwise the tap does
                // nothing.
                if (!StringUtils.isEmpty(bean.getIsLook()) && !bean.getIsLook().equals("0")) {
                    Intent intent = new Intent(getActivity(), SalaryDetailActivity.class);
                    intent.putExtra("year", year + "");
                    intent.putExtra("month", bean.getMonth());
                    startActivity(intent);
                }
            }
        });
        // An empty year asks the server for its default year, which Success then adopts for the
        // label.
        getAllYearWages("");
    }


    /**
     * 获取年份下所有的月工资
     */
    public void getAllYearWages(final String mYear) {
        advertiseImageView.refresh();
        Map<String, String> map = new HashMap<>();
        // Only a non-empty year is sent as a request parameter.
        if (!StringUtils.isEmpty(mYear)) {
            map.put("year", mYear);
        }
        HttpBuilder builder = new HttpBuilder(getActivity(), "wages/getAllYearWages");
        builder.params(map).tag(this).callback(new ResultCallBack() {
            @Override
            public <T extends BaseBean> void Success(String url, T bean) {
                if (txt_year == null) return; // the view is gone (unbound)
                // Only a default load adopts the first item's year; an explicit year keeps what
                // the picker already set.
                List<YearWagesBean> data = bean.getData();
                if (StringUtils.isEmpty(mYear)) {//没有年份则刷新默认年份
                    if (data != null && data.size() != 0) {
                        year = Integer.parseInt(data.get(0).getYear());
                        txt_year.setText(year + "");
                    }
                }
                yearWagesAdapter.addItem(data);
            }

            @Override
            public void Error(int code, String message, String url, Object... args) {
                System.out.print(message);
                // On any failure the grid still gets twelve cells, labelled "1月" to "12月", with no
                // wage data.
                defaultDate();
            }
        }).request(HttpBuilder.Method.GET, YearWagesBean.class);
    }

    private void defaultDate() {
        List<YearWagesBean> list = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            YearWagesBean bean = new YearWagesBean();
            bean.setMonth((i) + "月");
            list.add(bean);
        }
        yearWagesAdapter.addItem(list);
    }

    /**
     * The dialog is built once with the first year, month and day; later calls only retitle it
     * with the current year, set its maximum to the array from CalendarUtil.getCurrentDate and
     * call onlyshowYear.
     */
    private void ShowYearPicker() {
        if (dialog == null) {
            dialog = new ShowYearDatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, Datelistener, year, month, day);
        }
        dialog.setTitle(year + "");
        int[] currentDate = CalendarUtil.getCurrentDate();
        dialog.setMaxDate(currentDate);
        dialog.onlyshowYear();
    }

    /**
     * Only the picked year is used; the month and day arguments are ignored.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        /**
         * params：view：该事件关联的组件
         * params：myyear：当前选中的年
         * params：monthOfYear：当前选中的月
         * params：dayOfMonth：当前选中的日
         */
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,int dayOfMonth) {
            year = myyear;
            updateDate();
        }

        //更新日期显示
        private void updateDate() {
            txt_year.setText(year + "年");
            // Reloads with the explicit year, so Success keeps it instead of taking the first
            // item's year.
            getAllYearWages("" + year);
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views; the txt_year check in Success depends on this for
        // responses that arrive after the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Only rl_date, iv_date and txt_year are given this listener, in initView.
        switch (v.getId()) {
            case R.id.rl_date:
            case R.id.txt_year:
            case R.id.iv_date:
                if (!NetStatusUtil.isConnected(getActivity())) {
                    ToastUtils.showToast(getActivity(), "网络连接不可用，请检查网络连接！");
                    return;
                }
                if (!isShiming) {
                    //先去身份验证
                    Intent intent = new Intent(getActivity(), IdentityVerificationActivity.class);
                    intent.putExtra("from_type", 1);
                    startActivity(intent);
                    return;
                }
                ShowYearPicker();
                break;
        }
    }


    @OnClick({R.id.advertiseImageView, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.advertiseImageView:

                break;
            case R.id.iv_share:

                break;
        }
    }

    //重新刷新数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshDataEvent event) {
        // Rereads CARDSTATUS so that a status stored after the view was built takes effect, then
        // reloads the default year.
        isShiming = TextUtils.equals("1", spUtil.getStringValue(Constant.CARDSTATUS));
        getAllYearWages("");
    }

    //重新刷新数据
    public static class RefreshDataEvent {

    }
}
