/*
 * Handles the outcome codes of chat-time requests for PersonAddChatTimeActivity. Code 1 is an add
 * that succeeded, 3 a delete that succeeded and 4 a delete that failed. Any other code shows the
 * text in msg.obj, or a generic failure toast when there is none. Both success paths end with
 * activity.loadData(), so the list is reloaded after the local change.
 */
package com.evriza.www.person.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class AddChatTimeHandler extends Handler {
	final PersonAddChatTimeActivity activity;

	AddChatTimeHandler(PersonAddChatTimeActivity personAddChatTimeActivity) {
		this.activity = personAddChatTimeActivity;
	}

	public final void handleMessage(Message msg) {
		// Runs before the switch, so the loading dialog is closed whatever the outcome, including
		// errors.
		DialogUtil.cancelDialog(activity.loadingDialog);
		
		switch (msg.what) {
		case 1:
			ToastUtil.showToast(activity.context, "成功！");
			
			// deleteMode decides the empty view here: true hides it and false shows it, before the
			// reload.
			if (activity.deleteMode) 
				activity.emptyView.setVisibility(View.GONE);
			else activity.emptyView.setVisibility(View.VISIBLE);
			
			activity.loadData();
			break;
		case 3:
			ToastUtil.showToast(activity.context, "删除成功！");
			
			// The size check stops remove from running on an empty list. deletePosition is used as
			// an index, so it must lie in 0..size-1 when code 3 arrives.
			if (activity.timeList.size() > 0) {
				activity.timeList.remove(activity.deletePosition);
				if (activity.timeList.size() == 0) 
					activity.emptyView.setVisibility(View.GONE);
			} 
			activity.loadData();
			break;
		case 4:
			ToastUtil.showToast(activity.context, "删除失败！");
			break;
		default:
			// msg.obj must be a String or null. Null or "" falls back to the generic failure text.
			String errorText = (String) msg.obj;
			
			if (!TextUtils.isEmpty(errorText)) 
				ToastUtil.showToast(activity.context, errorText);
			else ToastUtil.showToast(activity.context, "失败！");
		}
	}
}
