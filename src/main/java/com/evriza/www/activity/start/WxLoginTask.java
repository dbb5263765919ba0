/*
 * Runs on a worker thread and logs in using only the WeChat unionid with type "2". On success it
 * fills AppConfig, including balance and unionid, then reports the code and event text to
 * wxLoginHandler. Nothing is written to CustomerDao here.
 */
package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.entity.LoginResponse;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.AccountApi;

/**
 * 微信登录任务
 * @ClassName:WxLoginTask
 */
 final class WxLoginTask implements Runnable{
	 final RegisterFourActivity activity;
	 WxLoginTask(RegisterFourActivity loginActivity){
		 super();
		 this.activity=loginActivity;
	 }

	@Override
	public final void run() {
		LoginResponse userX = AccountApi.login("", "",
				activity.wxUser.getUnionid(), "2");
		Message msg = activity.wxLoginHandler.obtainMessage();
		if (userX != null) {
			// AppConfig is overwritten only on success. A null result reports what 0 to
			// wxLoginHandler.
			if (userX.getSuccess() == 1) {
				AppConfig.userNum = userX.getAccount();
				AppConfig.userToken = userX.getIdent();
				AppConfig.nickname = userX.getNick();
				AppConfig.avatar = userX.getImg();
				AppConfig.userSex = userX.getSex();
				// The balance comes from the response's score.
				AppConfig.balance = userX.getScore();
				// Taken from wxUser rather than from the response.
				AppConfig.unionid = activity.wxUser.getUnionid();
			}
			msg.what = userX.getSuccess();
			msg.obj = userX.getEvent();
		} else {
			msg.what = 0;
		}
		msg.sendToTarget();
	}
	 
 }
