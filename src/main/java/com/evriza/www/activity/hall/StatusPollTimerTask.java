package com.evriza.www.activity.hall;

import java.util.TimerTask;

/**
 * 状态轮询任务
 */
final class StatusPollTimerTask extends TimerTask {
	private final MainActivity activity;

	StatusPollTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.upgradeShown) {
			activity.downloadHandler.sendEmptyMessage(1);
		}
	}
}
