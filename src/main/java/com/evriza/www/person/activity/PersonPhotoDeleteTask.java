/*
 * Asks the server to delete the photos in pendingPhotos for the current user, then reports success
 * or failure to the photo handler.
 */
package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.MeterApi;

final class PersonPhotoDeleteTask extends AsyncTask<Object, Void, Object> {
	final PersonPhotoActivity activity;

	PersonPhotoDeleteTask(PersonPhotoActivity personPhotoActivity) {
		this.activity = personPhotoActivity;
	}

	protected final Object doInBackground(Object... params) {
		// Any reply other than success 1, including no reply at all, counts as a failure below.
		ActionResult result = MeterApi.reqDeletePhoto(AppConfig.userNum, activity.pendingPhotos);
		// PersonPhotoHandler: 1 removes the pending photos, 0 shows the failure.
		activity.messageHandler.sendEmptyMessage(result != null && result.getSuccess() == 1 ? 1 : 0);
		return null;
	}
}
