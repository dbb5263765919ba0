/*
 * Waits one second, sends a discharge request of type 0, and posts the result to dischargeHandler
 * with what shifted by 2 and arg1 set to 2.
 */
package com.evriza.www.activity.hall;

import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.MeterApi;

/**
 * 放电请求任务
 */
final class DischargeShakeRunnable implements Runnable {

	private final ShakeAniActivity activity;

	DischargeShakeRunnable(ShakeAniActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("boxing")
	@Override
	public final void run() {
		try {
			// 新线程休眠1000毫秒
			Thread.sleep(1000);
			ActionResult result = MeterApi.reqDischarge(0);
			Message message = activity.dischargeHandler.obtainMessage();
			if (result != null) {
				// A success code of 1 becomes what 3, the value ShakeResultHandler treats as
				// discharge success.
				message.what = result.getSuccess() + 2;
				message.obj = result.getEvent();
			} else {
				message.what = 0;
			}
			message.arg1 = 2;
			message.sendToTarget();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
