package com.evriza.www.person.activity;

import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.MeterApi;

/**
 * Sends the phone and the verification code; PersonBindNumberTwoHandler gets what = success (0
 * when there is no reply) and obj = the event text.
 */
final class PersonBindNumberRunnable implements Runnable {
	final PersonBindNumberTwoActivity activity;
	private final String tel;
	private final String code;

	PersonBindNumberRunnable(PersonBindNumberTwoActivity personBindNumberTwoActivity, String tel, String code) {
		this.activity = personBindNumberTwoActivity;
		this.tel = tel;
		this.code = code;
	}

	public final void run() {
		ActionResult result = MeterApi.reqMeterCenterBindPhone(tel, code);
		Message msg = activity.handler.obtainMessage();
		if (result != null) {
			msg.what = result.getSuccess();
			msg.obj = result.getEvent();
		} else
			msg.what = 0;
		msg.sendToTarget();
	}
}
