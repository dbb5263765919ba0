package com.evriza.www.activity.hall;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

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
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());
			progressDialog.dismiss();
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 2;
			activity.statusHandler.sendMessage(msg);

			e.printStackTrace();
		}
	}
}
