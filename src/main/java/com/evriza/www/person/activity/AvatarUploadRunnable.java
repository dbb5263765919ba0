/*
 * Turns a blocking MeterApi.uploadAvatarReq call on activity.cropImagePath into one Message. what
 * carries the success code and obj the event text; a null result gives what 0 and a null obj.
 */
package com.evriza.www.person.activity;

import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.MeterApi;

/**
 * Blocking avatar upload that posts its outcome to resultHandler.
 */
final class AvatarUploadRunnable implements Runnable {
	final PersonBaseInfoActivity activity;
	
	AvatarUploadRunnable(PersonBaseInfoActivity personBaseInfoActivity) {
		this.activity = personBaseInfoActivity;
	}

	public final void run() {
		ActionResult result = MeterApi.uploadAvatarReq(activity.cropImagePath);
		
		// obtainMessage takes a pooled Message already bound to resultHandler, so sendToTarget
		// delivers it on that handler's thread.
		Message msg = activity.resultHandler.obtainMessage();
		
		if (result != null) {
			msg.what = result.getSuccess();
			msg.obj = result.getEvent();
		} else 
			msg.what = 0;
		msg.sendToTarget();
	}
}
