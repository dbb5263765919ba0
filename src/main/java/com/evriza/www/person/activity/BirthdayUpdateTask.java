/*
 * Saves activity.birthday for AppConfig.userNum off the UI thread. The outcome goes only to the
 * activity's handler as a Message, and onPostExecute gets nothing.
 */
package com.evriza.www.person.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.MeterApi;

final class BirthdayUpdateTask extends AsyncTask<Object, Void, Object> {
	final PersonBaseInfoActivity activity;

	BirthdayUpdateTask(PersonBaseInfoActivity personBaseInfoActivity) {
		this.activity = personBaseInfoActivity;
	}

	protected final Object doInBackground(Object... params) {
		// birthday is read here on the worker thread, so the activity must set it before execute.
		ActionResult result = MeterApi.updateBirthday(AppConfig.userNum, activity.birthday);
		// BaseInfoHandler: 1 is "birthday saved"; -1 is its error case, with the event text in obj.
		Message msg = activity.handler.obtainMessage();
		if (result != null && result.getSuccess() == 1) {
			msg.what = 1;
		} else {
			msg.what = -1;
			// With no reply, obj stays null and the handler receives -1 without any text.
			if (result != null)
				msg.obj = result.getEvent();
		}
		msg.sendToTarget();
		return null;
	}
}
