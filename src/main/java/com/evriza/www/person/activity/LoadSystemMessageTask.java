/*
 * Loads system messages one page at a time. A refresh replaces systemMessages with page pageIndex;
 * a load-more appends the next page. pageIndex advances only when a page comes back non-null.
 * Message 0 is posted after each pass that raises no exception, with 4 queued before it when a
 * page is short. onPostExecute then stops the refresh, turns load-more on or off and notifies the
 * adapter.
 */
package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.request.MeterApi;

final class LoadSystemMessageTask extends AsyncTask<Void, Void, Void> {
	final PersonSystemMessageActivity activity;

	LoadSystemMessageTask(PersonSystemMessageActivity personSystemMessageActivity) {
		this.activity = personSystemMessageActivity;
	}

	protected final Void doInBackground(Void... params) {
		try {
			if (activity.isRefreshing) {
				// Uses the pageIndex the activity holds, so that value must point at the first
				// page before a refresh starts.
				activity.systemMessages = MeterApi.getAllSystemMessage(activity.pageIndex);
				if (activity.systemMessages != null)
					activity.pageIndex++;
			} else {
				activity.messageList = MeterApi.getAllSystemMessage(activity.pageIndex);
				// An append needs an existing list; if systemMessages is null, the new page is
				// dropped and pageIndex is not advanced.
				if (activity.systemMessages != null && activity.messageList != null) {
				
					activity.systemMessages.addAll(activity.messageList);
					//返回不足一页时通知没有更多内容
					if (activity.messageList.size() < 10) {
						// Example: a page of 7 items sends 4 now and 0 just after, so the no-more
						// toast comes before the normal refresh.
						activity.messageHandler.sendEmptyMessage(4);
					}
					activity.pageIndex++;
					activity.messageList = null;
				}
			}
			// Also sent when the fetch returned null. An exception skips this step, and
			// onPostExecute still runs.
			activity.messageHandler.sendEmptyMessage(0);
		} catch (Exception e) {
		}
		return null;
	}

	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		activity.listView.stopRefresh();
		//小于10个的话则不再刷新
		if (activity.cachedMessages != null && activity.cachedMessages.size() < 10) 
			activity.listView.setPullLoadMore(0);
		else activity.listView.setPullLoadMore(1);
		if (activity.adapter != null)
			activity.adapter.notifyDataSetChanged();
	}
}
