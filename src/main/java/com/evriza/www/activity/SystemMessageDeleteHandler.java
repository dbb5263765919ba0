/*
 * Applies the result of a system-message delete. What 0 shows a failure toast; what 1 removes the
 * entry at deletePosition from messages and cachedMessages and redraws the adapter.
 */
package com.evriza.www.activity;

import android.os.Handler;
import android.os.Message;

import com.evriza.www.util.ToastUtil;

final class SystemMessageDeleteHandler extends Handler{

	final SystemMessageActivity activity;
	SystemMessageDeleteHandler(final SystemMessageActivity outer){
		activity = outer;
	}
	@Override
	public final void handleMessage(final Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
			case 0:
				ToastUtil.showToast(activity.context, "删除失败");
				break;
			case 1:
				// Both removals use the same index, so the two lists must hold the same items in
				// the same order.
				activity.messages.remove(activity.deletePosition);
				activity.cachedMessages.remove(activity.deletePosition);
				activity.adapter.notifyDataChanged(activity.cachedMessages);
				break;
		}
	}
}
