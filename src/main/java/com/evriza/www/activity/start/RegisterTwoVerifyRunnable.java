/*
 * Validates the code typed in codeEdit for activity.phone. On a reply it saves attach as
 * activity.token and the ident as the global userToken, then posts the success flag and event
 * text; a null reply posts 0.
 */
package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.constants.AppConfig;
import com.evriza.www.entity.ValidateCodeResult;
import com.evriza.www.request.AccountApi;

final class RegisterTwoVerifyRunnable implements Runnable{
	final RegisterTwoActivity activity;
	RegisterTwoVerifyRunnable(RegisterTwoActivity activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		ValidateCodeResult result = AccountApi.regValidateMsg(
				activity.phone,
				AppConfig.sessionKey,
				activity.attach = activity.codeEdit.getText().toString());
		Message msg = activity.handler.obtainMessage();
		if(result!=null){
			activity.token = result.getAttach();
			msg.what = result.getSuccess();
			msg.obj = result.getEvent();
			com.evriza.www.entity.AppConfig.userToken = result.getIdent();
		}else{
			msg.what = 0;
		}
		msg.sendToTarget();
	}
}
