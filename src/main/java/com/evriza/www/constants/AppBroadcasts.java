package com.evriza.www.constants;

/**
 * Broadcast actions sent inside the app, and the account last signed in.
 */
public final class AppBroadcasts {

	/** The account that signed in or registered last. */
	public static String currentAccount;

	/** Sent when the bound telephone number has changed; extra "key_tel" holds the new number. */
	public static final String BIND_USER_TEL_RESP = "com.evriza.www.action.PHONE_CHANGED";

	/** Listened for by the phone settings screen: the same action as BIND_USER_TEL_RESP. */
	public static final String PHONE_CHANGED_ACTION = BIND_USER_TEL_RESP;

	private AppBroadcasts() {
	}
}
