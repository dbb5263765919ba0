/*
 * Requests an SMS code for activity.phone and saves the reply's attach as activity.sessionId. It
 * then posts 2 + success to the activity's handler with the event text as obj; a null reply posts
 * 0.
 */
package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.constants.AppConfig;
import com.evriza.www.entity.PhoneSendResult;
import com.evriza.www.request.AccountApi;

final class RegisterTwoSendCodeRunnable implements Runnable{
	final RegisterTwoActivity activity;
	RegisterTwoSendCodeRunnable(RegisterTwoActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		PhoneSendResult result = AccountApi.regSendPhone(
				activity.phone,
				AppConfig.sessionKey,  AppConfig.authToken == null || "".equals(AppConfig.authToken)? AppConfig.sessionKey: AppConfig.authToken,
				AppConfig.serviceId);
		Message msg = activity.handler.obtainMessage();
		if(result!=null){
			activity.sessionId = result.getAttach();
			// A success of 1 becomes 3 and a success of 0 becomes 2.
			msg.what = 2 + result.getSuccess();
			msg.obj = result.getEvent();
		}else{
			msg.what = 0;
		}
		msg.sendToTarget();
	}
}
