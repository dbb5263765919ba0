/*
 * Runs on a worker thread. It reads the typed phone, sends it with the session values through
 * AccountApi.regSendPhone and keeps the returned attach value. It then reports success and event
 * text to the activity's handler.
 */
package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.constants.AppConfig;
import com.evriza.www.entity.PhoneSendResult;
import com.evriza.www.request.AccountApi;

/**
 * 发送电话任务
 * @ClassName:SendPhoneTask
 */
 final class SendPhoneTask implements Runnable {
	 
	 final RegisterOneActivity activity;
	 SendPhoneTask(RegisterOneActivity loginActivity){
		 super();
		 this.activity=loginActivity;
	 }

	@Override
	public final void run() {
		// Also stored on the activity, so later steps use the same number.
		activity.phone=activity.phoneEdit.getText().toString();
		String phone=activity.phone;
		String session = AppConfig.sessionKey;
		String imei = AppConfig.authToken;
		String sendId = AppConfig.serviceId;
		// If authToken is null or empty, sessionKey is sent in its place.
		if(imei == null || "".equals(imei)){
			imei = session;
			}
		PhoneSendResult phoneSendResult=AccountApi.regSendPhone(phone,
				session, imei, sendId);
		//填充消息
		Message msg=activity.handler.obtainMessage();
		if (phoneSendResult != null) {
			// Set before the message is sent, so the handler can read attach.
			activity.attach = phoneSendResult.getAttach();
			msg.what = phoneSendResult.getSuccess();
			msg.obj=phoneSendResult.getEvent();
		} else {
			msg.what = 0;
		}
		msg.sendToTarget();
	}

}
