/*
 * Counts down 100 seconds ((9+1)*10*1000 ms, in 1-second ticks) on the activity's countdown
 * button, then restores its label, enables it and reattaches the activity's click listener.
 */
package com.evriza.www.activity.start;

import android.os.CountDownTimer;

final class CodeCountDownTimer extends CountDownTimer {
	final RegisterTwoActivity activity;
	CodeCountDownTimer(RegisterTwoActivity activity){
		super((9+1)* 10 *1000, 1000);
		this.activity = activity;
	}
	@Override
	public final void onFinish() {
		activity.countdownButton.setText("获取验证码");
		activity.countdownButton.setEnabled(true);
		activity.countdownButton.setOnClickListener(activity.clickListener);
	}

	@Override
	public final void onTick(long second) {
		// The argument is the milliseconds left, so 45300 shows 45.
		activity.countdownButton.setText("(" + second / 1000 + ")秒重新获取");
	}
}
