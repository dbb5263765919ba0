/*
 * Sends a nickname change in the background. onPreExecute creates and shows loadingDialog on the
 * activity, where AlterInfoHandler later cancels it. doInBackground sends AppConfig.userNum and
 * pendingNickName to updateNickNameReq and posts the success code and event text to
 * activity.handler. A null result posts 0.
 */
package com.evriza.www.person.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.MeterApi;
import com.evriza.www.util.DialogUtil;

final class UpdateNickNameTask extends AsyncTask<Object, Void, Object> {
	
	final PersonAlterInfoActivity activity;

	UpdateNickNameTask(PersonAlterInfoActivity personAlterInfoActivity) {
		this.activity = personAlterInfoActivity;
	}

	protected final Object doInBackground(Object... arg) {
		ActionResult result = MeterApi
				.updateNickNameReq(String.valueOf(AppConfig.userNum),
						activity.pendingNickName);
		
		// obtainMessage binds the Message to activity.handler, so sendToTarget delivers the result
		// on that handler's thread.
		Message msg = activity.handler.obtainMessage();
		if (result != null) {
			msg.what = result.getSuccess();
			msg.obj = result.getEvent();
		} else 
			msg.what = 0;
		msg.sendToTarget();
		return null;
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		// Stored on the activity field rather than locally, so the code that handles the result
		// can dismiss this dialog.
		activity.loadingDialog = DialogUtil
				.createDialog(activity.context);
		activity.loadingDialog.show();
	}
}
