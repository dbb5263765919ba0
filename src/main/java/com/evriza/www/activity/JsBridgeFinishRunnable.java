/*
 * Closes every activity tracked by ActivityStack; ViewUrlJsBridge posts it so the call runs on the
 * main thread.
 */
package com.evriza.www.activity;

import com.evriza.www.util.ActivityStack;

final class JsBridgeFinishRunnable implements Runnable{

	final ViewUrlJsBridge bridge;
	JsBridgeFinishRunnable(final ViewUrlJsBridge outer){
		bridge = outer;
	}

	@Override
	public final void run() {
		ActivityStack.finishAllActivity();
	}

}
