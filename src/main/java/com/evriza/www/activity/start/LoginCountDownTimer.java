/*
 * Runs the 100-second code-resend countdown on the WeChat login screen's get-code button.
 */
package com.evriza.www.activity.start;

import android.os.CountDownTimer;

import com.evriza.www.R;

final class LoginCountDownTimer extends CountDownTimer {
    final WeixinLoginActivity loginActivity;
        
        LoginCountDownTimer(WeixinLoginActivity weixin) {
            super(100000L, 1000L);
            this.loginActivity = weixin;
        }

        public final void onFinish() {
            // When the wait ends, the button gets its white colour and label back and is enabled
            // again. This undoes the disable applied when a code was sent.
            loginActivity.getCodeButton.setTextColor(loginActivity.getResources().getColor(R.color.white));
            loginActivity.getCodeButton.setText("\u53D1\u9001\u9A8C\u8BC1\u7801");
            loginActivity.getCodeButton.setEnabled(true);
        }

        public final void onTick(long millisUntilFinished) {
            // The text is grey while counting. The seconds shown are the remaining millis divided
            // by 1000 and truncated, so 63999 ms shows 63.
            loginActivity.getCodeButton.setTextColor(loginActivity.getResources().getColor(R.color.codegray));
            loginActivity.getCodeButton.setText((new StringBuilder("\u91CD\u65B0\u83B7\u53D6(")).append(millisUntilFinished / 1000L).append("\u79D2)").toString());
        }
    }
