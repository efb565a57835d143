/*
 * Shows one month's salary details: the year and month from the intent set the title and drive a
 * GET request for wage details. On success, each returned salary item yields a tab title in sTitle
 * and a SalaryDetailFragment, paged by a ViewPager kept in step with the tab layout. The response
 * bean is kept in salaryDetailBean so that initUI can show the employee name and overall total.
 */
package com.quavazo.checkpaytreasure.ui.salarydetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.feichang.base.tools.SpUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;
import com.quavazo.checkpaytreasure.ui.salarydetail.bean.SalaryDetailBean;
import com.quavazo.checkpaytreasure.widget.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalaryDetailActivity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.iv_back) ImageView iv_back;
  @BindView(R.id.salary_tab_layout) EnhanceTabLayout salary_tab_layout;
  @BindView(R.id.vp_salary) ViewPager vp_salary;
  @BindView(R.id.tv_bar_title) TextView tv_bar_title;
  @BindView(R.id.user_name) TextView user_name;
  @BindView(R.id.tv_money) TextView tv_money;
  @BindView(R.id.rl_title_bar) RelativeLayout rl_title_bar;

  /**
   * Tab titles, one per salary item in the latest response. They are cleared and refilled on each
   * success and handed by reference to MyAdapter, whose page count is this list's size.
   */
  private List<String> sTitle  =new ArrayList<>();
  private SpUtil spUtil;
  private SalaryDetailBean salaryDetailBean;


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_salary_detail);
    mImmersionBar = ImmersionBar.with(this);
    mImmersionBar.init();
    // Lets the title bar clear the status bar under the immersive bar set up just above.
    ImmersionBar.setTitleBar(activity, rl_title_bar);
    spUtil = new SpUtil(this, "sputil");
    Intent intent = getIntent();
    String year = intent.getStringExtra("year");
    String month = intent.getStringExtra("month");
    // Drops the last character of a month longer than one character, so "10月" becomes "10". The
    // trimmed value feeds both the title and the request.
    if(month.length()>1){
      month = month.substring(0,month.length()-1);
    }
    tv_bar_title.setText(year  + "年" + month +"月");
    iv_back.setOnClickListener(this);
    getWagesDetail(year,month);
  }

  /**
   * Sends year and month as request parameters, with the request tagged by this activity. The
   * callback fills sTitle and builds the pager only when the response holds a non-null item list.
   */
  public void getWagesDetail(String year,String month) {
    Map<String, String> map = new HashMap<String, String>();
    map.put("year", year);
    map.put("month", month);

    new HttpBuilder(this, "wages/getWagesDetail")
          .params(map)
          .tag(this)
          .callback(new ResultCallBack() {
            @Override public <T extends BaseBean> void Success(String url, T bean) {
              salaryDetailBean = bean.getData();
              String allTotal = salaryDetailBean.getTotalAmount().getAllTotal();
              List<SalaryDetailBean.SalaryDetail> dataResult = salaryDetailBean.getDataResult();
              // A null list leaves the screen untouched. An empty list still reaches initUI, which
              // then builds no pages.
              if(dataResult != null){
                sTitle.clear();
                for(int i=0;i<dataResult.size();i++){
                  sTitle.add(dataResult.get(i).getTemplateName());
                }
                initUI(dataResult);
              }

              System.out.print(allTotal);
            }

            @Override public void Error(int code, String message, String url, Object... args) {
              System.out.print(message);
            }

          }).request(HttpBuilder.Method.GET,SalaryDetailBean.class);
  }

  /**
   * Tabs, fragments and titles all come from the same index, so sTitle and dataResult must have
   * the same size. That holds because sTitle was just built from dataResult.
   */
  private void initUI(List<SalaryDetailBean.SalaryDetail> dataResult) {
    salary_tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {

      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });
    for (int i = 0; i < sTitle.size(); i++) {
      salary_tab_layout.addTab(sTitle.get(i));
    }

    salary_tab_layout.setupWithViewPager(vp_salary);
    // A single salary item needs no tab strip, so it is hidden. With zero items, or two or more,
    // it is shown.
    if(sTitle.size() == 1){
      salary_tab_layout.setVisibility(View.GONE);
    }else{
      salary_tab_layout.setVisibility(View.VISIBLE);
    }
    List<Fragment> fragments = new ArrayList<>();
    for (int i = 0; i < sTitle.size(); i++) {
      fragments.add(SalaryDetailFragment.newInstance(dataResult.get(i)));
    }
    MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), fragments, sTitle);
    vp_salary.setAdapter(adapter);

    vp_salary.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener
          (salary_tab_layout.getTabLayout()));


    salary_tab_layout.setupWithViewPager(vp_salary);

    // The name comes from the first salary item. With an empty list it falls back to the
    // "real_name" value in the "sputil" preferences.
    if(dataResult.size()!=0){
      user_name.setText(dataResult.get(0).getName());
    }else{
      user_name.setText(spUtil.getStringValue("real_name"));
    }

    tv_money.setText(salaryDetailBean.getTotalAmount().getAllTotal());

  }

  @Override public void onClick(View v) {
    switch(v.getId()){
      case R.id.iv_back:
        finish();
        break;
    }

  }

  /**
   * Pager adapter over parallel lists: position i gives fragment i and title i, and the count
   * follows the title list.
   */
  public static class MyAdapter extends FragmentPagerAdapter {
    private List<Fragment> mfragments;
    private List<String> sTitle;

    public MyAdapter(FragmentManager fm) {
      super(fm);
    }

    public MyAdapter(FragmentManager fm, List<Fragment> mfragments, List<String> sTitle) {
      super(fm);
      this.mfragments = mfragments;
      this.sTitle = sTitle;
    }

    @Override public Fragment getItem(int position) {
      return mfragments.get(position);
    }

    @Override public int getCount() {
      return sTitle.size();
    }

    @Nullable @Override public CharSequence getPageTitle(int position) {
      return sTitle.get(position);
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    ImmersionBar.with(this).destroy();
  }
}
