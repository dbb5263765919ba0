/*
 * When the upgrade dialog is cancelled, finishes the main activity only if upgradeLevel is "1".
 * UpgradeResultHandler must have set upgradeLevel first, or equals throws.
 */
package com.evriza.www.activity.hall;

import android.content.DialogInterface;

/**
 * 取消键的监听器
 */
final class UpgradeCancelClickListener implements
		DialogInterface.OnClickListener {
	private final MainActivity activity;

	UpgradeCancelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (activity.upgradeLevel.equals("1")) {
			activity.finish();
		}
	}

}
