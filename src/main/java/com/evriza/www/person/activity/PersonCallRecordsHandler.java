/*
 * Applies loaded call records on the main thread. Code 0 copies records into pendingRecords,
 * refreshes the adapter, hides the loading view and ends the refresh; code 4 turns off
 * pull-to-load-more and shows a toast.
 */
package com.evriza.www.person.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class PersonCallRecordsHandler extends Handler {
	final PersonCallRecordsActivity activity;

	PersonCallRecordsHandler(PersonCallRecordsActivity personcallrecordsactivity) {
		super();
		activity = personcallrecordsactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 0) {
			if (activity.records != null) {
				activity.pendingRecords.clear();
				activity.pendingRecords.addAll(activity.records);
				activity.adapter.notifyDataChanged(activity.pendingRecords);
			}
			// This runs even when records is null, so the loading view still hides after a failed
			// load.
			activity.loadingLayout.setVisibility(View.GONE);
			PersonCallRecordsActivity.stopRefresh(activity);
		} else if (message.what == 4) {
			activity.listView.setPullLoadMore(0);
			ToastUtil.showToast(activity.context,"\u6682\u65e0\u66f4\u591a\u5185\u5bb9");
		}
	}
}
