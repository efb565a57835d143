/*
 * Shows one salary item as a vertical list. The item reaches the fragment as a Serializable
 * argument and is read back in onCreate. In onCreateView its template rows fill the adapter, under
 * a header with the enterprise and job names. The view binding made in onCreateView is released in
 * onDestroy.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.salarydetail.adapter.SalaryDetailAdapter;
import com.quavazo.checkpaytreasure.ui.salarydetail.bean.SalaryDetailBean;

import java.util.ArrayList;

public class SalaryDetailFragment extends Fragment {
  private static final String ARG_PARAM1 = "param1";
  @BindView(R.id.rv_salary_detail)  RecyclerView rv_salary_detail;
  private SalaryDetailBean.SalaryDetail salaryDetail;
  Unbinder unbinder;
  private LinearLayoutManager linearLayoutManager;
  private SalaryDetailAdapter salaryDetailAdapter;
  TextView company_name;
  TextView job_name;
  /**
   * Use this factory rather than the constructor, so the item sits in the arguments bundle and
   * survives the fragment being recreated.
   */
  public static SalaryDetailFragment newInstance(SalaryDetailBean.SalaryDetail param1) {
    SalaryDetailFragment fragment = new SalaryDetailFragment();
    Bundle args = new Bundle();
    args.putSerializable(ARG_PARAM1,param1);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      salaryDetail = (SalaryDetailBean.SalaryDetail) getArguments().getSerializable(ARG_PARAM1);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_salary_detail, container, false);
    // Binding must run before initUi, which uses rv_salary_detail.
    unbinder = ButterKnife.bind(this,view);
    initUi();
    return view;
  }

  private void initUi() {
    linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
    rv_salary_detail.setLayoutManager(linearLayoutManager);
    salaryDetailAdapter = new SalaryDetailAdapter(getActivity());
    rv_salary_detail.setAdapter(salaryDetailAdapter);

    if (salaryDetail != null) {
      ArrayList<SalaryDetailBean.TemplateData> templateData = (ArrayList<SalaryDetailBean.TemplateData>) salaryDetail.getTemplateData();
      // Rows are added only when the item has a non-empty template list; otherwise only the header
      // is set.
      if(templateData != null && templateData.size() != 0){
        salaryDetailAdapter.addDatas(templateData);
      }
    }
    initHeader();
  }

  /**
   * Inflates the header with no parent, fills in the enterprise and job names from salaryDetail,
   * then hands it to the adapter as its header view.
   */
  private void initHeader() {
    View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_header_salart_detail_layout, null, false);
    company_name = headerView.findViewById(R.id.company_name);
    job_name = headerView.findViewById(R.id.job_name);
    company_name.setText(salaryDetail.getEnterpriseName());
    job_name.setText(salaryDetail.getJobName());
    salaryDetailAdapter.setHeaderView(headerView);
  }

  /**
   * Lifecycle hooks that only call the superclass.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override public void onDetach() {
    super.onDetach();
  }

  /**
   * Clears the view field bound in onCreateView.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    unbinder.unbind();
  }
}
