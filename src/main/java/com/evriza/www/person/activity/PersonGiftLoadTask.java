package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.R;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.GiftService;

final class PersonGiftLoadTask extends AsyncTask {
	final PersonGiftActivity activity;

	PersonGiftLoadTask(PersonGiftActivity persongiftactivity) {
		super();
		activity = persongiftactivity;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected final Object doInBackground(Object aobj[]) {
		try {
			// Each count makes its own reqGiftNumber call, index 0 for received and 1 for sent. On
			// any exception, the previous counts stay and are still formatted and shown.
			activity.receivedCount = ((Integer) GiftService.reqGiftNumber(
					AppConfig.userNum).get(0)).intValue();
			activity.sentCount = ((Integer) GiftService.reqGiftNumber(
					AppConfig.userNum).get(1)).intValue();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object obj) {
		activity.receivedText = String.format(
				activity.context.getString(R.string.gift_dial_count),
				new Object[] { Integer.valueOf(activity.receivedCount) });
		activity.sentText = String
				.format(activity.context
						.getString(R.string.gift_answer_count),
						new Object[] { Integer.valueOf(activity.sentCount) });
		// Message 3 makes the handler put both texts on the tabs.
		activity.handler.sendEmptyMessage(3);
	}

}
