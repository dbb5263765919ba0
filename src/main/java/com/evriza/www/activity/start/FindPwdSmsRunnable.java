/*
 * Requests an SMS code for the number typed in phoneEdit and posts the outcome to the activity's
 * handler, with the success flag as what and the event text as obj; a null reply posts 0.
 */
package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.constants.AppConfig;
import com.evriza.www.entity.PhoneSendResult;
import com.evriza.www.request.ThirdPartyLoginApi;

final class FindPwdSmsRunnable implements Runnable{
	final FindPwdActivity activity;
	FindPwdSmsRunnable(FindPwdActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		// An auth token that is null or empty falls back to the session key for that argument.
		PhoneSendResult result = ThirdPartyLoginApi.regSendPhone(activity.phoneEdit.getText().toString(),
				AppConfig.sessionKey, AppConfig.authToken == null || "".equals(AppConfig.authToken)? AppConfig.sessionKey: AppConfig.authToken,AppConfig.serviceId);
		Message msg = activity.handler.obtainMessage();
		if (result != null) {
			msg.what = result.getSuccess();
			msg.obj = result.getEvent();
		} else {
			msg.what = 0;
		}
		msg.sendToTarget();
	}
}
