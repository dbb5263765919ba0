/*
 * Runs on a worker thread and logs in with the mobile and password from registration. The server's
 * success code and event text go to loginHandler as what and obj.
 */
package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.LoginResponse;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.AccountApi;

/**
 * 登录信息保存任务
 * @ClassName:LoginTask
 */
 final class LoginTask implements Runnable{
	 
	 final RegisterFourActivity activity;
	 LoginTask(RegisterFourActivity loginActivity){
		 super();
		 this.activity=loginActivity;
	 }

	/**
	 * Logs in with the registered mobile and password. On success it fills AppConfig and replaces
	 * the stored customer row on this worker thread before notifying loginHandler.
	 */
	@Override
	public final void run() {
		// The two trailing arguments are empty. WxLoginTask puts the unionid and "2" there and
		// leaves mobile and password empty.
		LoginResponse userX = AccountApi.login(activity.mobile, activity.password,
				"", "");
		// obtainMessage binds the message to loginHandler, so sendToTarget delivers it on that
		// handler's thread.
		Message msg = activity.loginHandler.obtainMessage();
		if (userX != null) {
			if (userX.getSuccess() == 1) {
				AppConfig.userNum = userX.getAccount();
				AppConfig.password = activity.password;
				AppConfig.userToken = userX.getIdent();
				AppConfig.nickname = userX.getNick();
				AppConfig.avatar = userX.getImg();
				AppConfig.userToken = userX.getIdent();
				AppConfig.userSex = userX.getSex();
				CustomerDao dao = new CustomerDao(activity.context);
				dao.deleteAllCustomerData();
				dao.insertCustomerData(AppConfig.userNum, AppConfig.password,
						AppConfig.userToken, AppConfig.avatar, AppConfig.nickname,
						System.currentTimeMillis(), AppConfig.userSex, "");
			}
			// Failure codes are forwarded too, together with their event text.
			msg.what = userX.getSuccess();
			msg.obj = userX.getEvent();
		} else {
			// A null response becomes what 0 with no obj.
			msg.what = 0;
		}
		msg.sendToTarget();
	}
	
}
