/*
 * Copies loaded system messages into the list shown on screen. Code 0 hides the loading view,
 * shows the list, refills cachedMessages from systemMessages, rebinds the adapter and ends the
 * refresh. Code 4 refills the list the same way, disables load-more and shows a no-more-content
 * toast.
 */
package com.evriza.www.person.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class SystemMessageHandler extends Handler {
	final PersonSystemMessageActivity activity;

	SystemMessageHandler(PersonSystemMessageActivity personSystemMessageActivity) {
		this.activity = personSystemMessageActivity;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.loadingView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			
			if (activity.systemMessages != null) {
				// Clear followed by addAll keeps cachedMessages in the same order as
				// systemMessages, so an index into one also works for the other.
				activity.cachedMessages.clear();
				activity.cachedMessages.addAll(activity.systemMessages);
				activity.adapter.notifyDataChanged(activity.cachedMessages);
			}
			
			PersonSystemMessageActivity.finishRefreshing(activity);
		} else if (msg.what == 4) {
			if (activity.systemMessages != null) {
				activity.cachedMessages.clear();
				activity.cachedMessages.addAll(activity.systemMessages);
				activity.adapter.notifyDataChanged(activity.cachedMessages);
			}
			// A short page sends 4 and then 0, so this load-more setting can later be overridden
			// by onPostExecute in LoadSystemMessageTask.
			activity.listView.setPullLoadMore(0);
			
			ToastUtil.showToast(activity.context, "暂无更多内容");
		}
	}
}
