/*
 * Starts WelcomeLoginTask on this handler's thread when what 1 arrives, because the sender runs on
 * a timer thread and AsyncTask must be started from the UI thread. Other messages are ignored.
 */
package com.evriza.www.activity;

import android.os.Handler;
import android.os.Message;

final class WelcomeHandler extends Handler{

	final WelcomeActivity activity;
	WelcomeHandler(final WelcomeActivity outer){
		activity = outer;
	}
	
	@Override
	public final void handleMessage(final Message paramMessage) {
		super.handleMessage(paramMessage);
		if (paramMessage.what == 1) {
			WelcomeLoginTask task = new WelcomeLoginTask(activity);
			task.execute();
		}

	}

}
