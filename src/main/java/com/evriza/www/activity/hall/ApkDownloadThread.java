/*
 * Downloads an APK on a background thread, hands it to the system installer through a content URI,
 * and then ends the app's own process. Any exception during the download, the wait or the launch
 * is sent to downloadFailHandler as message what 2.
 */
package com.evriza.www.activity.hall;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.FileProvider;

import java.io.File;

//apk下载线程
final class ApkDownloadThread extends Thread {
	private final MainActivity activity;
	private final String url;
	private final ProgressDialog progressDialog;

	ApkDownloadThread(MainActivity activity, String url,
			ProgressDialog progressDialog) {
		this.activity = activity;
		this.url = url;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void run() {
		try {
			File file = MainActivity.getFileFromServer(url, progressDialog);
			sleep(3000);
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			// The authority is the package name plus ".fileprovider". getUriForFile throws
			// IllegalArgumentException when no declared provider covers the file, and that
			// exception falls into the catch below.
			intent.setDataAndType(FileProvider.getUriForFile(activity, activity.getPackageName()
					+ ".fileprovider", file), "application/vnd.android.package-archive");
			// The installer gets read access to the URI only through this flag.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
			progressDialog.dismiss();
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 2;
			activity.downloadFailHandler.sendMessage(msg);

			e.printStackTrace();
		}
	}
}
