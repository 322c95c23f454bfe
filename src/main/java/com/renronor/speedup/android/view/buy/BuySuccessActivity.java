/*
 * Shows the result of a payment, chosen by the boolean "failed" intent extra, which defaults to
 * success. On failure it shows the fail icon and texts and waits for a button press. On success it
 * starts a five-second countdown that updates skipSeconds and then opens MainNewActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and actionType "0", the same screen both buttons open. onStop triggers
 * that finish early, and the back key is ignored.
 */
package com.renronor.speedup.android.view.buy;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.base.BaseActivity;
import app.base.util.AppLog;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.view.home.MainNewActivity;

/**
 * 支付成功或失败
 */
public class BuySuccessActivity extends BaseActivity {


    public ImageView successIcon;
    public TextView successTip;
    public TextView skipSeconds;
    public View successNext;
    public View successFail;
    public CountDownTimer countDownTimer;
    public boolean failed;
    /**
     * A format string with one number argument, loaded by BuySuccessActivity_ViewBinding; it must
     * be set before onCreate formats it.
     */
    public String register_skip_3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_success;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        failed = getIntent().getBooleanExtra("failed", false);
        // The confirm label sits inside the successNext layout, so it is looked up there instead
        // of being bound.
        TextView nextText = successNext.findViewById(R.id.bottom_text);
        AppLog.log("onCreate支付結果", "" + failed);
        if (failed) {
            successFail.setVisibility(View.VISIBLE);
            successIcon.setImageResource(R.mipmap.icon_payment_fail);
            successTip.setText(R.string.buy_failed);
            nextText.setText(R.string.buy_again);
            skipSeconds.setText(R.string.buy_failed_tip);
        } else {
            //success
            nextText.setText(R.string.buy_add_now);
            // Shows 3 until the timer's first tick replaces it with the live count.
            SpannableStringBuilder text = new SpannableStringBuilder(String.format(register_skip_3, 3));
            //设置字体颜色
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_title_back)), 0, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            skipSeconds.setText(text);
            startSkipCountdown();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            // onFinish is called by hand, so leaving the screen early still opens MainNewActivity.
            // cancel stops further ticks, and null (which onFinish also sets) prevents this from
            // running twice.
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buy_success_next:
                // After a failure this only closes the screen and returns to the screen that
                // opened it. After a success it goes home, as the countdown does.
                if (failed) {
                    finish();
                } else {
                    startActivity(new Intent(this, MainNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("actionType", "0"));
                    finish();
                }
                break;
            case R.id.buy_success_fail:
                startActivity(new Intent(this, MainNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("actionType", "0"));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    public final void startSkipCountdown() {
        // Five seconds in one-second steps. onTick shows whole seconds left by integer division,
        // so 3,990 ms left shows 3.
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipSeconds.setText(String.format(register_skip_3,millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Set to null before navigating, so onStop, reached as this activity finishes,
                // finds null and does not run onFinish again.
                countDownTimer = null;
                startActivity(new Intent(BuySuccessActivity.this, MainNewActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("actionType", "0"));
                finish();
            }
        }.start();
    }
}
