package com.evriza.www.util;

import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

/**
 * Screen sizes.
 */
public final class WindowUtil {

	private WindowUtil() {
	}

	/** The width of the screen in pixels. */
	public static int getWindowWidth(FragmentActivity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
}
