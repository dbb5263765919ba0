/*
 * Loads the personal-centre user off the main thread, then posts what 1 (loaded) or 2 (none).
 */
package com.evriza.www.person.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.evriza.www.request.MeterApi;

final class RefreshTask extends AsyncTask<Object, Void, Object> {
	final PersonActivity activity;

	RefreshTask(PersonActivity personActivity) {
		this.activity = personActivity;
	}

	protected final Object doInBackground(Object... params) {
		// The result goes into activity.user instead of being returned, so onPostExecute reads
		// that field to choose the message.
		activity.user = MeterApi.reqMeterCenterData();
		return null;
	}

	protected final void onPostExecute(Object result) {
		Message msg = activity.handler.obtainMessage();
		
		//当包裹值为null的时候，请求失败；反之，成功
		if(activity.user == null)
			msg.what = 2;
		else msg.what = 1;
		
		msg.sendToTarget();
	}
}
