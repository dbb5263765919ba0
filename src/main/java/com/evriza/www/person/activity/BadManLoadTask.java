/*
 * Fetches the current user's blacklist off the UI thread and passes whatever reqFriendBoardData
 * returns, null included, to PersonBadManActivity.showBadMen on the UI thread.
 */
package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Friend;
import com.evriza.www.request.MeterApi;

import java.util.List;

final class BadManLoadTask extends AsyncTask<Object, Void, List<Friend>> {
	final PersonBadManActivity activity;

	BadManLoadTask(PersonBadManActivity personBadManActivity) {
		this.activity = personBadManActivity;
	}

	protected final List<Friend> doInBackground(Object... params) {
		// ft 1 is the blacklist board, first page, any call state.
		return MeterApi.reqFriendBoardData(AppConfig.userNum, 1, 1, -1);
	}

	protected final void onPostExecute(List<Friend> badMen) {
		activity.showBadMen(badMen);
	}
}
