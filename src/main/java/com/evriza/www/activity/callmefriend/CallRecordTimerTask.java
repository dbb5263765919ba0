package com.evriza.www.activity.callmefriend;

/**
 * One tick of the call-status timer: polls once and queues the next tick, until stopTimer removes
 * it.
 */
final class CallRecordTimerTask implements Runnable {
	final DetailCallActivity activity;

	CallRecordTimerTask(DetailCallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadRecords();
		activity.startTimer();
	}
}
