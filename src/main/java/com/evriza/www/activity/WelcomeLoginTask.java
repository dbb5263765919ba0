/*
 * Logs in again with stored credentials at startup and routes the user. Success opens MainActivity
 * and stores the balance. A refused login clears stored data and the token, then opens
 * LoginActivity. No reply at all starts CheckLoginService and still opens MainActivity.
 */
package com.evriza.www.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.activity.start.LoginActivity;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.LoginResponse;
import com.evriza.www.request.AccountApi;
import com.evriza.www.service.CheckLoginService;
import com.evriza.www.util.ToastUtil;

final class WelcomeLoginTask extends AsyncTask{

	final WelcomeActivity activity;
	WelcomeLoginTask(final WelcomeActivity outer){
		activity = outer;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		LoginResponse response=null;
		// An empty unionid means a login with user number and password; otherwise only the unionid
		// is sent, with type "2".
		if (TextUtils.isEmpty(AppConfig.unionid)) {
			// 常规登录
			response = AccountApi.login(AppConfig.userNum, AppConfig.password, "", "");
		} else {
			response = AccountApi.login("", "", AppConfig.unionid, "2");
		}
		return response==null ? null:response;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		LoginResponse response=(LoginResponse)result;
		super.onPostExecute(response);
		if(response!=null){
			Intent intent = new Intent();
			if (response.getSuccess()==1){
				intent.setClass(activity.context, com.evriza.www.activity.hall.MainActivity.class);
				AppConfig.balance = response.getScore();
			}else {
				// Stored data and the token are cleared before the server's reason, or a default
				// text, is shown with a prompt to log in again.
				activity.customerDao.deleteAllCustomerData();
				AppConfig.userToken = "";
				if(!TextUtils.isEmpty(response.getEvent()))
					ToastUtil.showToast(activity.context, response.getEvent()+",请重新登录");
				else
					ToastUtil.showToast(activity.context, "登录失败,请重新登录");
				intent.setClass(activity.context, LoginActivity.class);
			} 
			activity.startActivity(intent);
			activity.finish();
		}else{
			// With no reply the local login is kept, and this branch uses the activity's own
			// intent instead of a new one.
			Intent intent = new Intent(activity.context, CheckLoginService.class);
			activity.context.startService(intent);
			activity.intent.setClass(activity.context, com.evriza.www.activity.hall.MainActivity.class);
			activity.startActivity(activity.intent);
		    activity.finish();
		}
	}

}
