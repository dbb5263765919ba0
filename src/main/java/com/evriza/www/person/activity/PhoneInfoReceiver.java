/*
 * Keeps the settings screen's number label and its cached phoneInfo in step when a phone-change
 * broadcast arrives.
 */
package com.evriza.www.person.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shows the newly bound number that comes with PHONE_CHANGED_ACTION.
 */
final class PhoneInfoReceiver extends BroadcastReceiver {
	final PersonSetPhoneActivity activity;

	PhoneInfoReceiver(PersonSetPhoneActivity personSetPhoneActivity) {
		this.activity = personSetPhoneActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String tel = intent.getStringExtra("key_tel");
		// An empty or missing key_tel is ignored, so the label keeps the old number. Before
		// PhoneInfoTask has filled phoneInfo, only the label changes.
		if (!TextUtils.isEmpty(tel)) {
			activity.telText.setText(tel);
			if (activity.phoneInfo != null)
				activity.phoneInfo.setTel(tel);
		}
	}
}
