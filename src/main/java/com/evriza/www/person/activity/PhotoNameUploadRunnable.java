package com.evriza.www.person.activity;

import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.MeterApi;

/**
 * Uploads the named photo to the album (type 3); PhotoNameUploadHandler gets what = success (0
 * when there is no reply) and obj = the event text.
 */
final class PhotoNameUploadRunnable implements Runnable {
	final PersonSetPhotoNameActivity activity;
	private final String name;

	PhotoNameUploadRunnable(PersonSetPhotoNameActivity personSetPhotoNameActivity, String name) {
		this.activity = personSetPhotoNameActivity;
		this.name = name;
	}

	public final void run() {
		ActionResult result = MeterApi.uploadPhoto(3, name, activity.photoPath);
		Message msg = activity.uiHandler.obtainMessage();
		if (result != null) {
			msg.what = result.getSuccess();
			msg.obj = result.getEvent();
		} else
			msg.what = 0;
		msg.sendToTarget();
	}
}
