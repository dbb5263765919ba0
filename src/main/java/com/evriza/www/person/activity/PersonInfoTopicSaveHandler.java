/*
 * Handles the topic-save result: it closes the progress dialog and, on failure, toasts the server
 * text or a fixed fallback. On result 1 it branches on isChatTopic and isImg. With isChatTopic
 * false and isImg true it rewrites the stored customer record and opens the main screen. With
 * isImg false it opens RegisterFourActivity; otherwise it hands the topic names back to the
 * caller.
 */
package com.evriza.www.person.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.activity.start.RegisterFourActivity;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class PersonInfoTopicSaveHandler extends Handler {
	final PersonInfoTopicActivity activity;

	PersonInfoTopicSaveHandler(
			PersonInfoTopicActivity personinfotopicactivity) {
		super();
		activity = personinfotopicactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		Intent intent = new Intent();
		DialogUtil.cancelDialog(activity.progressDialog);
		switch(message.what)
		{
		default:
			String errorString = (String) message.obj;
			if (!TextUtils.isEmpty(errorString))
				ToastUtil.showToast(activity.context,errorString);
			else {
				errorString = "\u4fee\u6539\u5931\u8d25\uff01";
				ToastUtil.showToast(activity.context,errorString);
			}
			break;
		case 1:
			ToastUtil.showToast(activity.context,"\u6210\u529f\uff01");
			if (activity.isChatTopic == false
					&& activity.isImg == true) {
				CustomerDao dbHelper = new CustomerDao(activity.context);
				dbHelper.deleteAllCustomerData();
				dbHelper.insertCustomerData(AppConfig.userNum, AppConfig.password,
						AppConfig.userToken,
						AppConfig.avatar,
						AppConfig.nickname,
						System.currentTimeMillis(),
						AppConfig.userSex,"");
				intent.setClass(activity.context, MainActivity.class);
				intent.putExtra("ident", AppConfig.userToken);
				activity.startActivity(intent);
				activity.finish();
			} else if (activity.isImg == false) {
				intent.setClass(activity.context,
						RegisterFourActivity.class);
				intent.putExtra("is_img", activity.isImg);
				activity.startActivity(intent);
			} else {
				intent.putExtra("key_topic", activity.topicNames);
				activity.setResult(3, intent);
				activity.finish();
			}
			break;
		}
		
	}
}
