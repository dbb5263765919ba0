/*
 * Fetches meter-center user data off the main thread into the activity's cachedUserInfo. Back on
 * the main thread it updates the static score and mobile values and signals userInfoHandler: what
 * 1 means data arrived, and what 2 means the request returned null.
 */
package com.evriza.www.activity.hall;

import android.os.AsyncTask;
import android.os.Message;

import com.evriza.www.activity.giftexch.GiftStaggeredFrag;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.MeterApi;

final class MeterCenterDataTask extends AsyncTask<Object, Void, Object> {
	private final MainActivity activity;

	MeterCenterDataTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The result is stored on the activity, and onPostExecute reads it back from that same
		// field.
		activity.cachedUserInfo = MeterApi.reqMeterCenterData();
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Message message = activity.userInfoHandler.obtainMessage();
		if (activity.cachedUserInfo == null) {
			message.what = 2;
		} else {
			// The score view is updated only when that static field is set.
			if (GiftStaggeredFrag.scoreText != null) {
				GiftStaggeredFrag.scoreText.setText(activity.cachedUserInfo
						.getScore());
			}
			AppConfig.mobile = activity.cachedUserInfo.getMobile();
			AppConfig.coins = activity.cachedUserInfo.getScore();
			message.what = 1;
		}
		message.sendToTarget();
	}
}
