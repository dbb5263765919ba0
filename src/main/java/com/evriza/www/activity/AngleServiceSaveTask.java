/*
 * Saves the chosen angel services on a worker thread. It sends the current user number and the
 * space-joined names to the server, then posts the outcome to the activity's resultHandler.
 */
package com.evriza.www.activity;

import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.MeterApi;

// 保存天使服务
final class AngleServiceSaveTask implements Runnable {

	final AngleSeviceActivity activity;

	AngleServiceSaveTask(AngleSeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ActionResult result = MeterApi.updateAngleServiceReq(AppConfig.userNum, activity.selectedNames);
		Message message = activity.resultHandler.obtainMessage();
		if (result != null) {
			// what carries the server's success code and obj carries its event text.
			message.what = result.getSuccess();
			message.obj = result.getEvent();
		} else {
			// A null reply is reported as what 0 with no obj.
			message.what = 0;
		}
		message.sendToTarget();
	}
}
