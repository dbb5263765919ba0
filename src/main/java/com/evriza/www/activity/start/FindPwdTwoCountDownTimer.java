/*
 * Shows a 100-second resend countdown on the second recovery screen's resend button, ticking every
 * second.
 */
package com.evriza.www.activity.start;

import android.os.CountDownTimer;

final class FindPwdTwoCountDownTimer extends CountDownTimer {

    final FindPwdTwoActivity findPwdTwoActivity;

    FindPwdTwoCountDownTimer(FindPwdTwoActivity findpwdtwoactivity) {
        super(100000L, 1000L);
        this.findPwdTwoActivity = findpwdtwoactivity;
    }

        public final void onFinish() {
        	findPwdTwoActivity.resendButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
        	findPwdTwoActivity.resendButton.setEnabled(true);
            // When the wait ends, clickListener is attached again, the button is enabled and its
            // label restored.
            findPwdTwoActivity.resendButton.setOnClickListener(findPwdTwoActivity.clickListener);
        }

        public final void onTick(long millisUntilFinished) {
        	// The count is the remaining millis divided by 1000 and truncated, so 42900 ms shows
        	// (42) before the label.
        	findPwdTwoActivity.resendButton.setText((new StringBuilder("(")).append(millisUntilFinished / 1000L).append(")\u91CD\u65B0\u83B7\u53D6").toString());
        }
    }
