/*
 * Handles the result of the first phone-binding step on the main thread. It first closes the
 * activity's loading dialog in every case. On a result other than 1 it toasts the server text, or
 * a fixed fallback when that text is empty. On 1 it opens PersonBindNumberTwoActivity, passing the
 * phone number and the three flags held on the activity.
 */
package com.evriza.www.person.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class PersonBindNumberHandler extends Handler {
	final PersonBindNumberActivity activity;

	PersonBindNumberHandler(PersonBindNumberActivity bindnumberactivity) {
		super();
		activity = bindnumberactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		Intent intent;
		DialogUtil.cancelDialog(activity.loadingDialog);
		// Every code except 1, including 0, falls to the default branch, where message.obj must be
		// a String or null or the cast throws.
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
			intent = new Intent(activity.context,
					PersonBindNumberTwoActivity.class);
			intent.putExtra("key_tel", activity.phone);
			intent.putExtra("is_img", activity.isImg);
			intent.putExtra("is_chattopics", activity.isChatTopics);
			intent.putExtra("is_phone", activity.isPhone);
			activity.startActivity(intent);
			break;
		}
	}
}
