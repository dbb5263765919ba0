/*
 * Runs on a Timer thread and, unless upgradeShown is set, sends message 1 to upgradeCheckHandler
 * so the check runs on that handler's thread.
 */
package com.evriza.www.activity.hall;

import java.util.TimerTask;

/**
 * 启动检查任务
 */
final class StartupCheckTimerTask extends TimerTask {
	private final MainActivity activity;

	StartupCheckTimerTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (!activity.upgradeShown) {
			activity.upgradeCheckHandler.sendEmptyMessage(1);
		}
	}
}
