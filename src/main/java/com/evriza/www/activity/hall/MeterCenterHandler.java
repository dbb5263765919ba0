/*
 * On message what 1, copies the newly fetched cachedUserInfo into userInfo and redraws the user
 * views. Every other code leaves userInfo as it is.
 */
package com.evriza.www.activity.hall;

import android.os.Handler;
import android.os.Message;

final class MeterCenterHandler extends Handler {
	private final MainActivity activity;

	MeterCenterHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.userInfo = activity.cachedUserInfo;
			activity.refreshUserViews();
			break;
		default:
			break;
		}
	}
}
