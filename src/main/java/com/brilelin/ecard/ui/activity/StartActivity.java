/*
 * Shows a start screen for two seconds and then replaces itself with MainActivity. A
 * CountDownTimer drives the delay. The timer is cancelled when the screen stops and restarted from
 * the full two seconds when it returns. MainActivity therefore opens only after two uninterrupted
 * seconds in the foreground.
 */
package com.brilelin.ecard.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.WindowManager;

import com.brilelin.ecard.R;
import com.brilelin.ecard.base.BaseActivity;

public class StartActivity extends BaseActivity {
    /**
     * Created in initView; onRestart calls start on it without a null check.
     */
    private   CustomerTimer timer;
    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 2000 ms in total with a tick every 1000 ms; the ticks do nothing, and only onFinish
        // acts.
        timer = new CustomerTimer(2000, 1000);
        timer.start();
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen before the count ends cancels it; onRestart counts the full time
        // again when the user comes back.
        if (timer!=null){
            timer.cancel();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        timer.start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_start;
    }

    @Override
    public boolean isUserEventBus() {
        return false;
    }

    class CustomerTimer extends CountDownTimer {

        public CustomerTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // finish runs before startActivity, so this screen leaves the back stack and Back in
            // MainActivity does not return to it.
            finish();
            startActivity(new Intent(StartActivity.this, MainActivity.class));
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
}
