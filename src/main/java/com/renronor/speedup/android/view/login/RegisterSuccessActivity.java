/*
 * Shows a countdown after registration and then opens MainNewActivity. tickRunnable runs once a
 * second on handler, lowering secondsLeft and updating tvTimer. Once the count is below 1, it
 * sends a message, and handleMessage then navigates and finishes. The back key and the button send
 * the same message at once.
 */
package com.renronor.speedup.android.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import app.base.BaseActivity;

import com.renronor.speedup.android.R;
import com.renronor.speedup.android.view.home.MainNewActivity;

public class RegisterSuccessActivity extends BaseActivity {
    public TextView tvTimer;
    public TextView tvButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTimer.setText(secondsLeft + "");
        // Starting at 3, the timer shows 3, then 2, 1 and 0 a second apart. The fourth tick, about
        // four seconds in, triggers the navigation.
        handler.postDelayed(tickRunnable, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops pending ticks so none run after the screen is gone.
        handler.removeCallbacks(tickRunnable);
    }

    public int secondsLeft = 3;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cancels a queued tick so that an early back press or button tap does not keep
            // counting after navigation starts.
            handler.removeCallbacks(tickRunnable);
            startActivity(new Intent(RegisterSuccessActivity.this, MainNewActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    };
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft < 1){
                handler.sendEmptyMessage(1);
            }else{
                secondsLeft--;

                tvTimer.setText(secondsLeft + "");
                handler.postDelayed(tickRunnable, 1000);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @Override
    public void onBackPressed() {
        handler.sendEmptyMessage(1);
    }

    public void onViewClicked() {
        handler.sendEmptyMessage(1);
    }
}
