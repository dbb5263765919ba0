package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.request.MeterApi;

final class PhoneInfoTask extends AsyncTask<Object, Void, Object> {
	final PersonSetPhoneActivity activity;

	PhoneInfoTask(PersonSetPhoneActivity personSetPhoneActivity) {
		this.activity = personSetPhoneActivity;
	}

	protected final Object doInBackground(Object... params) {
		activity.phoneInfo = MeterApi.reqMeterCenterPhoneSetData();
		return null;
	}

	protected final void onPostExecute(Object result) {
		// what 0 hides the progress layout and shows phoneInfo when there is one.
		activity.messageHandler.sendEmptyMessage(0);
	}
}
