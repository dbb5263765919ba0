/*
 * Counts down the resend wait on the password-recovery screen's send-code button, once per second
 * for 100 seconds.
 */
package com.evriza.www.activity.start;

import android.os.CountDownTimer;

import com.evriza.www.R;

final class FindPwdCountDownTimer extends CountDownTimer {

    final FindPwdActivity findPwdActivity;

    FindPwdCountDownTimer(FindPwdActivity findpwdactivity) {
        // 100000 ms in total, with one tick every 1000 ms.
        super(100000L, 1000L);
        this.findPwdActivity = findpwdactivity;
    }

        public final void onFinish() {
        	findPwdActivity.sendCodeButton.setTextColor(findPwdActivity.getResources().getColor(R.color.white));
        	findPwdActivity.sendCodeButton.setText("\u53D1\u9001\u9A8C\u8BC1\u7801");
        	// Restores the white colour and the label, and re-enables the button that was disabled
        	// when the code was sent.
        	findPwdActivity.sendCodeButton.setEnabled(true);
        }

        public final void onTick(long millisUntilFinished) {
        	findPwdActivity.sendCodeButton.setTextColor(findPwdActivity.getResources().getColor(R.color.codegray));
        	// The seconds shown are the remaining millis divided by 1000 and truncated, so 99500
        	// ms shows 99.
        	findPwdActivity.sendCodeButton.setText((new StringBuilder("\u91CD\u65B0\u83B7\u53D6(")).append(millisUntilFinished / 1000L).append("\u79D2)").toString());
        }
    }
