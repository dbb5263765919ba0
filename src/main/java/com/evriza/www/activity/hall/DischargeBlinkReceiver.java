/*
 * Blinks the call state text on each broadcast: an even "i" extra sets its color to 0, which is
 * fully transparent, and an odd one restores the sliding text color.
 */
package com.evriza.www.activity.hall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evriza.www.R;

public class DischargeBlinkReceiver extends BroadcastReceiver
	{
		final MainActivity mainActivity;
		public DischargeBlinkReceiver(MainActivity mainActivity) {
			super();
			this.mainActivity = mainActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// getExtras is null when the intent has no extras, which throws here, and a missing
			// "i" reads as 0 and counts as even.
			if (intent.getExtras().getInt("i") % 2 == 0) {
				mainActivity.callStateText.setTextColor(0);
			} else {
				mainActivity.callStateText.setTextColor(mainActivity.getResources().getColor(
						R.color.sliding_textColor));
			}
		}
	};
