package com.evriza.www.activity.start;

import android.os.Message;

import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.LoginResult;
import com.evriza.www.entity.UserInfo;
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
	 * Logs in with the registered mobile and password. On success it fills UserInfo and replaces
	 * the stored customer row on this worker thread before notifying saveHandler.
	 * UserInfo.password is not set here.
	 */
	@Override
	public final void run() {
		LoginResult userX = AccountApi.login(activity.mobile, activity.password,
				"", "");
		Message msg = activity.saveHandler.obtainMessage();
		if (userX != null) {
			if (userX.getSuccess() == 1) {
				UserInfo.account = userX.getAccount();
				UserInfo.ident = userX.getIdent();
				UserInfo.nick = userX.getNick();
				UserInfo.img = userX.getImg();
				UserInfo.ident = userX.getIdent();
				UserInfo.sex = userX.getSex();
				CustomerDao dao = new CustomerDao(activity.context);
				dao.deleteAllCustomerData();
				dao.insertCustomerData(UserInfo.account, UserInfo.password,
						UserInfo.ident, UserInfo.img, UserInfo.nick,
						System.currentTimeMillis(), UserInfo.sex, "");
			}
			msg.what = userX.getSuccess();
			msg.obj = userX.getEvent();
		} else {
			// A null result is reported as what 0.
			msg.what = 0;
		}
		msg.sendToTarget();
	}
	
}
