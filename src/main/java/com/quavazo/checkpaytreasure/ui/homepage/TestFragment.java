/*
 * A screen with two buttons that post ModifyTabIconEvent on the default EventBus: 0 for btn_jjb
 * and 1 for btn_xsg. HomePageActivity's Event handler receives this and switches its mode and
 * second-tab icon. Views are bound in onCreateView and released in onDestroy through the stored
 * Unbinder.
 */
package com.quavazo.checkpaytreasure.ui.homepage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quavazo.checkpaytreasure.R;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class TestFragment  extends SupportFragment {

    /**
     * Assigned in onCreateView and unbound in onDestroy.
     */
    Unbinder unbinder;
    public static TestFragment newInstance() {
        Bundle args = new Bundle();

        TestFragment fragment = new TestFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.btn_jjb)
    Button btn_jjb;
    @BindView(R.id.btn_xsg)
    Button btn_xsg;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_test, container, false);
         unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.btn_jjb, R.id.btn_xsg})
    public void onViewClicked(View view) {
        // The view id decides the event's type, which Event in HomePageActivity reads as the work
        // mode.
        switch (view.getId()) {
            case R.id.btn_jjb:
                EventBus.getDefault().post(new HomePageActivity.ModifyTabIconEvent(0));
                break;
            case R.id.btn_xsg:
                EventBus.getDefault().post(new HomePageActivity.ModifyTabIconEvent(1));
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the button fields and removes the click listeners set up at bind time.
        unbinder.unbind();
    }
}
