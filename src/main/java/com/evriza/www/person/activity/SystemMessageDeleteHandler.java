/*
 * Applies the result of a delete. Code 1 removes the entry at pendingIndex from both
 * systemMessages and cachedMessages, then rebinds the adapter. Code 0 shows a failure toast. Other
 * codes are ignored.
 */
package com.evriza.www.person.activity;

import android.os.Handler;
import android.os.Message;

import com.evriza.www.util.ToastUtil;

final class SystemMessageDeleteHandler extends Handler {

	final PersonSystemMessageActivity activity;
	
	SystemMessageDeleteHandler(PersonSystemMessageActivity personSystemMessageActivity) {
		activity = personSystemMessageActivity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// Both lists are indexed with the same pendingIndex; this depends on
			// SystemMessageHandler keeping cachedMessages an exact copy of systemMessages in the
			// same order.
			activity.systemMessages.remove(activity.pendingIndex);
			activity.cachedMessages.remove(activity.pendingIndex);
			activity.adapter.notifyDataChanged(activity.cachedMessages);
			break;
		case 0:
			ToastUtil.showToast(activity.context, "删除失败");
			break;
		}
	}
}
