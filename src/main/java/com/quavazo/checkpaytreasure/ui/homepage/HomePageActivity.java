/*
 * Hosts three bottom-tab root fragments and keeps the BottomBar selection, the visible fragment
 * and the status-bar style in step. onCreate reads the notificationType extra first. Then initView
 * builds the tabs and sets the work mode from the stored work_mode value, initFragments creates or
 * recovers the fragments, and getVersion asks the server whether a newer version exists. Selecting
 * a tab shows its fragment and makes it reload its data, passing getMode() to the second one. A
 * ModifyTabIconEvent switches the mode and the second tab's icon and label.
 */
package com.quavazo.checkpaytreasure.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norretra.retrofit.BaseBean;
import com.norretra.retrofit.HttpBuilder;
import com.norretra.retrofit.interfaces.ResultCallBack;
import com.feichang.base.tools.StringUtils;
import com.feichang.base.tools.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.MyApplication;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;
import com.quavazo.checkpaytreasure.ui.independence.PersonalCenterFragment;
import com.quavazo.checkpaytreasure.ui.overtime.RebOverTimeFragment;
import com.quavazo.checkpaytreasure.ui.update.bean.VersionBean;
import com.quavazo.checkpaytreasure.ui.update.widget.UpdateCustomDialog;
import com.quavazo.checkpaytreasure.widget.BottomBar;
import com.quavazo.checkpaytreasure.widget.BottomBarTab;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageActivity extends BaseActivity implements IMode {
    /**
     * Tab positions serve both the BottomBar and mFragments, so they must match the order of the
     * addItem calls and of the loadMultipleRootFragment arguments.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    private BottomBar mBottomBar;

    /**
     * Root fragments in tab order, filled by initFragments either with new instances or with the
     * ones restored by the fragment manager.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];

    private int type;//0 记加班 1 小时工

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 puts
     * the first press far outside WAIT_TIME.
     */
    private long TOUCH_TIME = 0;
    private static final long WAIT_TIME = 2000L;

    /**
     * Set only when the version check finds a newer version code.
     */
    UpdateCustomDialog upDialog;

    private String notificationType = "1";//推送类型  消息类型 1首页   2:露头班，记加班


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This is read before initView and initFragments because both pick the starting tab from
        // it. A missing or empty extra keeps "1".
        if(getIntent()!=null && !TextUtils.isEmpty(getIntent().getStringExtra("notificationType"))){
            notificationType = getIntent().getStringExtra("notificationType");
        }
        initView();
        initFragments();
        initImmersionBar();


        // The version request runs with no progress dialog and is tagged with this activity.
        getVersion();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This takes the extra even when it is absent, giving null. TextUtils.equals treats null
        // as unequal to "2", so the bar then falls back to FIRST.
        notificationType = intent.getStringExtra("notificationType");
        int current = 0;
        if(TextUtils.equals("2",notificationType)){
            current = SECOND;
        }else{
            current = FIRST;
        }
        mBottomBar.setCurrentItem(current);
    }

    private void initFragments() {
        // A non-null result means the fragments were restored with the activity. Reusing them
        // avoids loading a second set of root fragments over the first.
        HomeFragment firstFragment = findFragment(HomeFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = HomeFragment.newInstance();
            mFragments[SECOND] = RebOverTimeFragment.newInstance("", "");
            mFragments[THIRD] = PersonalCenterFragment.newInstance();
            // Only "2" starts on SECOND; any other value, including the default "1", starts on
            // FIRST.
            int currentItem = FIRST;
            if(TextUtils.equals("2",notificationType)){
                currentItem = SECOND;
            }
            loadMultipleRootFragment(R.id.fl_tab_container, currentItem,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD]);

        } else {
            // 这里我们需要拿到mFragments的引用,也可以通过getChildFragmentManager.getFragments()自行进行判断查找(效率更高些),用下面的方法查找更方便些
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findFragment(RebOverTimeFragment.class);
            mFragments[THIRD] = findFragment(PersonalCenterFragment.class);
        }
    }


    private void initView() {

        // An empty value or "1" gives type 0, and "2" gives type 1. Any other value, such as "3",
        // leaves type unchanged, which is 0 on a fresh activity.
        String work_mode = spUtil.getStringValue("work_mode");

        if (!StringUtils.isEmpty(work_mode) && !"1".equals(work_mode)) {
            if ("2".equals(work_mode)) {
                type = 1;
            }
        } else {
            type = 0;
        }

        mBottomBar = findViewById(R.id.bottomBar);

        // The second tab's icon and label follow the mode and can be swapped later by Event.
        BottomBarTab item2;
        if(type == 0){
            item2 = new BottomBarTab(this, R.mipmap.jijiban_hover, R.mipmap.jijiaban, getString(R.string.record_jiaban));
        }else{
            item2 = new BottomBarTab(this, R.mipmap.parttime_hover, R.mipmap.parttime, getString(R.string.xiaoshigong));
        }

        mBottomBar.addItem(new BottomBarTab(this, R.mipmap.income_hover, R.mipmap.income, getString(R.string.find_money)))
                .addItem(item2)
                .addItem(new BottomBarTab(this, R.mipmap.me_hover, R.mipmap.me, getString(R.string.mine)));
        // This selection mirrors the one in initFragments, so the highlighted tab and the shown
        // fragment agree.
        mBottomBar.setCurrentItem(TextUtils.equals("2", notificationType) ? SECOND : FIRST);

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // The first two tabs use light status-bar text. The third uses dark text, with
                // 0.2f passed as the second argument.
                if(position==FIRST || position==SECOND){
                    ImmersionBar.with(activity).statusBarDarkFont(false).init();
                }else {
                    ImmersionBar.with(activity).statusBarDarkFont(true,.2f).init();
                }
                // The fragment at position is shown and the one at prePosition is hidden.
                showHideFragment(mFragments[position], mFragments[prePosition]);
                // Each tab reloads its data when selected. The casts depend on mFragments holding
                // HomeFragment, RebOverTimeFragment and PersonalCenterFragment at FIRST, SECOND
                // and THIRD.
                if (position == FIRST && mFragments[FIRST] != null) {
                    ((HomeFragment) mFragments[FIRST]).getAllYearWages("" + ((HomeFragment) mFragments[FIRST]).getYear());
                }
                if (position == SECOND && mFragments[SECOND] != null) {
                    ((RebOverTimeFragment) mFragments[SECOND]).getmonthHomeDisplay(getMode());
                }
                if (position == THIRD && mFragments[THIRD] != null) {
                    ((PersonalCenterFragment) mFragments[THIRD]).getUserData();
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }


    private void getVersion() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("appType", "2");
        new HttpBuilder(activity, "sVersion/selectVersion")
                .params(params)
                .isShowDialog(false)
                .tag(this)
                .callback(new ResultCallBack() {
                    @Override
                    public <T extends BaseBean> void Success(String url, final T object) {
                        final VersionBean versionBean = object.getData();
                        // The server's version code string is parsed as an int. The dialog appears
                        // only when it is strictly greater than the installed client version, so
                        // an equal code does nothing. A non-numeric code makes parseInt throw a
                        // NumberFormatException.
                        if (Integer.parseInt(versionBean.getVersionCode()) > MyApplication.getInstance().getClientVersion()) {
                            upDialog = new UpdateCustomDialog(activity, activity, versionBean);
                            upDialog.show();
                        }
                    }

                    // Request failures are ignored, and no dialog appears.
                    @Override
                    public void Error(int code, String message, String requestUrl, Object... params) {

                    }
                })
                .request(HttpBuilder.Method.GET, VersionBean.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //只要activity onDestory了，就会自动调用这个方法恢复
        ImmersionBar.with(this).destroy();
    }

    /**
     * Only types 0 and 1 change the mode and the second tab. Any other value leaves both as they
     * were, and the selected tab is not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ModifyTabIconEvent event) {

        if (event.type == 0) {
            type = event.type;
            BottomBarTab item2 = mBottomBar.getItemAt(SECOND);
            item2.changeIconAndText(R.mipmap.jijiban_hover, R.mipmap.jijiaban, getString(R.string.record_jiaban));
        } else if (event.type == 1) {
            type = event.type;
            BottomBarTab item2 = mBottomBar.getItemAt(SECOND);
            item2.changeIconAndText(R.mipmap.parttime_hover, R.mipmap.parttime, getString(R.string.xiaoshigong));
        }

    }

    /**
     * Carries no data; its type alone identifies the event.
     */
    public static class RefreshHeadEvent {
    }

    /**
     * Event reads the private type field directly, which works because this class is nested.
     */
    public static class ModifyTabIconEvent {
        private int type;

        public ModifyTabIconEvent(int type) {
            this.type = type;
        }
    }

    /**
     * Returns the mode last set by initView or Event.
     */
    @Override
    public int getMode() {
        return type;
    }


    @Override
    public void onBackPressedSupport() {
        // Two presses less than 2000 ms apart finish the activity. For example, a press at 10000
        // stores TOUCH_TIME, and a second at 11500 gives 1500 < 2000, which finishes. A second at
        // 12500 instead restarts the window.
        if (System.currentTimeMillis() - TOUCH_TIME < WAIT_TIME) {
            finish();
        } else {
            TOUCH_TIME = System.currentTimeMillis();
            ToastUtils.showShortText(activity, "再按一次程序退出");
        }
    }

}
