/*
 * Edits a monthly wage, an hourly wage, and three pairs of overtime multiplier and overtime hourly
 * pay (weekday, weekend, holiday), keeping the linked fields consistent as the user types. On
 * start it fetches the saved policy for the current date and fills the eight fields while
 * flagRequest is false, so the watchers do not recalculate during the fill. Eight TextWatchers
 * share the flags flagAll, flag1, flag2 and flag3, which stop a chain of setText calls from
 * cascading back through the fields. Saving checks that every field is non-empty and non-zero,
 * asks for an effective date, and sends everything in one PUT. On success it posts a refresh event
 * and closes the screen.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.quavazo.checkpaytreasure.ui.salarydetail.bean.JJBBean;
import com.quavazo.checkpaytreasure.ui.salarydetail.util.CaculateUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述: 月工资与加班时薪设置
 */
public class SalarySettingForJJBActivity extends BaseActivity {
    /**
     * Status-bar padding target for ImmersionBar, and the view whose postDelayed times the close
     * after a successful save.
     */
    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    /**
     * Monthly wage. Editing it recomputes the hourly wage and all three overtime pay fields, and
     * it is sent as monthWages.
     */
    @BindView(R.id.edt_all)
    EditText edt_all;
    /**
     * Hourly wage, sent as hourWages. Every multiplier/pay conversion reads its current text as
     * the base rate.
     */
    @BindView(R.id.edt_yuan_xs)
    EditText edt_yuan_xs;
    /**
     * Weekday overtime multiplier, paired with edt_yuan_1 through flag1 and sent as workTimes.
     */
    @BindView(R.id.edt_beishu_1)
    EditText edt_beishu_1;
    /**
     * Weekday overtime hourly pay, computed from edt_beishu_1 and the hourly wage, or back-solved
     * into edt_beishu_1 when edited. Sent as workWages.
     */
    @BindView(R.id.edt_yuan_1)
    EditText edt_yuan_1;
    /**
     * Weekend multiplier, paired with edt_yuan_2 through flag2 and sent as weekendTimes.
     */
    @BindView(R.id.edt_beishu_2)
    EditText edt_beishu_2;
    @BindView(R.id.edt_yuan_2)
    EditText edt_yuan_2;
    /**
     * Holiday multiplier, paired with edt_yuan_3 through flag3 and sent as holidayTimes.
     */
    @BindView(R.id.edt_beishu_3)
    EditText edt_beishu_3;
    @BindView(R.id.edt_yuan_3)
    EditText edt_yuan_3;

    /**
     * Cleared by the monthly or hourly watcher before it writes the pay fields, so their watchers
     * skip back-solving multipliers. It is true again once edt_yuan_xs's watcher runs.
     */
    private boolean flagAll = true;//月工资、小时工资、加班比例互相影响
    /**
     * Cleared by whichever of edt_beishu_1 / edt_yuan_1 starts an update. The partner's watcher
     * sees false, skips recalculation and sets it back to true.
     */
    private boolean flag1 = true;//平日加班互相影响
    private boolean flag2 = true;//周末加班互相影响
    private boolean flag3 = true;//节假日加班互相影响
    private boolean flagRequest = true;//为false时（填充接口数据期间）不触发联动计算

    /**
     * The layout must be set before ImmersionBar and the title bar use rl_title_bar. The filters
     * and watchers are attached after the fetch is started, so flagRequest also guards a response
     * that arrives once they are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gzsd_jjb);
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.keyboardEnable(true).init();
        ImmersionBar.setTitleBar(activity, rl_title_bar);
        // The right-hand "保存" button is the only path into save().
        new TitleBar(activity).showRight("保存", view -> save()).setBgColor("#00000000").back();
        getDefaultFormData();
        initView();
        setListener();
    }

    /**
     * 获取工资及加班相关信息
     */
    public void getDefaultFormData() {
        Map<String, String> parm = new HashMap<>();
        // The policy is requested for the current date, so the form opens with the values in force
        // today.
        parm.put("workDate", DateUtil.getCurrentDate());
        new HttpBuilder(activity, "wRecordMonth/getMonthPolicy")
                .isShowDialog(false)
                .params(parm)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T bean) {
                        JJBBean jJBBean = bean.getData();
                        if(jJBBean!=null){
                            // Lowered around the eight setText calls so that no watcher
                            // recalculates from half-filled fields. Server values are shown
                            // exactly as returned, and the leading-zero rewrite in the watchers is
                            // skipped too.
                            flagRequest = false;
                            edt_all.setText(jJBBean.getMonthWages());
                            edt_yuan_xs.setText(jJBBean.getHourWages());
                            edt_beishu_1.setText(jJBBean.getWorkTimes());
                            edt_yuan_1.setText(jJBBean.getWorkWages());
                            edt_beishu_2.setText(jJBBean.getWeekendTimes());
                            edt_yuan_2.setText(jJBBean.getWeekendWages());
                            edt_beishu_3.setText(jJBBean.getHolidayTimes());
                            edt_yuan_3.setText(jJBBean.getHolidayWages());
                            // Restored only on this path. A null data object leaves the fields
                            // empty and the flag untouched.
                            flagRequest = true;
                        }
                    }

                    @Override
                    public void Error(int code, String message, String url, Object... args) {
                        // On failure the message is printed only, and the form keeps whatever it
                        // already shows.
                        System.out.print(message);
                    }
                })
                .request(HttpBuilder.Method.GET, JJBBean.class);
    }

    /**
     * 校验输入，选择生效日期后保存
     */
    private void save() {
        // The eight checks run in on-screen order, and the first empty or zero field shows its
        // toast and ends the save. The date picker only opens when all eight pass.
        if(TextUtils.isEmpty(edt_all.getText().toString())||CaculateUtils.parseFloat(edt_all.getText().toString())==0){
            ToastUtils.showToast(activity,"月工资不能为0");
            return;
        }
        if(TextUtils.isEmpty(edt_yuan_xs.getText().toString())||CaculateUtils.parseFloat(edt_yuan_xs.getText().toString())==0){
            ToastUtils.showToast(activity,"工时工资不能为0");
            return;
        }
        if(TextUtils.isEmpty(edt_beishu_1.getText().toString())||CaculateUtils.parseFloat(edt_beishu_1.getText().toString())==0){
            ToastUtils.showToast(activity,"平日加班倍数不能为0");
            return;
        }
        if(TextUtils.isEmpty(edt_yuan_1.getText().toString())||CaculateUtils.parseFloat(edt_yuan_1.getText().toString())==0){
            ToastUtils.showToast(activity,"平日加班时薪不能为0");
            return;
        }
        if(TextUtils.isEmpty(edt_beishu_2.getText().toString())||CaculateUtils.parseFloat(edt_beishu_2.getText().toString())==0){
            ToastUtils.showToast(activity,"周末加班倍数不能为0");
            return;
        }
        if(TextUtils.isEmpty(edt_yuan_2.getText().toString())||CaculateUtils.parseFloat(edt_yuan_2.getText().toString())==0){
            ToastUtils.showToast(activity,"周末加班时薪不能为0");
            return;
        }
        if(TextUtils.isEmpty(edt_beishu_3.getText().toString())||CaculateUtils.parseFloat(edt_beishu_3.getText().toString())==0){
            ToastUtils.showToast(activity,"节假日加班倍数不能为0");
            return;
        }
        if(TextUtils.isEmpty(edt_yuan_3.getText().toString())||CaculateUtils.parseFloat(edt_yuan_3.getText().toString())==0){
            ToastUtils.showToast(activity,"节假日加班时薪不能为0");
            return;
        }
        // The upload is deferred to the date callback, so dismissing the picker saves nothing.
        DateUtils.showDatePickDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // The picker's month is zero-based, so month index 0 becomes "01". Month and day
                // are zero-padded, giving a year-MM-dd string.
                String mm = String.format("%02d", m + 1);
                String dd = String.format("%02d", d);
                commitData(y + "-" + mm + "-" + dd);
            }
        }, "选择薪资起调时间");
    }

    /**
     * Sends the eight fields' current text unchanged, plus the chosen date as effectTime, as one
     * PUT. Unlike the silent initial GET, this request shows a progress dialog.
     */
    private void commitData(String effectTime) {
        Map<String, String> parm = new HashMap<>();
        parm.put("monthWages", edt_all.getText().toString());
        parm.put("hourWages", edt_yuan_xs.getText().toString());
        parm.put("workTimes", edt_beishu_1.getText().toString());
        parm.put("workWages", edt_yuan_1.getText().toString());
        parm.put("weekendTimes", edt_beishu_2.getText().toString());
        parm.put("weekendWages", edt_yuan_2.getText().toString());
        parm.put("holidayTimes", edt_beishu_3.getText().toString());
        parm.put("holidayWages", edt_yuan_3.getText().toString());
        parm.put("effectTime", effectTime);
        new HttpBuilder(activity, "wMonth/updateMonthWage")
                .isShowDialog(true)
                .params(parm)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T bean) {
                        ToastUtils.showToast(activity, bean.getMessage());
                        // The toast shows the server's message first. The 300 ms delay then passes
                        // before the refresh event is posted and the activity finishes.
                        rl_title_bar.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Tells listeners of RebOverTimeFragment.RefreshEvent to reload
                                // before this screen closes.
                                EventBus.getDefault().post(new RebOverTimeFragment.RefreshEvent());
                                finish();
                            }
                        },300);
                    }

                    @Override
                    public void Error(int code, String message, String url, Object... args) {
                        System.out.print(message);
                    }
                })
                .request(HttpBuilder.Method.PUT, BaseBean.class);
    }

    /**
     * Each watcher re-enters the others synchronously through setText, so the flags decide which
     * watcher does the work. The one the user typed into computes, and the ones it writes into
     * only restore flags. An empty field is treated as "0" in every calculation.
     */
    private void setListener() {
        edt_all.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped entirely while the server response is being filled in.
                if(flagRequest){
                    String temp = "0";
                    if (!TextUtils.isEmpty(s.toString()))
                        temp = s.toString();
                    // True means the user edited this field. False means a cascade wrote it, and
                    // the else branch only re-arms the flag.
                    if (flagAll) {
                        // Cleared before the writes below, so the pay watchers neither back-solve
                        // multipliers nor start their own cascades.
                        flagAll = false;
                        // The hourly wage derived from the monthly wage is computed once, then
                        // used as the base for all three overtime pay values below.
                        String hourMoney = CaculateUtils.getHourMoney(CaculateUtils.parseFloat(temp));
                        edt_yuan_1.setText(
                                CaculateUtils.getCommonMoney(CaculateUtils.parseFloat(edt_beishu_1.getText().toString()),
                                        CaculateUtils.parseFloat(hourMoney))
                        );
                        edt_yuan_2.setText(
                                CaculateUtils.getWeekendMoney(CaculateUtils.parseFloat(edt_beishu_2.getText().toString()),
                                        CaculateUtils.parseFloat(hourMoney))
                        );
                        edt_yuan_3.setText(
                                CaculateUtils.getHolidayMoney(CaculateUtils.parseFloat(edt_beishu_3.getText().toString()),
                                        CaculateUtils.parseFloat(hourMoney))
                        );
                        // The hourly field is written last on purpose. Its watcher sees flagAll
                        // false and sets it back to true, which re-enables linking once this
                        // cascade is done.
                        edt_yuan_xs.setText(hourMoney);
                    }else {
                        flagAll = true;
                    }
                    // When clearFirstZeroEditor yields a non-empty string, the field is rewritten
                    // with it and the cursor moved to the end. That rewrite re-enters this
                    // watcher.
                    if (!StringUtils.isEmpty(CaculateUtils.clearFirstZeroEditor(temp))) {
                        edt_all.setText(CaculateUtils.clearFirstZeroEditor(temp));
                        edt_all.setSelection(CaculateUtils.clearFirstZeroEditor(temp).length());
                    }
                }
            }
        });
        edt_yuan_xs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(flagRequest){
                    String temp = "0";
                    if (!TextUtils.isEmpty(s.toString()))
                        temp = s.toString();
                    // Unlike the monthly watcher, this does not back-compute edt_all, so editing
                    // the hourly wage leaves the monthly wage as typed.
                    if (flagAll) {
                        flagAll = false;
                        edt_yuan_1.setText(
                                CaculateUtils.getCommonMoney(CaculateUtils.parseFloat(edt_beishu_1.getText().toString()),
                                        CaculateUtils.parseFloat(temp))
                        );
                        edt_yuan_2.setText(
                                CaculateUtils.getWeekendMoney(CaculateUtils.parseFloat(edt_beishu_2.getText().toString()),
                                        CaculateUtils.parseFloat(temp))
                        );
                        edt_yuan_3.setText(
                                CaculateUtils.getHolidayMoney(CaculateUtils.parseFloat(edt_beishu_3.getText().toString()),
                                        CaculateUtils.parseFloat(temp))
                        );
                        flagAll = true;//最后一个需要手动恢复
                    }else {
                        flagAll = true;
                    }
                    // Same leading-zero rewrite and cursor move as the monthly field.
                    if (!StringUtils.isEmpty(CaculateUtils.clearFirstZeroEditor(temp))) {
                        edt_yuan_xs.setText(CaculateUtils.clearFirstZeroEditor(temp));
                        edt_yuan_xs.setSelection(CaculateUtils.clearFirstZeroEditor(temp).length());
                    }
                }
            }
        });
        edt_beishu_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Converts the weekday multiplier into weekday overtime pay, using the current
                // hourly wage as the base.
                if(flagRequest) {
                    String temp = "0";
                    if (!TextUtils.isEmpty(s.toString()))
                        temp = s.toString();
                    // During a monthly or hourly cascade flagAll is false, so the multiplier is
                    // left alone and flag1 is not touched.
                    if (flagAll) {
                        if (flag1) {
                            // Cleared so that the edt_yuan_1 watcher, fired by the next setText,
                            // does not back-solve this multiplier. That watcher sets flag1 true
                            // again.
                            flag1 = false;
                            edt_yuan_1.setText(
                                    CaculateUtils.getCommonMoney(CaculateUtils.parseFloat(temp),
                                            CaculateUtils.parseFloat(edt_yuan_xs.getText().toString()))
                            );
                        } else {
                            // Reached when edt_yuan_1's watcher wrote this field. It only re-arms
                            // the pair.
                            flag1 = true;
                        }
                    }
                    if (!StringUtils.isEmpty(CaculateUtils.clearFirstZeroEditor(temp))) {
                        edt_beishu_1.setText(CaculateUtils.clearFirstZeroEditor(temp));
                        edt_beishu_1.setSelection(CaculateUtils.clearFirstZeroEditor(temp).length());
                    }
                }
            }
        });
        // Weekend version of the multiplier-to-pay watcher, using flag2 and getWeekendMoney.
        edt_beishu_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(flagRequest) {
                    String temp = "0";
                    if (!TextUtils.isEmpty(s.toString()))
                        temp = s.toString();
                    if (flagAll) {
                        if (flag2) {
                            flag2 = false;
                            edt_yuan_2.setText(
                                    CaculateUtils.getWeekendMoney(CaculateUtils.parseFloat(temp),
                                            CaculateUtils.parseFloat(edt_yuan_xs.getText().toString()))
                            );
                        } else {
                            flag2 = true;
                        }
                    }
                    if (!StringUtils.isEmpty(CaculateUtils.clearFirstZeroEditor(temp))) {
                        edt_beishu_2.setText(CaculateUtils.clearFirstZeroEditor(temp));
                        edt_beishu_2.setSelection(CaculateUtils.clearFirstZeroEditor(temp).length());
                    }
                }
            }
        });
        // Holiday version of the multiplier-to-pay watcher, using flag3 and getHolidayMoney.
        edt_beishu_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(flagRequest) {
                    String temp = "0";
                    if (!TextUtils.isEmpty(s.toString()))
                        temp = s.toString();
                    if (flagAll) {
                        if (flag3) {
                            flag3 = false;
                            edt_yuan_3.setText(
                                    CaculateUtils.getHolidayMoney(CaculateUtils.parseFloat(temp),
                                            CaculateUtils.parseFloat(edt_yuan_xs.getText().toString()))
                            );
                        } else {
                            flag3 = true;
                        }
                    }
                    if (!StringUtils.isEmpty(CaculateUtils.clearFirstZeroEditor(temp))) {
                        edt_beishu_3.setText(CaculateUtils.clearFirstZeroEditor(temp));
                        edt_beishu_3.setSelection(CaculateUtils.clearFirstZeroEditor(temp).length());
                    }
                }
            }
        });
        // Reverse direction of the weekday pair. An edited pay is turned back into a multiplier
        // with getBei, using the current hourly wage.
        edt_yuan_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (flagRequest) {
                    String temp = "0";
                    if (!TextUtils.isEmpty(s.toString()))
                        temp = s.toString();
                    // Skipped while a monthly or hourly cascade is writing this field, so that
                    // cascade's multipliers stay as they are.
                    if (flagAll) {
                        if (flag1) {
                            // Cleared so that edt_beishu_1's watcher, fired below, does not
                            // recompute this pay. That watcher restores flag1.
                            flag1 = false;
                            edt_beishu_1.setText(
                                    CaculateUtils.getBei(CaculateUtils.parseFloat(temp),
                                            CaculateUtils.parseFloat(edt_yuan_xs.getText().toString()))
                            );
                        } else {
                            // Reached when edt_beishu_1's watcher wrote this pay. It only re-arms
                            // the pair.
                            flag1 = true;
                        }
                    }
                    if (!StringUtils.isEmpty(CaculateUtils.clearFirstZeroEditor(temp))) {
                        edt_yuan_1.setText(CaculateUtils.clearFirstZeroEditor(temp));
                        edt_yuan_1.setSelection(CaculateUtils.clearFirstZeroEditor(temp).length());
                    }
                }
            }
        });
        // Weekend pay-to-multiplier watcher, symmetric with edt_yuan_1 but using flag2.
        edt_yuan_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (flagRequest) {
                    String temp = "0";
                    if (!TextUtils.isEmpty(s.toString()))
                        temp = s.toString();
                    if (flagAll) {
                        if (flag2) {
                            flag2 = false;
                            edt_beishu_2.setText(
                                    CaculateUtils.getBei(CaculateUtils.parseFloat(temp),
                                            CaculateUtils.parseFloat(edt_yuan_xs.getText().toString()))
                            );
                        } else {
                            flag2 = true;
                        }
                    }
                    if (!StringUtils.isEmpty(CaculateUtils.clearFirstZeroEditor(temp))) {
                        edt_yuan_2.setText(CaculateUtils.clearFirstZeroEditor(temp));
                        edt_yuan_2.setSelection(CaculateUtils.clearFirstZeroEditor(temp).length());
                    }
                }
            }
        });
        // Holiday pay-to-multiplier watcher, symmetric with edt_yuan_1 but using flag3.
        edt_yuan_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (flagRequest) {
                    String temp = "0";
                    if (!TextUtils.isEmpty(s.toString()))
                        temp = s.toString();
                    if (flagAll) {
                        if (flag3) {
                            flag3 = false;
                            edt_beishu_3.setText(
                                    CaculateUtils.getBei(CaculateUtils.parseFloat(temp),
                                            CaculateUtils.parseFloat(edt_yuan_xs.getText().toString()))
                            );
                        } else {
                            flag3 = true;
                        }
                    }
                    if (!StringUtils.isEmpty(CaculateUtils.clearFirstZeroEditor(temp))) {
                        edt_yuan_3.setText(CaculateUtils.clearFirstZeroEditor(temp));
                        edt_yuan_3.setSelection(CaculateUtils.clearFirstZeroEditor(temp).length());
                    }
                }
            }
        });
    }

    /**
     * Installs input filters only. It runs before setListener, so every later edit passes through
     * them first.
     */
    private void initView() {
        // The monthly wage gets its own filter, built with 100000.
        InputFilter[] monthWageFilters = {new EditInputFilter(100000)};//月工资输入限制
        edt_all.setFilters(monthWageFilters);
        // One array built with 10000 is shared by the seven other fields: the hourly wage, three
        // multipliers and three overtime pays.
        InputFilter[] other = {new EditInputFilter(10000)};//其余输入限制
        edt_yuan_xs.setFilters(other);
        edt_beishu_1.setFilters(other);
        edt_beishu_2.setFilters(other);
        edt_beishu_3.setFilters(other);
        edt_yuan_1.setFilters(other);
        edt_yuan_2.setFilters(other);
        edt_yuan_3.setFilters(other);
    }
}
