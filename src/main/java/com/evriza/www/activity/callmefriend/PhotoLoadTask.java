package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;

import com.evriza.www.entity.Photo;
import com.evriza.www.request.MeterApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the friend's photos (page activity.page) and hands them to the activity's handler.
 */
final class PhotoLoadTask extends AsyncTask<Void, Void, List<Photo>> {
	final FriendPhotoActivity activity;

	PhotoLoadTask(FriendPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Photo> doInBackground(Void... params) {
		return MeterApi.reqMeterPhotosData(activity.friendNum, activity.page);
	}

	@Override
	protected void onPostExecute(List<Photo> result) {
		super.onPostExecute(result);
		// A failed request shows the empty view, like an empty album.
		activity.photos = result != null ? result : new ArrayList<Photo>();
		activity.handler.sendEmptyMessage(0);
	}
}
