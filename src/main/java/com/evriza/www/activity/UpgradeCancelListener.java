/*
 * The "later" button of the upgrade dialog: it only dismisses the dialog, and no download starts.
 */
package com.evriza.www.activity;

import android.content.DialogInterface;

/**
 * 升级对话框“以后再说”
 */
final class UpgradeCancelListener implements DialogInterface.OnClickListener {
	private final MoreActivity activity;

	UpgradeCancelListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
