/*
 * Loads one page of system messages for pageNumber on a worker thread. A refresh replaces
 * messages, while a load-more appends to it. pageNumber advances only after a non-null reply, and
 * an exception skips both the paging and the what 0 signal.
 */
package com.evriza.www.activity;

import android.os.AsyncTask;

import com.evriza.www.request.MeterApi;

final class SystemMessageLoadTask extends AsyncTask{

	final SystemMessageActivity activity;
	SystemMessageLoadTask(final SystemMessageActivity outer){
		activity = outer;
	}
	private Void loadMessages() {

		try {
			if (activity.refreshing) {
				activity.messages = MeterApi.getAllSystemMessage(activity.pageNumber);
				if (activity.messages != null) {
					++activity.pageNumber;
				}
			} else {
				activity.messageList = MeterApi.getAllSystemMessage(activity.pageNumber);
				if (activity.messages != null && activity.messageList != null) {
					activity.messages.addAll(activity.messageList);
					// A page shorter than 10 items counts as the last one, so what 4 is queued
					// ahead of what 0.
					if (activity.messageList.size() < 10) {
						activity.messageHandler.sendEmptyMessage(4);
					}
					++activity.pageNumber;
					activity.messageList = null;
				}
			}
			activity.messageHandler.sendEmptyMessage(0);

		} catch (Exception e) {
		}
		return null;
	}
	@Override
	protected final Object doInBackground(final Object... params) {
		return loadMessages();
	}
	@Override
	protected final void onPostExecute(final Object result) {
		super.onPostExecute((Void)result);
		activity.listView.stopRefresh();
		// Load-more is turned off when fewer than 10 cached messages exist. It is turned on
		// otherwise, including when cachedMessages is null.
		if (activity.cachedMessages != null && activity.cachedMessages.size() < 10) {
			activity.listView.setPullLoadMore(0);
		} else {
			activity.listView.setPullLoadMore(1);
		}
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();

		}
	}

}
