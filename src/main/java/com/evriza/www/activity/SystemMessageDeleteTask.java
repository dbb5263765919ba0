/*
 * Deletes the cached message at deletePosition, by its id and type, on a worker thread. It reports
 * the server's success code to deleteHandler as the what value, or 0 when there is no reply; only
 * 0 and 1 are acted on there.
 */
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
		ActionResult ret = MeterApi.delSystemMessage(activity.cachedMessages.get(activity.deletePosition).getId(), activity.cachedMessages.get(activity.deletePosition).getType());
		if (ret != null) {
			activity.deleteHandler.sendEmptyMessage(ret.getSuccess());

		} else {
			activity.deleteHandler.sendEmptyMessage(0);
		}
		return null;
	}

}
