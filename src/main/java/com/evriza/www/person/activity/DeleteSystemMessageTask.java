/*
 * Deletes the system message at cachedMessages[pendingIndex] in the background, sending its id and
 * type to MeterApi.delSystemMessage. The success code goes to dataHandler as an empty message; a
 * null result sends 0.
 */
package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.MeterApi;

final class DeleteSystemMessageTask extends AsyncTask<Void, Void, Void> {
	final PersonSystemMessageActivity activity;

	DeleteSystemMessageTask(PersonSystemMessageActivity personSystemMessageActivity) {
		this.activity = personSystemMessageActivity;
	}

	protected final Void doInBackground(Void... p) {
		// pendingIndex is set by the long-click listener to position - 1 and must stay unchanged
		// until the delete result has been handled.
		ActionResult result = MeterApi.delSystemMessage(activity.cachedMessages.get(activity.pendingIndex).getId(),
				activity.cachedMessages.get(activity.pendingIndex).getType());
		
		if (result != null) 
			activity.dataHandler.sendEmptyMessage(result.getSuccess());
		else activity.dataHandler.sendEmptyMessage(0); 
		return null;
	}
}
