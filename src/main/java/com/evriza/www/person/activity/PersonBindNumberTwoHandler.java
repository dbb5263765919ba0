/*
 * Handles the result of the second phone-binding step: it closes the progress dialog first, then
 * on failure toasts the server text or a fixed fallback. On result 1 it toasts and picks the next
 * screen from isChatTopics, isImg and isPhone: the topic picker, RegisterFourActivity, or the main
 * screen after the stored customer record is rewritten. When all three flags are true it instead
 * broadcasts the new number and closes both binding screens.
 */
package com.evriza.www.person.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.activity.start.RegisterFourActivity;
import com.evriza.www.constants.AppBroadcasts;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class PersonBindNumberTwoHandler extends Handler {
	final PersonBindNumberTwoActivity activity;

	PersonBindNumberTwoHandler(PersonBindNumberTwoActivity bindnumbertwoactivity) {
		super();
		activity = bindnumbertwoactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		DialogUtil.cancelDialog(activity.progressDialog);
		Intent intent = new Intent();
		switch (message.what) {
		default:
			String errorString = (String) message.obj;
			if (!TextUtils.isEmpty(errorString)) {
				ToastUtil.showToast(activity.context, errorString);
			} else {
				errorString = "\u5931\u8d25\uff01";
				ToastUtil.showToast(activity.context, errorString);
			}
			break;
		case 1:
			ToastUtil.showToast(activity.context, "\u6210\u529f\uff01");
			if (!activity.isChatTopics) {
				intent.setClass(activity.context,
						PersonInfoTopicActivity.class);
				intent.putExtra("is_chattopics", activity.isChatTopics);
				intent.putExtra("is_img", activity.isImg);
				activity.startActivity(intent);
			} else if (activity.isChatTopics && activity.isImg == false) {
				intent.setClass(activity.context, RegisterFourActivity.class);
				intent.putExtra("is_img", activity.isImg);
				activity.startActivity(intent);
			} else if (activity.isChatTopics && activity.isImg
					&& activity.isPhone == false) {
				// Calls deleteAllCustomerData before inserting a single row built from AppConfig
				// values, with the current time in milliseconds and an empty last argument.
				CustomerDao dao = new CustomerDao(activity.context);
				dao.deleteAllCustomerData();
				dao.insertCustomerData(AppConfig.userNum, AppConfig.password,
						AppConfig.userToken, AppConfig.avatar,
						AppConfig.nickname, System.currentTimeMillis(),
						AppConfig.userSex, "");
				intent.setClass(activity.context,
						MainActivity.class);
				intent.putExtra("ident", AppConfig.userToken);
				activity.startActivity(intent);
				// Only this branch and the last one finish this screen; the branches that open the
				// topic picker or RegisterFourActivity leave it on the back stack.
				activity.finish();
			} else {
				// Receivers of BIND_USER_TEL_RESP get the new number, then the first binding step is
				// finished.
				activity.sendBroadcast(new Intent(
						AppBroadcasts.BIND_USER_TEL_RESP).putExtra(
						"key_tel", activity.telNumber));
				ActivityStack.finish("PersonBindNumberActivity");
				activity.finish();
			}
			break;
		}
	}
}
