package com.evriza.www.activity;

import android.os.AsyncTask;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.MeterApi;

final class SystemMessageDeleteTask extends AsyncTask{

	final SystemMessageActivity activity;
	SystemMessageDeleteTask(final SystemMessageActivity outer){
		activity = outer;
	}
	@Override
	protected final Object doInBackground(final Object... params) {
		ActionResult ret = MeterApi.delSystemMessage(activity.cachedMessages.get(activity.selectedPosition).getId(), activity.cachedMessages.get(activity.selectedPosition).getType());
		if (ret != null) {
			activity.refreshHandler.sendEmptyMessage(ret.getSuccess());

		} else {
			activity.refreshHandler.sendEmptyMessage(0);
		}
		return null;
	}

}
