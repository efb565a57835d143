/*
 * Shows a home screen with month totals and today's work record for one of two modes, kept in type
 * as 0 or 1 and read from the stored "work_mode" value when the view is created. initUi places the
 * title bar, sends clicks to onClick and calls getmonthHomeDisplay. That request's result is kept
 * in monthDetailBean, written to the labels by refreshUI, and used to ask getDayOfWorkDatail for
 * that day's record, which RefreshTodayWorkDetail shows or hides. The drop-down from showDownPop
 * switches type, posts a ModifyTabIconEvent, reloads the data and sends the new mode to the server
 * through changeMode. A posted RefreshEvent reloads the data while the EventBus registration
 * lasts, from onCreateView to onDestroyView.
 */
package com.quavazo.checkpaytreasure.ui.overtime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.independence.UserInfoEntity;
import com.quavazo.checkpaytreasure.ui.login.bean.UserInfoBean;
import com.quavazo.checkpaytreasure.ui.overtime.bean.MonthDetailBean;
import com.quavazo.checkpaytreasure.ui.overtime.utils.ClickUtil;
import com.quavazo.checkpaytreasure.ui.overtime.utils.NetWorkUtil;
import com.quavazo.checkpaytreasure.ui.salarydetail.SalarySettingForJJBActivity;
import com.quavazo.checkpaytreasure.ui.salarydetail.SalarySettingForXSGActivity;
import com.quavazo.checkpaytreasure.ui.statistics.StatisticsActivity;
import com.quavazo.checkpaytreasure.widget.AdvertiseImageView;
import com.quavazo.checkpaytreasure.widget.popwindow.CommonPopupWindow;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RebOverTimeFragment extends SupportFragment implements View.OnClickListener {
    @BindView(R.id.rv_title_bar)
    RelativeLayout rv_title_bar;
    @BindView(R.id.tv_remember_work)
    TextView tv_remember_work;
    @BindView(R.id.iv_left_hurdle)
    ImageView iv_left_hurdle;

    @BindView(R.id.rv_left_hurdle)
    RelativeLayout rv_left_hurdle;
    @BindView(R.id.tv_currentMonth)
    TextView tv_currentMonth;
    @BindView(R.id.tv_overTime)
    TextView tv_overTime;
    @BindView(R.id.tv_overTimeTotal)
    TextView tv_overTimeTotal;
    @BindView(R.id.tv_monthTotalWages)
    TextView tv_monthTotalWages;
    @BindView(R.id.overTime)
    TextView overTime;
    @BindView(R.id.overTimeTotal)
    TextView overTimeTotal;
    @BindView(R.id.monthTotalWages)
    TextView monthTotalWages;
    @BindView(R.id.tv_currentDetailTime)
    TextView tv_currentDetailTime;
    @BindView(R.id.tv_work_time)
    TextView tv_work_time;
    @BindView(R.id.tv_wages)
    TextView tv_wages;
    @BindView(R.id.tv_editor)
    TextView tv_editor;

    @BindView(R.id.rl_work_detail)
    RelativeLayout rl_work_detail;//当日工作记录详情

    @BindView(R.id.advertiseImageView)
    AdvertiseImageView advertiseImageView;


    @BindView(R.id.tv_income_set)
    TextView tv_income_set;//收入设置
    @BindView(R.id.rl_statistics_work)
    RelativeLayout rl_statistics_work;//统计工作
    @BindView(R.id.rl_patch_work)
    RelativeLayout rl_patch_work;//补记工作
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private CommonPopupWindow popupWindow;
    /**
     * Holds the binding returned by ButterKnife.bind; its unbind clears the bound view fields.
     */
    Unbinder unbinder;

    //0 加班宝 1小时工宝
    private int type = 0;

    public RebOverTimeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RebOverTimeFragment.
     */
    public static RebOverTimeFragment newInstance(String param1, String param2) {
        RebOverTimeFragment fragment = new RebOverTimeFragment();
        // Both strings go into the arguments bundle so onCreate can read them back, also when the
        // system recreates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the bare constructor, and then
        // mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private SpUtil spUtil;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reb_over_time, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Subscribes so that a posted RefreshEvent reloads the month data. The matching unregister
        // is in onDestroyView.
        EventBus.getDefault().register(this);
        // changeMode writes to this same "sputil" store, so the mode the server last confirmed is
        // the one read here next time.
        spUtil = new SpUtil(getActivity(), "sputil");
        String work_mode = spUtil.getStringValue("work_mode");
        // An empty or missing value, or "1", selects mode 0 and "2" selects mode 1. Any other
        // value leaves type unchanged, which is 0 on a new instance.
        if (StringUtils.isEmpty(work_mode) || "1".equals(work_mode)) {
            type = 0;
        } else if ("2".equals(work_mode)) {
            type = 1;
        }
        // initUi must run after ButterKnife.bind because it uses the bound views, and after type
        // is set because it loads data for that mode.
        initUi();
        return view;
    }

    private void initUi() {

        // The title bar's top margin is set to the status bar height so the bar sits below it; a
        // 72px status bar gives a 72px margin.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rv_title_bar.getLayoutParams();
        params.topMargin = statusBarHeight;
        rv_title_bar.setLayoutParams(params);
        advertiseImageView.setOnClickListener(this);
        tv_remember_work.setOnClickListener(this);
        tv_editor.setOnClickListener(this);
        rl_patch_work.setOnClickListener(this);
        rl_statistics_work.setOnClickListener(this);
        rv_left_hurdle.setOnClickListener(this);
        tv_income_set.setOnClickListener(this);

        getmonthHomeDisplay(type);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_patch_work://补记工作
                Intent intent3 = new Intent(getActivity(), PatchWorkActivity.class);
                intent3.putExtra("mode", type);
                getActivity().startActivity(intent3);
                break;
            case R.id.rl_statistics_work://统计工作
                Intent intent2 = new Intent(getActivity(), StatisticsActivity.class).putExtra("mode", type);
                startActivity(intent2);
                break;
            case R.id.rv_left_hurdle://左上角弹窗选择模式
                showDownPop(iv_left_hurdle);
                break;
            case R.id.tv_remember_work://记加班
            case R.id.tv_editor://编辑
                if (ClickUtil.isFastClick()) return;//控制按钮点击事件时长

                if (!NetStatusUtil.isConnected(getActivity())) {
                    ToastUtils.showToast(getActivity(), "网络连接不可用，请检查网络连接！");
                    return;
                }
                // monthDetailBean stays null until a month request succeeds with data, so the
                // dialog cannot open before then. It receives that day from the bean, the mode,
                // and the date text currently on screen.
                if (monthDetailBean == null) return;
                EditorWorkDialogFragment workDialogFragment = EditorWorkDialogFragment.newInstance(monthDetailBean.getCurrentDetailTimeShow(), type, tv_currentDetailTime.getText().toString());
                if (workDialogFragment == null) return;
                workDialogFragment.show(getActivity().getFragmentManager(), "");
                break;
            case R.id.tv_income_set://收入设置
                // Mode 0 opens one salary settings screen, and any other value opens the other.
                if (type == 0) {
                    startActivity(new Intent(getActivity(), SalarySettingForJJBActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), SalarySettingForXSGActivity.class));
                }
                break;
        }
    }

    /**
     * The binding class attaches this to the ll_income view. It opens the same statistics screen
     * as rl_statistics_work, with the current mode.
     */
    @OnClick(R.id.ll_income)
    public void toStatistic(){
        Intent intent2 = new Intent(getActivity(), StatisticsActivity.class).putExtra("mode", type);
        startActivity(intent2);
    }

    /**
     * Sends value as attr1 in a PUT. On success the returned attr1 is stored as "work_mode", so
     * the preference follows the server's answer and not the value sent. Errors do nothing, so the
     * stored mode stays as it was even though type has already changed in memory.
     */
    public void changeMode(String value) {
        Map<String, String> map = new HashMap<>();
        map.put("attr1", value);
        new HttpBuilder(getActivity(), "user/changeUserData")
                .params(map)//传入请求参数
                .tag(getActivity())//传入用于该次请求的上下文类
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T o) {
                        UserInfoBean data = o.getData();
                        if (data != null) {
                            spUtil.setValue("work_mode", data.getAttr1());
                        }
                    }

                    @Override
                    public void Error(int code, String message, String url, Object... args) {

                    }
                })
                .request(HttpBuilder.Method.PUT, UserInfoEntity.class);
    }

    /*
      显示选择模式PopupWindow
     */
    private void showDownPop(final View v) {
        // While a popup is still showing this returns, so repeated taps do not stack popups. Once
        // it is dismissed, the next tap builds a new one.
        if (popupWindow != null && popupWindow.isShowing()) return;
        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.popup_hurdel)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        //在这里实现获取view里面内容的控制操作
                        initPopLayout(view);
                    }
                })
                .setOutsideTouchable(true)
                .create();
        // Drops the popup below the anchor view, shifted 15 pixels to the left.
        popupWindow.showAsDropDown(v, -15, 0);
    }

    /**
     * Both options follow the same steps. Without a network they toast and close. Otherwise they
     * set type first, because getmonthHomeDisplay's callbacks and getDayOfWorkDatail read the
     * field, then notify the home activity, reload and persist the mode.
     */
    private void initPopLayout(View view) {
        TextView tv_over_time = view.findViewById(R.id.tv_over_time);
        TextView tv_hour_work = view.findViewById(R.id.tv_hour_work);
        tv_over_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetStatusUtil.isConnected(getActivity())) {
                    ToastUtils.showToast(getActivity(), "网络连接不可用，请检查网络连接！");
                    popupWindow.dismiss();
                    return;
                }
                type = 0;
                EventBus.getDefault().post(new HomePageActivity.ModifyTabIconEvent(type));
                ToastUtils.showToast(getActivity(), "已切换至记加班模式");
                getmonthHomeDisplay(type);//记加班界面请求数据修改ui
                changeMode("1");//切换模式请求数据
                popupWindow.dismiss();
            }
        });
        tv_hour_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetStatusUtil.isConnected(getActivity())) {
                    ToastUtils.showToast(getActivity(), "网络连接不可用，请检查网络连接！");
                    popupWindow.dismiss();
                    return;
                }
                type = 1;
                EventBus.getDefault().post(new HomePageActivity.ModifyTabIconEvent(type));
                ToastUtils.showToast(getActivity(), "已切换至小时工模式");
                getmonthHomeDisplay(type);//记加班界面请求数据修改ui
                changeMode("2");//切换模式请求数据
                popupWindow.dismiss();
            }
        });
    }


    /*
     *  刷新ui数据
     */
    private void refreshUI(MonthDetailBean bean) {
        // A null bean leaves the previous values on screen.
        if (bean == null) return;
        advertiseImageView.refresh();
        tv_currentMonth.setText(bean.getCurrentMonth());
        tv_currentDetailTime.setText(bean.getCurrentDetailTime());
        tv_overTime.setText(bean.getOverTime());
        tv_overTimeTotal.setText(bean.getOverTimeTotal());
        tv_monthTotalWages.setText(bean.getMonthTotalWages());

        // Only the captions and the record button text depend on the mode; the figures come
        // straight from the bean.
        if (type == 0) {
            //加班宝模式
            overTime.setText("今日加班");
            overTimeTotal.setText("本月加班");
            monthTotalWages.setText("加班收入");
            //记加班
            tv_remember_work.setText("记加班");
        } else {
            //小时工模式
            overTime.setText("今日工时");
            overTimeTotal.setText("本月工时");
            monthTotalWages.setText("小时工收入");
            //小时工
            tv_remember_work.setText("小时工");
        }
    }

    /*
     *  当日工作详情显示数据ui
     */
    private void RefreshTodayWorkDetail(MonthDetailBean bean) {
        // No bean or an empty id means no record for that day. The record button then shows and
        // the detail panel hides, so exactly one of the two is visible.
        if (bean == null || StringUtils.isEmpty(bean.getId())) {
            tv_remember_work.setVisibility(View.VISIBLE);
            rl_work_detail.setVisibility(View.GONE);
            return;
        }
        tv_remember_work.setVisibility(View.GONE);
        rl_work_detail.setVisibility(View.VISIBLE);
        // A total of 120 shows as ¥120, and in mode 0 an overTime of 2.5 shows as 加班2.5小时.
        tv_wages.setText("¥" + bean.getTotalWages());
        if (type == 0) {
            //加班宝
            tv_work_time.setText("加班" + bean.getOverTime() + "小时");
        } else if (type == 1) {
            //小时工宝
            tv_work_time.setText("工时" + bean.getOverTime() + "小时");
        }
    }



    /**
     * Holds the last month data received. A successful reply with no data sets it to null, which
     * keeps the edit dialog from opening in onClick.
     */
    private MonthDetailBean monthDetailBean;
    /*
     * 获取月Home界面数据接口
     * @param type 0 加班宝 1小时工宝
     *
     */
    public void getmonthHomeDisplay(int type) {
        // The parameter type hides the field, so the endpoint follows the argument while refreshUI
        // and getDayOfWorkDatail read the field. Every caller here passes the field, so the two
        // agree.
        String url = "";
        if (type == 0) {
            //加班宝模式
            url = "wRecordMonth/monthHomeDisplay";
        } else {
            //小时工模式
            url = "wRecordHour/hourHomeDisplay";
        }
        // The request sends an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        new HttpBuilder(getActivity(), url)
                .params(map)//传入请求参数
                .tag(getActivity())//传入用于该次请求的上下文类
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T o) {
                        MonthDetailBean data = o.getData();
                        // The bean is stored before the null check, so an empty reply clears the
                        // previous bean.
                        monthDetailBean = data;
                        if (data == null) return;
                        //调用接口获取最新记加班的日期显示在当日工作详情界面
                        getDayOfWorkDatail(monthDetailBean.getCurrentDetailTimeShow());
                        //刷新UI
                        refreshUI(data);
                    }

                    @Override
                    public void Error(int code, String message, String url, Object... args) {

                    }
                })
                .request(HttpBuilder.Method.GET, MonthDetailBean.class);
    }

    /*
     * 获取日详情工作数据接口
     * @param detailTime yyyy-MM-dd
     */
    public void getDayOfWorkDatail(String detailTime) {
        String dayWageDetailUrl = "";
        // If type is neither 0 nor 1, the path stays empty.
        if (type == 0) {
            //加班宝模式
            dayWageDetailUrl = "wRecordMonth/getMonthTodayWork";
        } else if (type == 1) {
            //小时工模式
            dayWageDetailUrl = "wRecordHour/getHourTodayWork";
        }

        // The reply bean, which may be null, goes to RefreshTodayWorkDetail, which treats null as
        // no record. On error the panel stays as it was.
        NetWorkUtil.getdayWageDetail(getActivity(), dayWageDetailUrl, detailTime, new ResultCallBack() {
            @Override
            public <T extends BaseBean> void Success(String url, T o) {
                MonthDetailBean data = o.getData();
                RefreshTodayWorkDetail(data);
            }

            @Override
            public void Error(int code, String message, String url, Object... args) {

            }
        });
    }

    /**
     * An empty marker posted on the EventBus; any instance triggers a reload for the current mode.
     */
    public static class RefreshEvent {

    }

    /**
     * MAIN delivers the event on the main thread, whatever thread posts it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshEvent event) {
        getmonthHomeDisplay(type);//记加班界面请求数据修改ui
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so a RefreshEvent posted after the view is
        // gone does not start a reload.
        EventBus.getDefault().unregister(this);
    }

}
