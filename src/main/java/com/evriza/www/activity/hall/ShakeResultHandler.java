/*
 * Turns a discharge result into the Intent extra setVisible_shakeLayout: 2 for what 3 and 3 for
 * any other code. It then either opens the user guide or returns the extra as the activity result,
 * and it finishes the shake screen in both cases.
 */
package com.evriza.www.activity.hall;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evriza.www.activity.UserGuideActivity;

final class ShakeResultHandler extends Handler {
	private final ShakeAniActivity activity;

	ShakeResultHandler(ShakeAniActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Intent intent = new Intent();
		switch (msg.what) {
		case 3:
			// 放电成功
			intent.putExtra("setVisible_shakeLayout", 2);
			break;
		default:
			intent.putExtra("setVisible_shakeLayout", 3);
			break;
		}

		// The user-guide path is taken only when the preferences lack the FIRST key.
		if (!activity.preferences.contains("FIRST")) {
			intent.setClass(activity.appContext, UserGuideActivity.class);
			activity.startActivity(intent);
		} else {
			activity.setResult(1, intent);
			intent.setClass(activity, CallMe.class);
		}

		activity.finish();
	}
}
