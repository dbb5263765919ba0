/*
 * Fetches the ranges of weekday activity.wd in the background, sending wd as a string. The list
 * goes to showTimes on the UI thread, which turns null into an empty list.
 */
package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.entity.CallInfo;
import com.evriza.www.request.MeterApi;

import java.util.List;

final class ChatTimeLoadTask extends AsyncTask<Object, Void, List<CallInfo>> {
	final PersonAddChatTimeActivity activity;

	ChatTimeLoadTask(PersonAddChatTimeActivity personAddChatTimeActivity) {
		this.activity = personAddChatTimeActivity;
	}

	protected final List<CallInfo> doInBackground(Object... params) {
		return MeterApi.reqDayChat(String.valueOf(activity.wd));
	}

	protected final void onPostExecute(List<CallInfo> list) {
		activity.showTimes(list);
	}
}
