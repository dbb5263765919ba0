/*
 * Sends a do-not-disturb request of the given type and posts the result to statusHandler with arg1
 * 1.
 */
package com.evriza.www.activity.hall;

import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.MeterApi;

/**
 * 请求将状态设为免打扰中的任务
 */
final class DisturbRequestRunnable implements Runnable {
	private final MainActivity activity;
	private final int disturbType;

	DisturbRequestRunnable(MainActivity activity, int disturbType) {
		this.activity = activity;
		this.disturbType = disturbType;
	}

	@SuppressWarnings("boxing")
	@Override
	public final void run() {
		ActionResult result = MeterApi.reqDisturb(disturbType);
		Message message = activity.statusHandler.obtainMessage();
		if (result != null) {
			// This value is not shifted, so a success code of 1 reaches StatusMessageHandler's
			// case 1. A code of 0 or a null reply goes to its default branch.
			message.what = result.getSuccess();
			message.obj = result.getEvent();
		} else {
			message.what = 0;
		}
		message.arg1 = 1;
		message.sendToTarget();
	}
}
