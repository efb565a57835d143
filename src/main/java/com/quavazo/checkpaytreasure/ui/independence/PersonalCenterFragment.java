/*
 * Shows the signed-in user's profile summary and sends taps on its rows to other screens. Once the
 * activity is created it reads "cardstatus" from the "sputil" preferences to choose between the
 * real-name and ID rows and the not-verified block, wires the row clicks, then fetches
 * "user/getUserData". The reply fills nickname, masked ID number, masked phone and avatar and
 * writes those values back to the same preferences, where ModifyPassWordActivity reads the phone.
 * Two EventBus events trigger a re-fetch while the view exists; the fragment registers in
 * onCreateView and unregisters in onDestroyView.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.feichang.base.tools.SpUtil;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.ui.homepage.IMode;
import com.quavazo.checkpaytreasure.ui.login.activity.IdentityVerificationActivity;
import com.quavazo.checkpaytreasure.ui.login.bean.UserInfoBean;
import com.quavazo.checkpaytreasure.ui.salarydetail.SalarySettingForJJBActivity;
import com.quavazo.checkpaytreasure.ui.salarydetail.SalarySettingForXSGActivity;
import com.quavazo.checkpaytreasure.widget.CircleImageView;

import java.util.HashMap;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterFragment extends SupportFragment implements View.OnClickListener {

    @BindView(R.id.top_view)
    View                  view;
    @BindView(R.id.tv_nick_name)
    TextView              tv_nick_name;
    @BindView(R.id.iv_user_head)
    CircleImageView       iv_user_head;
    @BindView(R.id.tv_user_name)
    TextView              tv_user_name;
    @BindView(R.id.tv_id_card)
    TextView              tv_id_card;
    @BindView(R.id.tv_num_iphone)
    TextView              tv_num_iphone;
    @BindView(R.id.rv_iphone_num)
    RelativeLayout        rv_iphone_num;
    @BindView(R.id.rv_editor_password)
    RelativeLayout        rv_editor_password;
    @BindView(R.id.rv_gz_set)
    RelativeLayout        rv_gz_set;
    @BindView(R.id.rv_setting_center)
    RelativeLayout        rv_setting_center;
    @BindView(R.id.rv_personal_layout)
    RelativeLayout        rv_personal_layout;
    @BindView(R.id.rv_id_card)
    RelativeLayout        rv_id_card;
    @BindView(R.id.li_noshiming)
    LinearLayout          li_noshiming;
    /**
     * Binding made in onCreateView; it nulls the view fields when released in onDestroyView.
     */
    Unbinder              unbinder;
    private SpUtil                        spUtil;
    /**
     * True only when the stored cardstatus is exactly "1". It controls which rows are visible and
     * where the ID row leads.
     */
    private boolean                       isShiming = false;

    public static PersonalCenterFragment newInstance() {
        // Carries no arguments; the fragment reads everything from preferences and the server.
        Bundle args = new Bundle();
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_personal_center, container, false);
        // Registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on each activity creation, after onCreateView has bound the views.
        initView();
    }

    private void initView() {
        spUtil = new SpUtil(getActivity(), "sputil");
        // TextUtils.equals also accepts null, so a missing value or "0" counts as unverified: the
        // not-verified block is shown and the name and ID rows are hidden.
        isShiming = TextUtils.equals("1", spUtil.getStringValue("cardstatus"));
        li_noshiming.setVisibility(isShiming ? View.GONE : View.VISIBLE);
        tv_user_name.setVisibility(isShiming ? View.VISIBLE : View.GONE);
        tv_id_card.setVisibility(isShiming ? View.VISIBLE : View.GONE);
        initUi();
        getUserData();
    }

    private void initUi() {
        rv_iphone_num.setOnClickListener(this);
        rv_editor_password.setOnClickListener(this);
        rv_setting_center.setOnClickListener(this);
        rv_personal_layout.setOnClickListener(this);
        rv_gz_set.setOnClickListener(this);
        rv_id_card.setOnClickListener(this);
    }

    /**
     * Masks the ID only when it is exactly 18 characters: "123456789012345678" becomes
     * "1***************8", the first and last character with 15 stars between them. The phone is
     * masked only at exactly 11 characters: "12345678901" becomes "123****8901". Any other length
     * leaves the previous text in place.
     */
    private void RefreshUi(UserInfoBean bean) {
        tv_nick_name.setText(bean.getNickName());
        tv_user_name.setText(bean.getName());
        if (!TextUtils.isEmpty(bean.getIdcard()) && bean.getIdcard().length() == 18) {
            tv_id_card.setText(
                    bean.getIdcard().substring(0, 1) + "***************" + bean.getIdcard()
                            .substring(17));
        }
        if (!TextUtils.isEmpty(bean.getPhone()) && bean.getPhone().length() == 11) {
            tv_num_iphone.setText(
                    bean.getPhone().substring(0, 3) + "****" + bean.getPhone().substring(7));
        }
        Glide.with(this).load(bean.getPhoto()).into(iv_user_head);
        // Saves the unmasked values. cardstatus is written here, but isShiming and row visibility
        // are updated only by initView and the RefreshShimingEvent handler.
        spUtil.setValue("head", bean.getPhoto());
        spUtil.setValue("cardstatus", bean.getCardStatus());
        spUtil.setValue("nick_name", bean.getNickName());
        spUtil.setValue("real_name", bean.getName());
        spUtil.setValue("num_id", bean.getIdcard());
        spUtil.setValue("num_phone", bean.getPhone());
        spUtil.setValue("work_mode", bean.getAttr1());

    }

    /**
     * GET with no parameters; the request names UserInfoEntity as the reply type.
     */
    public void getUserData() {
        HashMap<String, String> params = new HashMap<>();
        HttpBuilder builder = new HttpBuilder(getContext(), "user/getUserData");
        builder.params(params).tag(this).callback(new ResultCallBack() {
            @Override
            public <T extends BaseBean> void Success(String apiid, T bean) {
                // The payload is cast straight to UserInfoBean. Null data, or a view that is gone
                // (unbound), leaves the screen unchanged.
                UserInfoBean infoBean = bean.getData();
                if (infoBean != null && tv_nick_name != null) {
                    RefreshUi(infoBean);
                }
            }

            @Override
            public void Error(int code, String message, String url, Object... args) {
                // Only prints the url, so the screen keeps its current values.
                System.out.print(url);
            }
        }).request(HttpBuilder.Method.GET, UserInfoEntity.class);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rv_iphone_num:
                startActivity(new Intent(getActivity(), ChangePhoneNumActivity.class));
                break;
            case R.id.rv_editor_password:
                startActivity(new Intent(getActivity(), ModifyPassWordActivity.class));
                break;
            case R.id.rv_gz_set:
                // Opens a salary settings screen only if the host activity implements IMode: mode
                // 0 opens the JJB screen, mode 1 the XSG screen, and any other mode or host does
                // nothing.
                if (getActivity() instanceof IMode) {
                    IMode activity = (IMode) getActivity();
                    if (activity.getMode() == 0) {
                        startActivity(new Intent(getActivity(), SalarySettingForJJBActivity.class));
                    } else if (activity.getMode() == 1) {
                        startActivity(new Intent(getActivity(), SalarySettingForXSGActivity.class));
                    }
                }

                break;
            case R.id.rv_setting_center:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.rv_personal_layout:
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            case R.id.rv_id_card:
                // Unverified users go to identity verification with from_type 1; verified users go
                // to their real-name details.
                if (!isShiming) {
                    Intent it = new Intent(getActivity(), IdentityVerificationActivity.class);
                    it.putExtra("from_type", 1);
                    startActivity(it);
                } else {
                    startActivity(new Intent(getActivity(), RealNameInfoActivity.class));
                }
                break;
            default:
                break;
        }

    }

    /**
     * Reloads profile data on the main thread when a RefreshEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshEvent event) {
        getUserData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(RefreshShimingEvent event) {
        // Reads the verification flag again before reloading, because RefreshUi stores cardstatus
        // without updating these views.
        isShiming = TextUtils.equals("1", spUtil.getStringValue("cardstatus"));
        li_noshiming.setVisibility(isShiming ? View.GONE : View.VISIBLE);
        tv_user_name.setVisibility(isShiming ? View.VISIBLE : View.GONE);
        tv_id_card.setVisibility(isShiming ? View.VISIBLE : View.GONE);
        getUserData();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields, which the tv_nick_name check in getUserData's reply relies on to
        // skip updates for a destroyed view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty marker events; posting one through EventBus triggers the matching handler above.
     */
    public static class RefreshEvent {

    }

    public static class RefreshShimingEvent {

    }
}
