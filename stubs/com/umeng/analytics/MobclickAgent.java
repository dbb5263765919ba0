// Stand-in for an outside analytics library that no package registry serves. It keeps only the
// calls this app makes, and they do nothing: no analytics are recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

	private MobclickAgent() {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
