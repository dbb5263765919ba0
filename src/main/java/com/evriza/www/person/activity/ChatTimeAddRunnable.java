package com.evriza.www.person.activity;

import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.MeterApi;

/**
 * Saves the new range; AddChatTimeHandler gets what = success (0 when there is no reply) and obj =
 * the event text.
 */
final class ChatTimeAddRunnable implements Runnable {
	final PersonAddChatTimeActivity activity;

	ChatTimeAddRunnable(PersonAddChatTimeActivity personAddChatTimeActivity) {
		this.activity = personAddChatTimeActivity;
	}

	public final void run() {
		ActionResult result = MeterApi.reqAddUpdatePhoneTimeData(activity.wd, activity.begin, activity.end);
		Message msg = activity.handler.obtainMessage();
		if (result != null) {
			msg.what = result.getSuccess();
			msg.obj = result.getEvent();
		} else
			msg.what = 0;
		msg.sendToTarget();
	}
}
