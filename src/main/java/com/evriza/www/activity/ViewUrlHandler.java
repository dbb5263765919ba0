/*
 * Loads the url carried in a message's obj into the activity's WebView, whatever the message's
 * what value.
 */
package com.evriza.www.activity;

import android.os.Handler;
import android.os.Message;

final class ViewUrlHandler extends Handler{

	final ViewUrlActivity activity;
	ViewUrlHandler(final ViewUrlActivity outer){
		activity = outer;
	}
	@Override
	public final void handleMessage(final Message paramMessage) {
		final String url = (String) paramMessage.obj;
		activity.webView.loadUrl(url);
	}

}
