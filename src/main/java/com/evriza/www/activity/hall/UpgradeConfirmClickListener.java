/*
 * Starts the APK download for the url given at construction when the user confirms the upgrade
 * dialog; which button was pressed is not checked.
 */
package com.evriza.www.activity.hall;

import android.content.DialogInterface;

/**
 * 会话框点击之后的反应
 */
final class UpgradeConfirmClickListener implements
		DialogInterface.OnClickListener {
	private final MainActivity activity;
	private final String url;

	/**
	 * 会话框点击之后的反应的构造函数
	 * 
	 * @param url
	 *            url
	 */
	UpgradeConfirmClickListener(MainActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startApkDownload(url);
	}
}
