/*
 * Handles the click on the startup checking dialog: it cancels the startup check, closes the
 * upgrade dialog and shows the new-message dialog when the balance is above 0. It then opens the
 * sliding menu and starts the upgrade check with the app version and market values from ToastUtil.
 */
package com.evriza.www.activity.hall;

import android.view.View;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.ToastUtil;

final class CheckingDialogClickListener implements View.OnClickListener {
	private final MainActivity activity;

	CheckingDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		MainActivity.cancelStartupCheck(activity);
		activity.upgradeDialog.dismiss();
		// A balance that is not a whole number makes parseInt throw, and the steps after it do not
		// run.
		if (Integer.parseInt(AppConfig.balance) > 0) {
			activity.newMessageDialog.show();
		}
		MainActivity.slidingMenu.showMenu();
		MainActivity.checkAppUpgrade(activity,
				ToastUtil.getAppVersion(activity.context),
				ToastUtil.getAppFromMarket(activity.context));
	}
}
