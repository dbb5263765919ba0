package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.request.AccountApi;

/**
 * Fetches the provinces and cities when the local tables are empty; BaseInfoHandler (what 2) stores
 * them and builds the city dialog.
 */
final class RegionLoadTask extends AsyncTask<Object, Void, Object> {
	final PersonBaseInfoActivity activity;

	RegionLoadTask(PersonBaseInfoActivity personBaseInfoActivity) {
		this.activity = personBaseInfoActivity;
	}

	protected final Object doInBackground(Object... params) {
		activity.provinceList = AccountApi.getPro();
		activity.cityList = AccountApi.getCity();
		return null;
	}

	protected final void onPostExecute(Object result) {
		if (activity.provinceList != null && activity.cityList != null)
			activity.handler.sendEmptyMessage(2);
	}
}
