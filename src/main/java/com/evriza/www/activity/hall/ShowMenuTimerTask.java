package com.evriza.www.activity.hall;

import java.util.TimerTask;

final class ShowMenuTimerTask extends TimerTask {
	private final MainActivity activity;

	ShowMenuTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		MainActivity.refreshStatus(activity);
	}
}
