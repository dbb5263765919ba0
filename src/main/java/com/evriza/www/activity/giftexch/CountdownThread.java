/*
 * A background loop that lowers activity.remainingSeconds once a second and posts onCountdownTick
 * to mainHandler. It stops when countdownRunning clears or the count reaches zero.
 */
package com.evriza.www.activity.giftexch;

// 秒杀倒计时：每秒减一，界面在主线程更新
final class CountdownThread extends Thread {
	final GiftPanicBuyingActivity activity;
	private final Runnable tick;

	CountdownThread(GiftPanicBuyingActivity activity) {
		this.activity = activity;
		this.tick = new Runnable() {
			@Override
			public void run() {
				CountdownThread.this.activity.onCountdownTick();
			}
		};
	}

	@Override
	public void run() {
		while (activity.countdownRunning && activity.remainingSeconds > 0) {
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
			// Rechecked after the sleep, so a countdown stopped in the meantime (for example by
			// onDestroy) neither ticks nor posts again.
			if (!activity.countdownRunning) {
				return;
			}
			activity.remainingSeconds--;
			// The posted runnable reads remainingSeconds when it runs, not when it is posted.
			// Starting from 2, the thread posts at 1 and then at 0, and the tick at 0 turns the
			// button into the buy button.
			activity.mainHandler.post(tick);
		}
	}
}
