package com.evriza.www.person.activity;

import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.MeterApi;

/**
 * Asks the server to send a verification code to the phone; PersonBindNumberHandler gets what =
 * success (0 when there is no reply) and obj = the event text.
 */
final class PhoneBindTask implements Runnable {
	final PersonBindNumberActivity activity;
	private final String phone;

	PhoneBindTask(PersonBindNumberActivity personBindNumberActivity, String phone) {
		this.activity = personBindNumberActivity;
		this.phone = phone;
	}

	public final void run() {
		ActionResult result = MeterApi.reqMeterCenterSendVerificationCode(phone);
		Message msg = activity.handler.obtainMessage();
		if (result != null) {
			msg.what = result.getSuccess();
			msg.obj = result.getEvent();
		} else
			msg.what = 0;
		msg.sendToTarget();
	}
}
