/*
 * Exposes finish() to page script and posts the actual closing to the activity's main handler.
 */
package com.evriza.www.activity;

import android.webkit.JavascriptInterface;

final class ViewUrlJsBridge {

	final ViewUrlActivity activity;
	ViewUrlJsBridge(final ViewUrlActivity outer){
		activity = outer;
	}
	@JavascriptInterface
	public final void finish(){
		activity.mainHandler.post(new JsBridgeFinishRunnable(this));
	}

}
