/*
 * Hides the activity's loading view whenever a page finishes. It keeps every followed link inside
 * the same WebView by loading it there and reporting the navigation as handled.
 */
package com.evriza.www.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ViewUrlWebViewClient extends WebViewClient {

	final ViewUrlActivity activity;

	ViewUrlWebViewClient(final ViewUrlActivity outer) {
		activity = outer;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.loadingLayout.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
