/*
 * Closes the exchange result page when its back button is tapped, without setting a result.
 */
package com.evriza.www.activity.giftexch;

import android.view.View;

// 兑换结果页返回
final class BackClickListener implements View.OnClickListener {
	final CommitOrderResultActivity activity;

	BackClickListener(CommitOrderResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
