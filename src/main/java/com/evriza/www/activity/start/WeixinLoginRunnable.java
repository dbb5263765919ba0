/*
 * Logs in with the WeChat unionid, using an empty account and password and type "2". It keeps the
 * reply in activity.loginResult and posts the reply's success flag and event text to loginHandler;
 * a null reply posts 0.
 */
package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.AccountApi;

/**
 * 使用微信unionid登录的线程
 * 
 * 
 */
final class WeixinLoginRunnable implements Runnable{
	final WeixinCompleteMsgActivity activity;
	WeixinLoginRunnable(WeixinCompleteMsgActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.loginResult = AccountApi.login("", "",activity. wxUser.getUnionid(), "2");
		Message msg = activity.loginHandler.obtainMessage();
		
		if (activity.loginResult != null) {
			// The global session fields change only when success is 1; the message is sent either
			// way.
			if (activity.loginResult.getSuccess() == 1) {
				// 保存数据
				AppConfig.userNum = activity.loginResult.getAccount();
				AppConfig.userToken = activity.loginResult.getIdent();
				AppConfig.nickname = activity.loginResult.getNick();
				AppConfig.avatar = activity.loginResult.getImg();
				AppConfig.userSex = activity.loginResult.getSex();
				AppConfig.balance = activity.loginResult.getScore();
				// unionid comes from wxUser, not from the login reply.
				AppConfig.unionid = activity.wxUser.getUnionid();
			}
			msg.what = activity.loginResult.getSuccess();
			msg.obj = activity.loginResult.getEvent();
		} else {
			msg.what = 0;
		}
		msg.sendToTarget();
	}
}
