package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.MeterApi;

final class SetPhoneTask extends AsyncTask<Object, Void, Object> {
	final PersonSetPhoneActivity activity;

	SetPhoneTask(PersonSetPhoneActivity personSetPhoneActivity) {
		this.activity = personSetPhoneActivity;
	}

	protected final Object doInBackground(Object... params) {
		// Options 0 to 3 are sent as call types "0" to "3"; PhoneInfoHandler shows 1 as set and 2 as
		// failed.
		ActionResult result = MeterApi.reqSetCallPeople(String.valueOf(activity.selectedIndex));
		if (result != null && result.getSuccess() == 1)
			activity.messageHandler.sendEmptyMessage(1);
		else
			activity.messageHandler.sendEmptyMessage(2);
		return null;
	}
}
