/*
 * Once start() is called, runs for 60 seconds and ticks each second. It keeps the TextView
 * unclickable while showing the remaining seconds, and restores the text and clickability on
 * finish.
 */
package com.zenlelin.library.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * MyCountDownTimer 的描述：获取验证码按钮的 60 秒倒计时，计时中按钮不可点。
 */
public class MyCountDownTimer extends CountDownTimer {

    private final TextView view;

    public MyCountDownTimer(TextView view) {
        super(60 * 1000, 1000);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setClickable(false);
        // Whole seconds, truncated: 59400 ms left shows 59.
        view.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        view.setClickable(true);
        view.setText("获取验证码");
    }
}
