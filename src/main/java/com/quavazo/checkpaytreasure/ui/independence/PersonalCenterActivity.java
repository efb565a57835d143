/*
 * Shows the signed-in user's profile. A GET request fetches the user data, and the response fills
 * the name, nickname, masked ID, masked phone and avatar. The raw values are saved through SpUtil,
 * and an event is posted for the home page. Five rows open other account screens through one click
 * handler keyed on view id. A RefreshEvent received on the main thread repeats the fetch, so other
 * screens can request fresh data after a change.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.feichang.base.tools.SpUtil;
import com.feichang.base.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;
import com.quavazo.checkpaytreasure.ui.homepage.HomePageActivity;
import com.quavazo.checkpaytreasure.ui.login.bean.UserInfoBean;
import com.quavazo.checkpaytreasure.widget.CircleImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.top_view)
    View view;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.iv_user_head)
    CircleImageView iv_user_head;
    @BindView(R.id.tv_nick_name)
    TextView tv_nick_name;
    @BindView(R.id.tv_id_card)
    TextView tv_id_card;
    @BindView(R.id.tv_num_iphone)
    TextView tv_num_iphone;
    @BindView(R.id.rv_iphone_num)
    RelativeLayout rv_iphone_num;
    @BindView(R.id.rv_editor_password)
    RelativeLayout rv_editor_password;
    @BindView(R.id.rv_setting_center)
    RelativeLayout rv_setting_center;
    @BindView(R.id.rv_personal_layout)
    RelativeLayout rv_personal_layout;
    @BindView(R.id.rv_id_card)
    RelativeLayout rv_id_card;
    /**
     * Created in onCreate before getUserData runs, because RefreshUi writes to it when the
     * response arrives.
     */
    private SpUtil spUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        spUtil = new SpUtil(PersonalCenterActivity.this, "sputil");
        ImmersionBar.with(activity).statusBarView(view).statusBarDarkFont(true, 0.2f).init();
        initUi();
        getUserData();
    }

    private void initUi() {
        TitleBar tb = new TitleBar(this);
        tb.back();
        // Each id registered here has a matching case in onClick; a row registered without a case
        // would do nothing when tapped.
        rv_iphone_num.setOnClickListener(this);
        rv_editor_password.setOnClickListener(this);
        rv_setting_center.setOnClickListener(this);
        rv_personal_layout.setOnClickListener(this);
        rv_id_card.setOnClickListener(this);
    }

    /**
     * Runs only after a successful fetch with a non-null bean; masked text goes to the views,
     * while the unmasked values are stored.
     */
    private void RefreshUi(UserInfoBean userInfoBean) {
        tv_nick_name.setText(userInfoBean.getNickName());
        tv_user_name.setText(userInfoBean.getName());
        // An 18-character ID shows its first and last characters around 15 asterisks; an empty
        // value or any other length leaves the view's existing text.
        if (!TextUtils.isEmpty(userInfoBean.getIdcard()) && userInfoBean.getIdcard().length() == 18) {
            tv_id_card.setText(userInfoBean.getIdcard().substring(0, 1) + "***************" + userInfoBean.getIdcard().substring(17));
        }
        // An 11-character phone keeps characters 0–2 and 7–10 with four asterisks between them, 3
        // + 4 + 4 = 11 characters; other lengths leave the view's text.
        if (!TextUtils.isEmpty(userInfoBean.getPhone()) && userInfoBean.getPhone().length() == 11) {
            tv_num_iphone.setText(userInfoBean.getPhone().substring(0, 3) + "****" + userInfoBean.getPhone().substring(7));
        }
        Glide.with(this).load(userInfoBean.getPhoto()).into(iv_user_head);
        // Stores the unmasked values, so anything reading these keys gets the full ID and phone
        // number.
        spUtil.setValue("head", userInfoBean.getPhoto());
        spUtil.setValue("cardstatus", userInfoBean.getCardStatus());
        spUtil.setValue("nick_name", userInfoBean.getNickName());
        spUtil.setValue("real_name", userInfoBean.getName());
        spUtil.setValue("num_id", userInfoBean.getIdcard());
        spUtil.setValue("num_phone", userInfoBean.getPhone());
        //刷新首页的数据
        EventBus.getDefault().post(new HomePageActivity.RefreshHeadEvent());
    }


    /**
     * 获取用户信息
     */
    public void getUserData() {
        HashMap<String, String> map = new HashMap<String, String>();
        // Tagged with this activity and parsed as UserInfoEntity; getData() in the callback yields
        // the UserInfoBean.
        new HttpBuilder(this, "user/getUserData")
                .params(map).tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, T data) {
                        UserInfoBean userInfoBean = data.getData();
                        // A response without data leaves both the screen and the stored values
                        // unchanged.
                        if (userInfoBean != null) {
                            RefreshUi(userInfoBean);
                        }
                    }

                    @Override
                    public void Error(int code, String message, String url, Object... args) {
                        // A failure only prints its message to standard output; the views keep
                        // whatever they showed before.
                        System.out.print(message);
                    }
                }).request(HttpBuilder.Method.GET, UserInfoEntity.class);
    }


    @Override
    public void onClick(View view) {
        // Ids with no case fall through without action.
        switch (view.getId()) {
            case R.id.rv_editor_password:
                startActivity(new Intent(this, ModifyPassWordActivity.class));
                break;
            case R.id.rv_id_card:
                startActivity(new Intent(this, RealNameInfoActivity.class));
                break;
            case R.id.rv_iphone_num:
                startActivity(new Intent(this, ChangePhoneNumActivity.class));
                break;
            case R.id.rv_personal_layout:
                startActivity(new Intent(this, PersonalInfoActivity.class));
                break;
            case R.id.rv_setting_center:
                startActivity(new Intent(this, SettingActivity.class));
                break;
        }
    }

    /**
     * Delivered on the main thread whichever thread posted the event; each delivery starts a new
     * fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PersonalCenterActivity.RefreshEvent event) {
        getUserData();
    }

    /**
     * An empty marker type: posting an instance to EventBus is the signal to reload, and it
     * carries no data.
     */
    public static class RefreshEvent {

    }
}
