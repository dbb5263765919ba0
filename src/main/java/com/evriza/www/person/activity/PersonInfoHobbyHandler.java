/*
 * Handles the hobby-save result: it closes the dialog, then on success returns result code 2 with
 * the hobby and finishes. Any other code toasts the server text or a fixed fallback.
 */
package com.evriza.www.person.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class PersonInfoHobbyHandler extends Handler {
	final PersonInfoHobbyActivity activity;

	PersonInfoHobbyHandler(PersonInfoHobbyActivity personinfohobbyactivity) {
		super();
		activity = personinfohobbyactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		DialogUtil.cancelDialog(activity.dialog);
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
			// The caller must match result code 2 and read key_hobby; because the screen only
			// closes on success, a failed save leaves the user here to retry.
			activity.setResult(2, new Intent().putExtra("key_hobby", activity.hobby));		
			activity.finish();
			break;
		}
	}

}
