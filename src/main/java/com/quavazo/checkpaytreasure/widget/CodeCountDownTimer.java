package com.quavazo.checkpaytreasure.widget;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.quavazo.checkpaytreasure.R;

/**
 * A 60-second countdown ticking each second on a 获取验证码 button. Integer division drops the
 * remainder, so 59 500 ms left shows "59S". Each tick keeps the button disabled until onFinish
 * restores it.
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final TextView tv_getCode;

    public CodeCountDownTimer(TextView tv_getCode) {
        super(60000, 1000);
        this.tv_getCode = tv_getCode;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        tv_getCode.setEnabled(false);
        tv_getCode.setTextColor(ContextCompat.getColor(tv_getCode.getContext(), R.color.color_bfbfbf));
        tv_getCode.setText(millisUntilFinished / 1000 + "S");
    }

    @Override
    public void onFinish() {
        tv_getCode.setEnabled(true);
        tv_getCode.setTextColor(ContextCompat.getColor(tv_getCode.getContext(), R.color.color_633DFE));
        tv_getCode.setText("获取验证码");
    }
}
