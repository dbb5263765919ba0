package com.evriza.www.util;

import android.content.Context;
import android.content.Intent;

import com.evriza.www.activity.ViewUrlActivity;

/**
 * Opens a web page inside the app.
 */
public final class WebJumpUtil {

	private WebJumpUtil() {
	}

	/** Starts ViewUrlActivity, which shows the title and loads the url. */
	public static void jumpToWebUrlViewActivity(Context context, String title, String url) {
		Intent intent = new Intent(context, ViewUrlActivity.class);
		intent.putExtra("key_title", title);
		intent.putExtra("key_url", url);
		context.startActivity(intent);
	}
}
