/*
 * Runs a resend-verification-code countdown on one TextView. While it ticks, the view is
 * unclickable, uses the pressed background and shows the remaining seconds from
 * zm_register_verify_code_counter with part of the text in red. onFinish restores the resend text,
 * clickability and the normal background. The countdown begins only when the caller invokes
 * start().
 */
package com.fenratia.zhumu.util;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.fenratia.zhumu.R;

import java.util.Locale;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView textView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        textView.setClickable(false);
        // Integer division truncates, so 59,600 ms left shows 59.
        String counterText = textView.getContext().getString(R.string.zm_register_verify_code_counter, (millisUntilFinished / 1000));
        textView.setText(counterText);
        textView.setBackgroundResource(R.drawable.bg_identify_code_press);
        // 给秒数字段特殊设置颜色等
        SpannableString ss = new SpannableString(textView.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        // The red range is indexes 0 and 1 in Chinese locales. Otherwise it is the two characters
        // before the last one; for example, a 20-character text colors indexes 17 and 18.
        if (isChineseLocale(textView.getContext())) {
            ss.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(foregroundColorSpan, counterText.length() -3, counterText.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }
    /**
     * Checks only the language code of the resources' configuration locale, so zh with any region
     * counts as Chinese.
     */
    public static boolean isChineseLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language.endsWith("zh");
    }

    @Override
    public void onFinish() {
        textView.setText(textView.getContext().getString(R.string.zm_register_resend_verify_code));
        textView.setClickable(true);
        textView.setBackgroundResource(R.drawable.bg_identify_code_normal);
    }

}
