/*
 * Shows the user's real name and ID number as stored in the "sputil" preferences. Below them is a
 * tip line whose last four characters are coloured and clickable, and tapping them dials the phone
 * number from the string resources. Nothing is fetched from the network.
 */
package com.quavazo.checkpaytreasure.ui.independence;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.feichang.base.tools.PhoneUtil;
import com.feichang.base.tools.SpUtil;
import com.feichang.base.widget.TitleBar;
import com.gyf.barlibrary.ImmersionBar;
import com.quavazo.checkpaytreasure.R;
import com.quavazo.checkpaytreasure.base.BaseActivity;

/**
 * @explain 实名信息
 */
public class RealNameInfoActivity extends BaseActivity {
    @BindView(R.id.top_view)
    View view;

    @BindView(R.id.tv_real_name)
    TextView tv_real_name;

    @BindView(R.id.tv_id_card)
    TextView tv_id_card;

    @BindView(R.id.tv_info_tip)
    TextView tv_info_tip;

    private SpUtil spUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_info);
        spUtil = new SpUtil(this, "sputil");
        ImmersionBar.with(activity).statusBarView(view).statusBarDarkFont(true, 0.2f).init();
        new TitleBar(activity).back();
        initUI();
    }

    private void initUI() {
        // Values come from the "real_name" and "num_id" preference keys.
        tv_real_name.setText(spUtil.getStringValue("real_name"));
        tv_id_card.setText(spUtil.getStringValue("num_id"));
        SpannableStringBuilder style = new SpannableStringBuilder();
        //设置文字
        style.append("身份证信息认证有误？请联系客服");
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PhoneUtil.call(activity, getString(R.string.phone));
            }
        };
        // The appended tip is 15 characters long, so the range 11 to 15 covers indices 11 through
        // 14, the last four characters; exclusive flags stop the span from growing over text
        // inserted at either edge.
        style.setSpan(clickableSpan, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_info_tip.setText(style);

        //设置部分文字颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_7051FF));
        // The colour uses the same range as the click span, so the clickable text is also the
        // coloured text.
        style.setSpan(foregroundColorSpan, 11, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //配置给TextView
        tv_info_tip.setMovementMethod(LinkMovementMethod.getInstance());
        // Set again after both spans and the movement method are in place; LinkMovementMethod is
        // what lets a TextView pass touches to ClickableSpan.
        tv_info_tip.setText(style);
    }
}
