/*
 * Receives the login result on the handler's thread. It closes the progress dialog and, for what
 * 1, checks the user's mobile flag, chat topics and avatar. If any is missing it sends the user
 * back to complete registration. If all three are present it replaces the stored customer row and
 * opens MainActivity. Other codes only toast the message text.
 */
package com.evriza.www.activity.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.constants.AppBroadcasts;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

/**
 * 登录处理器
 * @ClassName:LoginHandler
 */
 final class LoginHandler extends Handler {
	 
	final LoginActivity activity;
	LoginHandler(LoginActivity loginActivity){
		super();
		this.activity=loginActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Cancelled before the switch so the dialog closes on success and failure alike.
		DialogUtil.cancelDialog(activity.progressDialog);
		switch (msg.what) {
		case 1:
			CustomerDao dao = new CustomerDao(activity.context);
			Intent intent = new Intent();
			AppBroadcasts.currentAccount = activity.account;
			// Only the exact string "0" means no mobile; any other value, such as "1", sets
			// isPhone true.
			if (activity.user.getIsmobile().equals("0")) {
				activity.isPhone = false;
			} else {
				activity.isPhone = true;
			}
			if (TextUtils.isEmpty(activity.user.getChattopics())) {
				activity.isChatTopics = false;
			} else {
				activity.isChatTopics = true;
			}
			// A header path of "0" marks a missing avatar.
			if (activity.user.getHeaderpath().equals("0")) {
				activity.isImg = false;
			} else {
				activity.isImg = true;
			}
			// One missing item is enough to send the user back to registration.
			if (!activity.isPhone||!activity.isChatTopics||!activity.isImg) {
				// 资料不完整时继续完善资料
				activity.prepareRegisterIntent(intent);
				// The login screen is not finished here, so it stays behind the registration
				// screen.
				activity.startActivity(intent);
			} else {
				dao.deleteAllCustomerData();
				dao.insertCustomerData(AppConfig.userNum, AppConfig.password, AppConfig.userToken, AppConfig.avatar,
						AppConfig.nickname, System.currentTimeMillis(), AppConfig.userSex, "");
				intent.setClass(activity.context, MainActivity.class);
				intent.putExtra("ident", AppConfig.userToken);
				intent.putExtra("imei", activity.imei);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		default:
			// The cast expects the sender to put a String, or null, in obj.
			String str = (String) msg.obj;
			if (!TextUtils.isEmpty(str)) {
				ToastUtil.showToast(activity.context, str);
			}
			break;
		}
	}
	
}
