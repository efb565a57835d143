/*
 * Screen where the user enters an hourly wage in edt_sx and saves it with an effective date. On
 * creation it sets up the status bar and title bar, requests the policy for today's date to
 * prefill the field, and attaches an input filter and a zero-stripping watcher. Saving rejects an
 * empty or zero value, asks for a date, and sends both in a PUT. On success it posts
 * RebOverTimeFragment.RefreshEvent over EventBus and closes.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.iwgang.countdownview.DateUtil;
import cn.iwgang.countdownview.DateUtils;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.feichang.base.tools.StringUtils;
import com.feichang.base.tools.ToastUtils;
import com.feichang.base.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;
import com.quavazo.checkpaytreasure.filter.EditInputFilter;
import com.quavazo.checkpaytreasure.ui.overtime.RebOverTimeFragment;
import com.quavazo.checkpaytreasure.ui.salarydetail.bean.XSGBean;
import com.quavazo.checkpaytreasure.ui.salarydetail.util.CaculateUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SalarySettingForXSGActivity extends BaseActivity {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;

    @BindView(R.id.edt_sx)
    EditText edt_sx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gzsd_xsg);
        mImmersionBar = ImmersionBar.with(this);
        // keyboardEnable(true) makes ImmersionBar handle the soft keyboard together with the
        // immersive status bar, and setTitleBar adjusts rl_title_bar for the status bar height.
        mImmersionBar.keyboardEnable(true).init();
        ImmersionBar.setTitleBar(activity,rl_title_bar);
        // The right-hand title action runs save(), and the bar background is given a color with
        // zero alpha.
        new TitleBar(activity).showRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        }).setBgColor("#00000000").back();
        // The prefill request is started before the filter and watcher are attached in initView.
        getDefaultFormData();
        initView();
    }

    private void save() {
        // An empty field, or any text that CaculateUtils.parseFloat turns into 0, gets a toast
        // instead of the date picker.
        if(TextUtils.isEmpty(edt_sx.getText().toString())||
                CaculateUtils.parseFloat(edt_sx.getText().toString())==0){
            ToastUtils.showToast(activity,"时薪不能为0");
        }else {
            DateUtils.showDatePickDialog(activity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based, so 1 is added and both parts are
                    // zero-padded: monthOfYear 8 and dayOfMonth 5 give "-09-05" after the year.
                    String month = String.format("%02d", monthOfYear + 1);
                    String day = String.format("%02d", dayOfMonth);
                    String dateStr = year + "-" + month + "-" + day;
                    commitData(dateStr);
                }
            },"选择薪资起调时间");
        }
    }

    /**
     * Sends the field's raw text, not a parsed number, as hourWages, with effectTime in yyyy-MM-dd
     * form, as a PUT without a progress dialog.
     */
    private void commitData(String dateStr) {
        Map<String ,String  >params = new HashMap<>();
        params.put("hourWages",edt_sx.getText().toString());
        params.put("effectTime",dateStr);
        new HttpBuilder(activity, "wHour/updateHourWage")
                .isShowDialog(false).params(params).tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T bean) {
                        ToastUtils.showToast(activity, bean.getMessage());
                        // After the server message is shown, a 300 ms delay on the title bar's
                        // message queue comes before the refresh event and finish(), so
                        // subscribers reload as this screen closes.
                        rl_title_bar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new RebOverTimeFragment.RefreshEvent());
                                finish();
                            }
                        }, 300);
                    }

                    @Override
                    public void Error(int code, String message, String url, Object... args) {
                        // Failures are only printed to standard output, so the user sees no
                        // message and the screen stays open.
                        System.out.print(message);
                    }
                }).request(HttpBuilder.Method.PUT, BaseBean.class);
    }

    /**
     * Requests the hourly policy for today's date with a progress dialog. When the response
     * carries XSGBean data, its hourWages is written into edt_sx; null data leaves the field
     * unchanged.
     */
    public void getDefaultFormData(){
        Map<String ,String  >params = new HashMap<>();
        params.put("workDate",DateUtil.getCurrentDate());
        new HttpBuilder(activity, "wRecordHour/getHourPolicy")
                .isShowDialog(true).params(params).tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T bean) {
                        XSGBean xsgBean= bean.getData();
                        if(xsgBean!=null) {
                            edt_sx.setText(xsgBean.getHourWages());
                        }
                    }

                    @Override
                    public void Error(int code, String message, String url, Object... args) {
                        System.out.print(message);
                    }
                }).request(HttpBuilder.Method.GET, XSGBean.class);

    }

    private void initView() {
        // setFilters replaces any existing filters on edt_sx with this single EditInputFilter
        // built with 10000.
        InputFilter[] filters = {
                new EditInputFilter(10000)
        };
        edt_sx.setFilters(filters);
        edt_sx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Logs the text, start and count before each change.
                Log.d("======beCha=======",s.toString());
                Log.d("======bestart=======",start+"");
                Log.d("======becount=======",count+"");
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                String endStr=editable.toString();
                // When clearFirstZeroEditor returns non-empty text, the field is set to that
                // result and the cursor is moved to its end, so typing continues after the last
                // character. An empty result leaves the edit as typed.
                if(!StringUtils.isEmpty(CaculateUtils.clearFirstZeroEditor(endStr))) {
                    edt_sx.setText(CaculateUtils.clearFirstZeroEditor(endStr));
                    edt_sx.setSelection(CaculateUtils.clearFirstZeroEditor(endStr).length());
                }
            }
        });
    }
}
