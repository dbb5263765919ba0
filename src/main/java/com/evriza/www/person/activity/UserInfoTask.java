package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.GiftService;

final class UserInfoTask extends AsyncTask<Object, Void, Object> {
	final PersonBaseInfoActivity activity;

	UserInfoTask(PersonBaseInfoActivity personBaseInfoActivity) {
		this.activity = personBaseInfoActivity;
	}

	protected final Object doInBackground(Object... params) {
		activity.userProfile = GiftService.detailUserDataReq(AppConfig.userNum);
		return null;
	}

	protected final void onPostExecute(Object result) {
		// what 0 hides the loading layout and shows the profile; a null profile shows nothing.
		activity.handler.sendEmptyMessage(0);
	}
}
