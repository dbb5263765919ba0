/*
 * Shows a download-failure toast for message what 2, the code ApkDownloadThread sends from its
 * catch block; every other code is ignored.
 */
package com.evriza.www.activity.hall;

import android.os.Handler;
import android.os.Message;

import com.evriza.www.util.ToastUtil;

final class DownloadFailHandler extends Handler {
	private final MainActivity activity;

	DownloadFailHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			ToastUtil.showToast(activity.context, "下载新版本失败");
			break;
		default:
			break;
		}
	}
}
