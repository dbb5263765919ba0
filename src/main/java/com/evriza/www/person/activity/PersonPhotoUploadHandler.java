/*
 * Shows the outcome of a photo upload as a toast: a fixed success text for code 1, otherwise the
 * String in message.obj, or a fixed fallback when that is null or empty.
 */
package com.evriza.www.person.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.util.ToastUtil;

final class PersonPhotoUploadHandler extends Handler
{
	final PersonPhotoActivity activity;

	PersonPhotoUploadHandler(PersonPhotoActivity personphotoactivity)
	{
		super();
		activity = personphotoactivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch(message.what)
		{
		case 1:
			ToastUtil.showToast(activity.context, "\u4e0a\u4f20\u6210\u529f\uff01");
			break;
		default:
			// message.obj must be a String or null, or the cast throws.
			String errorString = (String) message.obj;
			if (!TextUtils.isEmpty(errorString))
				ToastUtil.showToast(activity.context,errorString);
			else {
				errorString = "\u5931\u8d25\uff01";
				ToastUtil.showToast(activity.context,errorString);
			}
			break;
		}
	}
}
