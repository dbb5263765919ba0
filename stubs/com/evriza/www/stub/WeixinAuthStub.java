package com.evriza.www.stub;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the messenger sign-in SDK, which is not part of this build. The real SDK hands the
 * sign-in request to the messenger app; once the user agrees, the SDK's callback receives a one-time
 * auth code and passes it to the app. Here sendAuth hands back {@link #code} on the main thread, as that
 * callback would. A null code stands for the user refusing or cancelling.
 */
public final class WeixinAuthStub {

	/** Receives the auth code, as the SDK's callback would. */
	public interface AuthCallback {
		void onAuthCode(String code);
	}

	/** The code handed back by the next sendAuth. */
	public static String code = "stub-auth-code";

	private WeixinAuthStub() {
	}

	/** Asks for sign-in; the callback runs later on the main thread. */
	public static void sendAuth(final AuthCallback callback) {
		final String authCode = code;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onAuthCode(authCode);
			}
		});
	}
}
