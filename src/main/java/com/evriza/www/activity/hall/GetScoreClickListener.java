/*
 * Handles the new-message dialog's button: it closes the dialog, hides the visible fragments,
 * shows the gift exchange screen and passes index 6 to setSlidingMenuItem.
 */
package com.evriza.www.activity.hall;

import android.view.View;

final class GetScoreClickListener implements View.OnClickListener {

	private final MainActivity activity;

	GetScoreClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.newMessageDialog.dismiss();
		MainActivity.hideAllFragments();// 隐藏有fragment可见的View
		activity.showGiftExchange();
		activity.setSlidingMenuItem(activity.menuTexts, activity.menuIcons, 6);

	}
}
