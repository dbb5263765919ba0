package com.evriza.www.person.activity;

import android.os.Handler;
import android.os.Message;

final class PersonActivityHandler extends Handler {
	final PersonActivity activity;

	PersonActivityHandler(PersonActivity personActivity) {
		this.activity = personActivity;
	}

	public final void handleMessage(Message msg) {
		// what 1: RefreshTask loaded the user; what 2 (no user) leaves the page as it is.
		switch (msg.what) {
		case 1:
			activity.bindUserDetail();
			break;
		default:
			break;
		}
	}
}
