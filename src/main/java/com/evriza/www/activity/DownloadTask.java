/*
 * A thread that downloads the update package through MoreActivity.getFileFromServer, passing it
 * the progress dialog. It then opens the system installer on the file through a FileProvider URI.
 * Any exception dismisses the dialog and sends what 2 to downloadFailHandler.
 */
package com.evriza.www.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.FileProvider;

import java.io.File;

// 下载新版本apk并打开安装界面
final class DownloadTask extends Thread {
	private final MoreActivity activity;
	private final String url;
	private final ProgressDialog progressDialog;

	DownloadTask(MoreActivity activity, String url, ProgressDialog progressDialog) {
		this.activity = activity;
		this.url = url;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void run() {
		try {
			File file = MoreActivity.getFileFromServer(url, progressDialog);
			progressDialog.dismiss();
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			// The authority is the package name plus .fileprovider; getUriForFile throws if no
			// provider matches it, which lands in the failure branch.
			intent.setDataAndType(FileProvider.getUriForFile(activity.context, activity.context.getPackageName()
					+ ".fileprovider", file), "application/vnd.android.package-archive");
			// Read permission lets the installer open the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivity(intent);
		} catch (Exception e) {
			progressDialog.dismiss();
			Message msg = new Message();
			msg.what = 2;
			activity.downloadFailHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
