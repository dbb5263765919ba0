package com.evriza.www.activity.callmefriend;

import android.os.Handler;
import android.os.Message;

/**
 * Passes the result of EvaluateInfoSendTask (what = success, obj = event) to the dialog, which
 * returns it to DetailCallEvaluateActivity.
 */
final class EvaluateResultHandler extends Handler {
	final DetailCallEvaluateDialog dialog;

	EvaluateResultHandler(DetailCallEvaluateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		dialog.sendSuccessMessage(msg.what, (String) msg.obj);
	}
}
