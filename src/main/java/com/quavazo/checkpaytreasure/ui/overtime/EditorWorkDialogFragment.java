/*
 * Shows a dialog at the bottom of the screen for editing one day's work record, in either
 * monthly-salary or hourly mode. newInstance stores the arguments and onCreate reads them.
 * onCreateDialog binds the views and builds the half-hour duration grid, and each onResume
 * requests the day's pay policy. The policy response fills the rate map and requests the day's
 * record, and that response fills the form through RefreshUI. The chosen duration, rate and shift
 * are kept as view tags, which calculateTotalWages and SaveWork read. A save or delete posts
 * RefreshEvent and closes the dialog, and a RefreshEvent received while open reloads the policy
 * and the record.
 */
package com.quavazo.checkpaytreasure.ui.overtime;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.feichang.base.tools.StringUtils;
import com.feichang.base.tools.ToastUtils;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseRecyclerAdapter;
import com.quavazo.checkpaytreasure.ui.overtime.adapter.DurationAdapter;
import com.quavazo.checkpaytreasure.ui.overtime.bean.MonthDetailBean;
import com.quavazo.checkpaytreasure.ui.salarydetail.bean.JJBBean;
import com.quavazo.checkpaytreasure.ui.overtime.utils.NetWorkUtil;
import com.quavazo.checkpaytreasure.ui.overtime.utils.SolarUtil;
import com.quavazo.checkpaytreasure.ui.salarydetail.SalarySettingForJJBActivity;
import com.quavazo.checkpaytreasure.ui.salarydetail.SalarySettingForXSGActivity;
import com.quavazo.checkpaytreasure.ui.salarydetail.util.CaculateUtils;
import com.quavazo.checkpaytreasure.widget.popwindow.CommonPopupWindow;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑部分加班信息
 */
public class EditorWorkDialogFragment extends DialogFragment implements View.OnClickListener,ResultCallBack {
    /**
     * Bundle keys for newInstance's three arguments: the date sent to the server, the mode, and
     * the date text shown in the header.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Date value sent as the workDate parameter of every request made here.
     */
    private String workDate;
    // 0-表示月薪模式  1-表示时薪模式
    private int mode = 0;
    /**
     * Display-only date text, written into tv_date and never sent to the server.
     */
    private String StrDate;

    /**
     * Holds the most recently created instance, so newInstance can tell whether a dialog from an
     * earlier call is still on screen.
     */
    private static EditorWorkDialogFragment fragment;

    public EditorWorkDialogFragment() {
        // Required empty public constructor
    }

    /**
     * Returns null instead of a new fragment while the previous instance's dialog is showing, so
     * callers must check the result before showing it; two quick taps then open only one dialog.
     */
    public static EditorWorkDialogFragment newInstance(String param1 , int Mode,String StrDate) {
        if(fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing()){
            return null;
        }
        fragment = new EditorWorkDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2,Mode);
        args.putString(ARG_PARAM3,StrDate);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog instead of calling the superclass, so the layout, the
        // outside-touch cancel and the window placement are all set here.
        Dialog mDialog = new Dialog(getActivity(), R.style.Theme_Design_Light_BottomSheetDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉默认的title
        mDialog.setContentView(R.layout.fragment_editor_work_dialog);
        mDialog.setCanceledOnTouchOutside(true);
        // Views are bound against the dialog, not a fragment view, because no onCreateView
        // supplies one; every later view access depends on this binding.
        unbinder = ButterKnife.bind(this, mDialog); //绑定framgent
        Window window = mDialog.getWindow();//取得DialogFragment的window
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM; //设置对话框位置为屏幕底部
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // Runs after binding because initUI writes to the bound views; mode and StrDate are
        // already set, since onCreate runs before onCreateDialog.
        initUI();
        return mDialog;
    }

    /**
     * Reloads the policy on every resume, including a return from the salary settings screens
     * opened by the popups, so changed rates show up without reopening the dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Sets up the parts that do not depend on server data: the EventBus registration, the
     * mode-specific income label, the duration grid and the click listeners.
     */
    private void initUI(){
        EventBus.getDefault().register(this);
        if(mode == 0){
            tv_in_come_name.setText("加班收入");
        }else{
            tv_in_come_name.setText("工时收入");
        }
        tv_date.setText(StrDate);
        durationAdapter = new DurationAdapter(getActivity());
        // Six columns, so the 48 duration values fill eight rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 6, OrientationHelper.VERTICAL, false);
        rv_duration.setLayoutManager(gridLayoutManager);
        rv_duration.setAdapter(durationAdapter);

        // Produces "0.5", "1", "1.5" … "24": adding 0.5 forty-eight times is exact in binary
        // floating point, and stripTrailingZeros turns "1.0" into "1", so whole hours show without
        // a decimal.
        List<String> list = new ArrayList<>();
        double temp = 0;
        for(int i=0;i<48;i++){
            temp = temp + 0.5;
            list.add(BigDecimal.valueOf(temp).stripTrailingZeros().toPlainString());
        }
        durationAdapter.addDatas(list);
        tv_hourly_hour.setOnClickListener(this);
        tv_class.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        // A grid tap stores the value in curSelectTime, the text and the tag of tv_duration, then
        // recomputes the income and highlights the chosen cell.
        durationAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, Object o) {
                String selectTime = (String) o;
                curSelectTime = selectTime;

                tv_duration.setText(selectTime);
                tv_duration.setTag(selectTime);
                calculateTotalWages();
                durationAdapter.setClickBg(selectTime);
            }
        });

    }

    /**
     * 是否 具有旧的数据
     * 如果 更新UI
     * @param bean
     */
    private void RefreshUI(MonthDetailBean bean){
        // A null bean or one without an id means no record exists for the day, so the form is
        // reset to defaults rather than filled.
        if(bean == null || StringUtils.isEmpty(bean.getId())){
            // 空白天
            tv_delete.setVisibility(View.GONE);  // 屏蔽删除
            tv_class.setText("白班"); // 默认白班
            tv_class.setTag("1"); // 默认白班
            tv_income.setText("￥0"); // 默认0块收入
            // When no duration has been picked, the text shows 0 but the tag stays unset, so
            // saving in that state shows the choose-duration toast. A duration picked before a
            // reload is kept in curSelectTime and restored here.
            if(StringUtils.isEmpty(curSelectTime)){
                tv_duration.setText(0+""); // 更新工时
            }else{
                /*
                    保留选中的工时 继续使用
                 */
                tv_duration.setText(curSelectTime);
                durationAdapter.setClickBg(curSelectTime);
                tv_duration.setTag(curSelectTime);
            }
            // In monthly mode a new record starts on the workday rate, policy "1". Hourly mode has
            // one rate and sends no policy, so CurPolicy becomes empty.
            if(mode == 0){
                tv_hourly_hour.setText("工作日  "+CurMonthPolicyBean.getWorkWages()+"元/时");
                tv_hourly_hour.setTag(CurMonthPolicyBean.getWorkWages());
                CurPolicy = "1";
            }else{
                tv_hourly_hour.setText(CurMonthPolicyBean.getHourWages()+"元/时");
                tv_hourly_hour.setTag(CurMonthPolicyBean.getHourWages());
                CurPolicy = "";
            }
            calculateTotalWages(); // 复用计算收入方法
        } else{
            // 存在旧数据
            tv_delete.setVisibility(View.VISIBLE);
            // Copying the stored duration into curSelectTime lets a later reload after a delete
            // keep showing it.
            curSelectTime = bean.getOverTime();
            durationAdapter.setClickBg(bean.getOverTime());
            tv_class.setText(SolarUtil.ChangeWorkType(bean.getWorkType())); // 更新班次
            tv_class.setTag(bean.getWorkType());
            tv_income.setText("￥"+bean.getTotalWages()); // 显示收入
            tv_duration.setText(bean.getOverTime()+""); // 更新工时
            tv_duration.setTag(bean.getOverTime());
            // The monthly rate is looked up in policyType by the record's policy key. For example,
            // a record with policy "2" gets the weekend rate that Success stored under "2".
            if(mode == 0){
                tv_hourly_hour.setText(SolarUtil.ChangepolicyType(bean.getPolicyType())+"  "+
                        policyType.get(bean.getPolicyType())+"元/时");
                tv_hourly_hour.setTag(policyType.get(bean.getPolicyType()));
                CurPolicy = bean.getPolicyType();
            }else{
                tv_hourly_hour.setText(CurMonthPolicyBean.getHourWages()+"元/时");
                tv_hourly_hour.setTag(CurMonthPolicyBean.getHourWages());
                CurPolicy = "";
            }
         }
    }

    /**
     * Only the policy is requested here; the day's record is requested from Success once the
     * policy arrives, so RefreshUI always has rates to show.
     */
    private void initData(){
        // 获取政策信息
        if(mode == 0){
            getMonthPolicy(workDate);
        }else if(mode == 1){
            getHourPolicy(workDate);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: mode 0 and null dates.
        if (getArguments() != null) {
            workDate = getArguments().getString(ARG_PARAM1);
            mode = getArguments().getInt(ARG_PARAM2);
            StrDate = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Picks the record endpoint by mode; the response comes back through Success under the same
     * URL string.
     */
    public void getDayOfWorkDatail(String dateTime){
        String url = "";
        if(mode == 0){
            url = "wRecordMonth/getMonthTodayWork";
        }else if(mode == 1){
            url = "wRecordHour/getHourTodayWork";
        }
        // The callback is this fragment, so the result arrives in Success.
        NetWorkUtil.getdayWageDetail(getActivity(),url,dateTime,this);
    }

    /*
      获取月薪政策
     */
    private void getMonthPolicy(String str){
        // Both policy requests show a loading dialog and use the activity as request tag; the
        // response is read as JJBBean.
        Map<String, String> params = new HashMap<>();
        params.put("workDate",str);
        new HttpBuilder(getActivity(), "wRecordMonth/getMonthPolicy")
                .isShowDialog(true)
                .params(params)
                .tag(getActivity())
                .callback(this)
                .request(HttpBuilder.Method.GET,JJBBean.class);
    }

    /*
      获取时薪政策
     */
    private void getHourPolicy(String str){
        Map<String, String> params = new HashMap<>();
        params.put("workDate",str);
        new HttpBuilder(getActivity(), "wRecordHour/getHourPolicy")
                .isShowDialog(true)
                .params(params)
                .tag(getActivity())
                .callback(this)
                .request(HttpBuilder.Method.GET,JJBBean.class);
    }

    /*
        删除加班信息
     */
    private void deleteWork(String strDate){
        // Mode picks the delete endpoint; this is reached only through the confirm button in
        // ShowTipDialog.
        String url = "";
        if(mode == 0){
            url = "wRecordMonth/deleteMonthTodayWork";
        }else if(mode == 1){
            url = "wRecordHour/deleteHourTodayWork";
        }
        Map<String, String> params = new HashMap<>();
        params.put("workDate",strDate);
        new HttpBuilder(getActivity(), url)
                .params(params)
                .tag(getActivity())
                .callback(this)
                .request(HttpBuilder.Method.DELETE,BaseBean.class);
    }

    /*
        保存加班信息
     */
    private void SaveWork(String strDate){
        // The shift tag is set by RefreshUI and the shift popup, so it is normally present; when
        // it is missing the save stops with no message.
        if(tv_class.getTag() == null || StringUtils.isEmpty(tv_class.getTag().toString())){
            return;
        }
        // The duration tag is set only by a grid tap or by RefreshUI when a record or an earlier
        // choice exists.
        if(tv_duration.getTag() == null || StringUtils.isEmpty(tv_duration.getTag().toString())){
            ToastUtils.showToast(getActivity(),"请选择加班时长");
            return;
        }

        Map<String, String> params = new HashMap<>();
        String url = "";
        // Only monthly saves carry policyType, taken from CurPolicy: "1", "2" or "3" for workday,
        // weekend or holiday.
        if(mode == 0){
            url = "wRecordMonth/saveMonthTodayWork";
            // 月薪特殊接口
            params.put("policyType",CurPolicy);
        }else if(mode == 1){
            url = "wRecordHour/saveHourTodayWork";
        }
        // Values come from the tags, not the visible text, so the labels can carry units and names
        // while the server gets the raw codes and numbers.
        params.put("overTime",tv_duration.getTag().toString());
        params.put("workType",tv_class.getTag().toString());
        params.put("workDate",strDate);
        new HttpBuilder(getActivity(), url)
                .params(params)
                .tag(getActivity())
                .callback(this)
                .request(HttpBuilder.Method.POST,BaseBean.class);
    }

    @Override
    public <T extends BaseBean> void Success(String url, T bean) {
        // Responses are told apart by the URL string, not by the method given to request.
        switch (url){
            case "wRecordHour/getHourPolicy": // 时薪政策
            case "wRecordMonth/getMonthPolicy": // 月薪政策
                // Both modes store their policy in the same field; monthly reads the three tier
                // rates from it and hourly reads the hourly rate.
                CurMonthPolicyBean = bean.getData();
                // Cleared first so keys from an earlier load do not remain; the keys match the
                // CurPolicy values and the policy types stored in records.
                policyType.clear();
                policyType.put("1",CurMonthPolicyBean.getWorkWages());
                policyType.put("2",CurMonthPolicyBean.getWeekendWages());
                policyType.put("3",CurMonthPolicyBean.getHolidayWages());
                // Chains the record request, so each policy load is followed by a form refresh.
                getDayOfWorkDatail(workDate);
                break;
            case "wRecordHour/getHourTodayWork": // 时薪详情
            case "wRecordMonth/getMonthTodayWork": // 月薪详情
                // Both detail responses are read as MonthDetailBean; a missing record gives the
                // empty-day defaults in RefreshUI.
                MonthDetailBean Data = bean.getData();
                RefreshUI(Data);
                break;
            case "wRecordMonth/deleteMonthTodayWork": // 删除加班记录
            case "wRecordHour/deleteHourTodayWork":
            case "wRecordMonth/saveMonthTodayWork": // 保存加班记录
            case "wRecordHour/saveHourTodayWork":
                // Shows the server's message for either a save or a delete.
                ToastUtils.makeToast(getActivity(),bean.getMessage());
                // This fragment is also subscribed to RefreshEvent. It unsubscribes first, so the
                // refresh reaches the other subscribers and no new request starts for this dialog,
                // which is dismissed.
                EventBus.getDefault().unregister(this);
                EventBus.getDefault().post(new RebOverTimeFragment.RefreshEvent());
                dismiss();
                break;
        }
    }

    @Override
    public void Error(int code, String message, String url, Object... args) {

    }

    @BindView(R.id.tv_hourly_hour)
    public TextView tv_hourly_hour;
    @BindView(R.id.tv_class)
    public TextView tv_class;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.rv_duration)
    public RecyclerView rv_duration;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_in_come_name)
    TextView tv_in_come_name;

    /**
     * Set in onCreateDialog; no unbind call appears here.
     */
    Unbinder unbinder;

    /**
     * Feeds the duration grid and keeps its highlighted cell in step with curSelectTime.
     */
    private DurationAdapter durationAdapter;
    /**
     * One field is shared by all three popups, so each show method and each onClick branch works
     * on whichever popup was created last.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Null until the first policy response; the popup click branches check for this before reading
     * rates.
     */
    private JJBBean CurMonthPolicyBean; // 全局用政策

    /**
     * Policy key sent with monthly saves; empty in hourly mode.
     */
    private String CurPolicy; // 特殊政策
    /**
     * Survives reloads so a duration picked on an empty day is restored by RefreshUI.
     */
    private String curSelectTime; // 当前选中时长
    /**
     * Maps policy keys "1", "2" and "3" to workday, weekend and holiday rates, for records that
     * already exist.
     */
    private Map<String,String> policyType = new HashMap<>(); // 政策对应价格


    /**
     * Monthly rate popup above tv_hourly_hour. A second tap while it is open does nothing, so only
     * one popup exists at a time.
     */
    public void showUpPop(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.popup_top_over_time)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        initOverTimePopUI(view);
                    }
                })
                .setOutsideTouchable(true)
                .create();

        // Offsets use the anchor's measured size and the popup's reported size. With a 300×50
        // anchor and a 200×150 popup, x is 100 and y is -185, which lifts the popup above the
        // anchor with its right edge level with the anchor's and 15 px of overlap.
        popupWindow.showAsDropDown(v,  v.getMeasuredWidth() - popupWindow.getWidth(), -(popupWindow.getHeight() +v.getMeasuredHeight() -15));

        // Turns the arrow back to the down icon when the popup closes; init*PopUI switched it to
        // up when the popup was built.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_hourly_hour.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    public void showUpPopHour(View v) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.popup_top)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        initHourPopUI(view);
                    }
                })
                .setOutsideTouchable(true)
                .create();

        popupWindow.showAsDropDown(v,  v.getMeasuredWidth() - popupWindow.getWidth(), -(popupWindow.getHeight() +v.getMeasuredHeight() -15));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_hourly_hour.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    /**
     * Shift popup, dropped below tv_class and raised by 10 px.
     */
    public void showDownPop(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.popup_down)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        initclassPopUI(view);
                    }
                })
                .setOutsideTouchable(true)
                .create();

        popupWindow.showAsDropDown(view, 0 , -10);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_class.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    /**
     * Fills the three tier rows from the loaded policy and sends their clicks to onClick. The rows
     * keep their layout text if the policy has not loaded.
     */
    private void initOverTimePopUI(View view) {
        Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_hourly_hour.setCompoundDrawables(null, null, drawable, null);

        RelativeLayout tv_set = view.findViewById(R.id.tv_set);
        TextView tv_work_wages = view.findViewById(R.id.tv_work_wages);
        TextView tv_weekend_wages = view.findViewById(R.id.tv_weekend_wages);
        TextView tv_holiday_wages = view.findViewById(R.id.tv_holiday_wages);
        if(CurMonthPolicyBean != null){
            tv_work_wages.setText("工作日"+"  "+CurMonthPolicyBean.getWorkWages()+"元/时");
            tv_weekend_wages.setText("周末"+"  "+CurMonthPolicyBean.getWeekendWages()+"元/时");
            tv_holiday_wages.setText("节假日"+"  "+CurMonthPolicyBean.getHolidayWages()+"元/时");
        }

        tv_set.setOnClickListener(this);
        tv_work_wages.setOnClickListener(this);
        tv_weekend_wages.setOnClickListener(this);
        tv_holiday_wages.setOnClickListener(this);
    }

    /**
     * Hourly mode has a single rate row and a settings row.
     */
    private void initHourPopUI(View view) {
        Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_hourly_hour.setCompoundDrawables(null, null, drawable, null);

        RelativeLayout tv_set = view.findViewById(R.id.tv_hour_set);
        TextView tv_work_wages = view.findViewById(R.id.tv_hour_wages);

        if(CurMonthPolicyBean != null){
            tv_work_wages.setText(CurMonthPolicyBean.getHourWages()+"元/时");
        }

        tv_set.setOnClickListener(this);
        tv_work_wages.setOnClickListener(this);
    }

    /**
     * The four shift rows carry fixed codes, so they need no policy data and only get click
     * listeners.
     */
    private void initclassPopUI(View view) {
        Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.up);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_class.setCompoundDrawables(null, null, drawable, null);

        TextView tv_day = view.findViewById(R.id.tv_day);
        TextView tv_morning = view.findViewById(R.id.tv_morning);
        TextView tv_noon = view.findViewById(R.id.tv_noon);
        TextView tv_night = view.findViewById(R.id.tv_night);


        tv_day.setOnClickListener(this);
        tv_morning.setOnClickListener(this);
        tv_noon.setOnClickListener(this);
        tv_night.setOnClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        // One handler serves the form's views and every popup row, told apart by view id.
        switch (view.getId()){
            case R.id.tv_set: // 政策设置跳转

                Intent intent = new Intent(getActivity(), SalarySettingForJJBActivity.class);
                startActivity(intent);
                // Closes the popup after starting the settings screen; the new rates arrive
                // through onResume when the dialog comes back.
                popupWindow.dismiss();
                break;
            case R.id.tv_work_wages: // 工作日加班费

                // Without a loaded policy there is no rate to apply, so the popup just closes.
                if(CurMonthPolicyBean == null){
                  popupWindow.dismiss();
                  return;
                }
                tv_hourly_hour.setText("工作日  "+CurMonthPolicyBean.getWorkWages()+"元/时");
                tv_hourly_hour.setTag(CurMonthPolicyBean.getWorkWages());
                // Updates the rate tag and CurPolicy together, because the income uses the tag and
                // the save sends CurPolicy.
                CurPolicy = "1";
                calculateTotalWages();
                popupWindow.dismiss();
                break;
            case R.id.tv_weekend_wages: // 周末加班费

                if(CurMonthPolicyBean == null){
                    popupWindow.dismiss();
                    return;
                }
                tv_hourly_hour.setText("周末  "+CurMonthPolicyBean.getWeekendWages()+"元/时");
                tv_hourly_hour.setTag(CurMonthPolicyBean.getWeekendWages());
                CurPolicy = "2";
                calculateTotalWages();
                popupWindow.dismiss();
                break;
            case R.id.tv_holiday_wages: // 节假日加班费

                if(CurMonthPolicyBean == null){
                    popupWindow.dismiss();
                    return;
                }
                tv_hourly_hour.setText("节假日  "+CurMonthPolicyBean.getHolidayWages()+"元/时");
                tv_hourly_hour.setTag(CurMonthPolicyBean.getHolidayWages());
                CurPolicy = "3";
                calculateTotalWages();
                popupWindow.dismiss();
                break;

            case R.id.tv_hour_set:
                Intent intent0 = new Intent(getActivity(), SalarySettingForXSGActivity.class);
                startActivity(intent0);
                popupWindow.dismiss();
                break;
            // Hourly rate choice; CurPolicy is left as is, since hourly saves do not send it.
            case R.id.tv_hour_wages:

                if(CurMonthPolicyBean == null){
                    popupWindow.dismiss();
                    return;
                }
                tv_hourly_hour.setText(CurMonthPolicyBean.getHourWages()+"元/时");
                tv_hourly_hour.setTag(CurMonthPolicyBean.getHourWages());
                calculateTotalWages();
                popupWindow.dismiss();
                break;
            // The popup shown depends on mode: tier rates for monthly, the single hourly rate
            // otherwise.
            case R.id.tv_hourly_hour:

                if(mode == 0){
                    showUpPop(tv_hourly_hour);
                }else{
                    showUpPopHour(tv_hourly_hour);
                }
                break;
            case R.id.tv_class:

                showDownPop(tv_class);
                break;

            // Shift changes do not recompute income, because the income depends only on duration
            // and rate.
            case R.id.tv_day: // 白班

                tv_class.setText("白班");
                tv_class.setTag("1");
                popupWindow.dismiss();
                break;
            case R.id.tv_morning: // 早班

                tv_class.setText("早班");
                tv_class.setTag("2");
                popupWindow.dismiss();
                break;
            case R.id.tv_noon: // 中班

                tv_class.setText("中班");
                tv_class.setTag("3");
                popupWindow.dismiss();
                break;
            case R.id.tv_night: // 晚班

                tv_class.setText("晚班");
                tv_class.setTag("4");
                popupWindow.dismiss();
                break;
            // Saves against workDate, not the display date StrDate.
            case R.id.tv_save:

                SaveWork(workDate);
                break;
            case R.id.tv_delete: // 删除记录

                ShowTipDialog();
                break;
        }
    }

    /*
        计算总收入
     */
    private void calculateTotalWages(){
        // Both tags must be set, so the income stays unchanged until a duration and a rate have
        // been chosen or loaded.
        if(tv_duration.getTag() == null || StringUtils.isEmpty(tv_duration.getTag().toString())){
            return;
        }
        if(tv_hourly_hour.getTag() == null || StringUtils.isEmpty(tv_hourly_hour.getTag().toString())){
            return;
        }
         // Both tags must hold numeric text, since parseDouble throws NumberFormatException on
         // anything else.
         double selectHour = Double.parseDouble(tv_duration.getTag().toString()); // 工时
         double selectRank = Double.parseDouble(tv_hourly_hour.getTag().toString()); // 档次
         // The product goes through its decimal string into a float before formatting. For
         // example, duration "1.5" at rate 30 gives 45.0, so the text "45.0" is parsed and passed
         // to CaculateUtils.formatDouble.
         float data = Float.parseFloat("" + selectHour * selectRank);
         String str = CaculateUtils.formatDouble(data);
         tv_income.setText("￥"+str);
    }

    /**
     * Delivered on the main thread, so the requests and the later view updates start from the UI
     * thread. This reloads the policy, and through Success the record as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RebOverTimeFragment.RefreshEvent event) {
        if(mode == 0){
            getMonthPolicy(workDate);
        }else if(mode == 1){
            getHourPolicy(workDate);
        }
    }

    /*
             提示框
  */
    public void ShowTipDialog(){
        // Asks for confirmation before deleting, since a delete cannot be undone from this dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确认删除该条加班记录？");
        builder.setTitle("删除记录");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Closes the alert first, then sends the delete; the response closes this dialog in
        // Success.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 发出 删除日期
                deleteWork(workDate);
            }
        });
        // The alert is built on the hosting activity's context, so it shows over this dialog.
        builder.create().show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initUI (a save or delete has unregistered already).
        EventBus.getDefault().unregister(this);
    }
}
