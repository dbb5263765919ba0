/*
 * Runs the same countdown on the resend button as FindPwdTwoCountDownTimer: 100 seconds with a
 * one-second tick. It reaches the activity through the FindPwdTwoHandler that creates it.
 */
package com.evriza.www.activity.start;

import android.os.CountDownTimer;

final class FindPwdTwoResendTimer extends CountDownTimer {
    /**
     * Used only to reach parent.findPwdTwoActivity.
     */
    final FindPwdTwoHandler parent;
        
        FindPwdTwoResendTimer(FindPwdTwoHandler findpwdtwohandler) {
            super(100000L, 1000L);
            this.parent = findpwdtwohandler;
        }

        public final void onFinish() {
        	parent.findPwdTwoActivity.resendButton.setText("\u83B7\u53D6\u9A8C\u8BC1\u7801");
        	parent.findPwdTwoActivity.resendButton.setEnabled(true);
            parent.findPwdTwoActivity.resendButton.setOnClickListener(parent.findPwdTwoActivity.clickListener);
        }

        public final void onTick(long millisUntilFinished) {
        	// The seconds shown are the remaining millis divided by 1000 and truncated.
        	parent.findPwdTwoActivity.resendButton.setText((new StringBuilder("(")).append(millisUntilFinished / 1000L).append(")\u91CD\u65B0\u83B7\u53D6").toString());
        }
    }
