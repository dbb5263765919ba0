/*
 * Loads one system message by the activity's tid and type in the background. Back on the main
 * thread, it hides the loading layout and shows the message's time and content.
 */
package com.evriza.www.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import com.evriza.www.entity.SystemMessage;
import com.evriza.www.request.MeterApi;

final class DetailSystemMessageLoadTask extends AsyncTask<Object, Void, SystemMessage> {

	final DetailSystemMessageActivity activity;

	DetailSystemMessageLoadTask(DetailSystemMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected SystemMessage doInBackground(Object... params) {
		return MeterApi.getSystemMessage(activity.tid, activity.type);
	}

	@Override
	protected void onPostExecute(SystemMessage message) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (message != null) {
			activity.timeText.setText(message.getAddTime());
			activity.contentText.setText(message.getContent());
			// Only a loaded message sets result 12 with key_bundle holding key_success 1; on null,
			// no result is set here.
			Bundle bundle = new Bundle();
			bundle.putInt("key_success", 1);
			activity.setResult(12, new Intent().putExtra("key_bundle", bundle));
		}
	}
}
