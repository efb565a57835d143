/*
 * Shows one month's wage summary: a total income line, the basic and overtime amounts, and a
 * circular chart of the two. The month string comes from the fragment arguments at first and later
 * from month changes reported by the hosting StatisticsActivity. Each time, it is sent as the
 * "month" parameter to wRecordMonth/monthCollectRecord, and RefreshUi writes a successful reply
 * into the bound views. The host must be a StatisticsActivity, because onCreateView casts to it.
 */
package com.quavazo.checkpaytreasure.ui.statistics;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseFragment;
import com.quavazo.checkpaytreasure.ui.statistics.bean.MonthWagesBean;
import com.quavazo.checkpaytreasure.widget.CircularStatisticsView;

import java.util.HashMap;
import java.util.Map;

/**
 * Use the {@link MonthlySalaryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MonthlySalaryFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    /**
     * Year-and-month text sent with each request; it stays empty when the fragment has no
     * arguments.
     */
    private String month = "";

    Unbinder unbinder;
    @BindView(R.id.view)
    CircularStatisticsView view;
    @BindView(R.id.tv_income)
    TextView tv_income;
    @BindView(R.id.tv_basic_wage)
    TextView tv_basic_wage;
    @BindView(R.id.tv_over_wage)
    TextView tv_over_wage;
    private OnFragmentInteractionListener mListener;

    public MonthlySalaryFragment() {
        // Required empty public constructor
    }

    /**
     * Putting the month in the arguments bundle lets Android restore it when it recreates the
     * fragment through the empty constructor.
     */
    public static MonthlySalaryFragment newInstance(String month) {
        MonthlySalaryFragment fragment = new MonthlySalaryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, month);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            month = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_monthly_salary, container, false);
        unbinder = ButterKnife.bind(this, inflate);
        view.setCircleWidth(26);
        ((StatisticsActivity) getActivity()).setOnChangeMonthTListern(new StatisticsActivity.OnChangeMonthTListern() {
            @Override
            public void Onchange(int[] dates) {
                month = dates[0] + "-" + String.format("%02d", dates[1]);
                getData(month);
            }
        });
        getData(month);
        return inflate;
    }


    private void RefreshUi(MonthWagesBean data) {
        if (data == null) {
            return;
        }

        tv_income.setText(data.getTotalWages()+"元");
        tv_basic_wage.setText("￥"+data.getMonthWages());
        tv_over_wage.setText("￥"+data.getSumTotalWages());
        // Both the basic and the overtime amounts must be numeric strings, because
        // Float.parseFloat throws on null or non-numeric text when filling the chart.
        view.setPercentage(Float.parseFloat(data.getMonthWages()), Float.parseFloat(data.getSumTotalWages()));
    }

    private void getData(String month) {
        Map<String, String> parms = new HashMap<>();
        parms.put("month", month);
        new HttpBuilder(getActivity(), "wRecordMonth/monthCollectRecord")
                .params(parms).tag(this).callback(new ResultCallBack() {
            @Override
            public <T extends BaseBean> void Success(String url, T response) {
                MonthWagesBean data = response.getData();
                RefreshUi(data);
            }

            @Override
            public void Error(int code, String message, String url, Object... args) {
                // Failures are only printed, so the views keep whatever the previous month showed.
                System.out.print(message);
            }
        }).request(HttpBuilder.Method.GET, MonthWagesBean.class);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
