package com.evriza.www.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its photo files.
 */
public final class CacheUtil {

	private CacheUtil() {
	}

	/** The app's external cache directory, or its internal one when no external storage is mounted. */
	public static File getCacheDirectory(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir;
	}
}
