/*
 * Counts down 70 seconds (70000 ms, in 1-second ticks) on the countdown button of the handler's
 * activity, then restores its label, enables it and reattaches the activity's click listener.
 */
package com.evriza.www.activity.start;

import android.os.CountDownTimer;

/**
 * 重获验证码计时器
 * 
 * 
 */
final class ResendCodeTimer extends CountDownTimer {
	final RegisterTwoHandler parentHandler;
	
	ResendCodeTimer(RegisterTwoHandler handler) {
		super(70000, 1000);
		this.parentHandler = handler;
	}

	@Override
	public final void onFinish() {
		parentHandler.activity.countdownButton.setText("获取验证码");
		parentHandler.activity.countdownButton.setEnabled(true);
		parentHandler.activity.countdownButton.setOnClickListener(parentHandler.activity.clickListener);
	}

	@Override
	public final void onTick(long second) {
		// The argument is the milliseconds left, so 12400 shows 12.
		parentHandler.activity.countdownButton.setText("(" + second / 1000 + ")重新获取");
	}

};
