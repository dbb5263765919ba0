package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.request.MeterApi;

final class PersonPhotoLoadTask extends AsyncTask<Object, Void, Object> {
	final PersonPhotoActivity activity;

	PersonPhotoLoadTask(PersonPhotoActivity personPhotoActivity) {
		this.activity = personPhotoActivity;
	}

	protected final Object doInBackground(Object... params) {
		activity.photos = MeterApi.reqMeterPhotosData(activity.userNumber, activity.pageIndex);
		return null;
	}

	protected final void onPostExecute(Object result) {
		// what 2 hides the loading layout and shows photos, or the tip when there are none.
		activity.messageHandler.sendEmptyMessage(2);
	}
}
