/*
 * Runs on a Timer thread and clears the main activity's pending exit state through
 * MainActivity.clearExitPending.
 */
package com.evriza.www.activity.hall;

import java.util.TimerTask;

final class ExitTimerTask extends TimerTask {
	private final MainActivity activity;

	ExitTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.clearExitPending(activity);
	}
}
