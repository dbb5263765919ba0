/*
 * Handles the delete button of one ChatTimeAdapter row. It records the row on the activity and
 * shows a loading dialog, then deletes the row's CallInfo by id for AppConfig.userNum on a new
 * thread.
 */
package com.evriza.www.person.activity;

import android.view.View;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.CallInfo;
import com.evriza.www.request.MeterApi;
import com.evriza.www.util.DialogUtil;

/**
 * Deletes one range; AddChatTimeHandler gets 3 when it is deleted and 4 when not.
 */
final class ChatTimeDeleteClickListener implements View.OnClickListener {
	final ChatTimeAdapter adapter;
	private final int position;
	private final CallInfo info;

	ChatTimeDeleteClickListener(ChatTimeAdapter chatTimeAdapter, int position, CallInfo info) {
		this.adapter = chatTimeAdapter;
		this.position = position;
		this.info = info;
	}

	public final void onClick(View v) {
		final PersonAddChatTimeActivity activity = adapter.activity;
		// Messages 3 and 4 carry no data, so the activity field is the only way the row's position
		// is known after the delete.
		activity.deletePosition = position;
		// The dialog is kept on the activity, not locally, so code outside this listener can reach
		// it once the result arrives.
		activity.loadingDialog = DialogUtil.createDialog(activity.context);
		activity.loadingDialog.show();
		new Thread(new Runnable() {
			public void run() {
				ActionResult result = MeterApi.reqDelectChat(AppConfig.userNum, info.getId());
				// A null reply counts as a failure and sends 4.
				activity.handler.sendEmptyMessage(result != null && result.getSuccess() == 1 ? 3 : 4);
			}
		}).start();
	}
}
