/*
 * On what 1 it closes the crop dialog, replaces the stored customer row with the AppConfig values
 * and opens MainActivity with the token as "ident". Any other code only closes the dialog. The row
 * keeps an empty password and stores AppConfig.unionid in the last field.
 */
package com.evriza.www.activity.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.DialogUtil;

/**
 * 登录成功处理器
 * @ClassName:LoginSuccessHandler
 */
 final class LoginSuccessHandler extends Handler {
	 
	 final RegisterFourActivity activity;
	 LoginSuccessHandler(RegisterFourActivity loginActivity) {
		 super();
		 this.activity=loginActivity;
	}
	@Override
	public final void handleMessage(Message msg) {
		DialogUtil.cancelDialog(activity.cropDialog);
		if (msg.what == 1) {
			CustomerDao dao = new CustomerDao(activity.context);
			Intent intent = new Intent();
			dao.deleteAllCustomerData();
			// The password is saved as "", where LoginTask saves AppConfig.password.
			long id = dao.insertCustomerData(AppConfig.userNum, "",
					AppConfig.userToken, AppConfig.avatar, AppConfig.nickname,
					System.currentTimeMillis(), AppConfig.userSex, AppConfig.unionid);
			// Logs the id that the insert returned.
			Log.i("register","insert: " + id);
			intent.putExtra("ident", AppConfig.userToken);
			intent.setClass(activity.context, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
	
}
