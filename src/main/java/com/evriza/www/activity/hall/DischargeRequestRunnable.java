/*
 * Sends a discharge request of the given type and posts the result to statusHandler with arg1 2.
 */
package com.evriza.www.activity.hall;

import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.MeterApi;

/**
 * 请求将状态设为放电中的任务
 */
final class DischargeRequestRunnable implements Runnable {
	private final MainActivity activity;
	private final int dischargeType;

	DischargeRequestRunnable(MainActivity activity, int dischargeType) {
		this.activity = activity;
		this.dischargeType = dischargeType;
	}

	@SuppressWarnings("boxing")
	@Override
	public final void run() {
		ActionResult result = MeterApi.reqDischarge(dischargeType);
		Message message = activity.statusHandler.obtainMessage();
		if (result != null) {
			// The shift by 2 keeps this result apart from disturb results. A success code of 1
			// arrives as what 3, StatusMessageHandler's discharge case, while 0 becomes 2 and
			// lands in its default branch.
			message.what = result.getSuccess() + 2;
			message.obj = result.getEvent();
		} else {
			message.what = 0;
		}
		message.arg1 = 2;
		message.sendToTarget();
	}
}
