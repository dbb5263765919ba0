/*
 * Saves activity.hobby for the current user in the background while a loading dialog shows, then
 * sends the outcome to the activity's handler as a Message.
 */
package com.evriza.www.person.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.MeterApi;
import com.evriza.www.util.DialogUtil;

final class PersonInfoHobbySaveTask extends AsyncTask<Object, Void, Object> {
	final PersonInfoHobbyActivity activity;

	PersonInfoHobbySaveTask(PersonInfoHobbyActivity personInfoHobbyActivity) {
		this.activity = personInfoHobbyActivity;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		// PersonInfoHobbyHandler cancels the dialog.
		activity.dialog = DialogUtil.createDialog(activity.context);
		activity.dialog.show();
	}

	protected final Object doInBackground(Object... params) {
		// This runs off the main thread, so the result goes back through the handler instead of
		// touching views here.
		ActionResult result = MeterApi.updateHobby(AppConfig.userNum, activity.hobby);
		Message msg = activity.handler.obtainMessage();
		if (result != null) {
			msg.what = result.getSuccess();
			msg.obj = result.getEvent();
		} else
			msg.what = 0;
		msg.sendToTarget();
		return null;
	}
}
