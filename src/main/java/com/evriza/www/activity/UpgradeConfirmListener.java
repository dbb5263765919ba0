/*
 * The "update now" button of the upgrade dialog: it hands the URL given at construction to the
 * activity's downloadUpdate.
 */
package com.evriza.www.activity;

import android.content.DialogInterface;

/**
 * 升级对话框“立即更新”
 */
final class UpgradeConfirmListener implements DialogInterface.OnClickListener {
	private final MoreActivity activity;
	private final String url;

	UpgradeConfirmListener(MoreActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is not dismissed here.
		activity.downloadUpdate(url);
	}
}
