/*
 * Listens for a broadcast and, when its "downUser" extra is 2 and the main activity still has no
 * user info, asks that activity to fetch it.
 */
package com.evriza.www.activity.hall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CheckUserReceiver extends BroadcastReceiver
	{
		final MainActivity mainActivity;
		public CheckUserReceiver(MainActivity mainActivity) {
			super();
			this.mainActivity = mainActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 0, which never starts a fetch.
			int intExtra = intent.getIntExtra("downUser", 0);
			if (intExtra == 2 && mainActivity.userInfo == null) {
				mainActivity.fetchUserInfo();
			}
		}
	};
