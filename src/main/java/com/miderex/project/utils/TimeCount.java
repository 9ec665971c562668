/*
 * A countdown that turns a TextView into a disabled timer label and re-enables it with a retry
 * text when time runs out.
 */
package com.miderex.project.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {

    private TextView textView;
    private String afterStr, againStr;


    public TimeCount(long millisInFuture, long countDownInterval,
                     TextView textView, String afterStr, String againStr) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.afterStr = afterStr;
        this.againStr = againStr;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The view stays unclickable on every tick, so it cannot be pressed again while the count
        // runs.
        textView.setClickable(false);
        // Integer division drops the fraction, so 59,500 ms left shows "59" followed by afterStr.
        textView.setText(millisUntilFinished / 1000 + afterStr);
    }

    @Override
    public void onFinish() {
        textView.setClickable(true);
        textView.setText(againStr);
    }

}
