/*
 * Drives a TextView as a countdown button: after start, each tick makes it unclickable with a grey
 * background and shows the remaining seconds, and onFinish restores the prompt text, clickability
 * and primary color.
 */
package com.brilelin.ecard.widget;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.widget.TextView;

import com.brilelin.ecard.R;

/**
 * 修改和继承CountDownTimer，计时完毕前，txtView显示为不可点击后的表示，并显示倒计时
 */
public class TimeButton extends CountDownTimer {

    TextView textview;

    public TimeButton(TextView textView, long millisInFuture,
                      long countDownInterval) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长和计时的时间间隔
        this.textview = textView;
    }

    @Override
    /**
     * 计时完毕时触发
     */
    public void onFinish() {
        // A null TextView turns both callbacks into no-ops.
        if (textview == null)
            return;
        textview.setText("获取验证码");
        // 设置为可点击状态
        textview.setClickable(true);
        textview.setBackgroundResource(R.color.colorPrimary);
    }

    @Override
    /**
     * 计时过程显示
     */
    public void onTick(long millisUntilFinished) {
        if (textview == null)
            return;
        textview.setClickable(false);
        // Integer division drops the fraction: 59500 ms left shows "59s".
        textview.setText(millisUntilFinished / 1000 + "s");
        textview.setBackgroundResource(R.color.text_color_A2A2A2);
        SpannableString spannableString = new SpannableString(textview.getText()
                .toString());
        textview.setText(spannableString);
    }

}
