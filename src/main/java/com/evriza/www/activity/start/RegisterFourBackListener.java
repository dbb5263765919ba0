/*
 * Click listener that keeps the fourth registration activity given to its constructor and ends it
 * by calling finish, so nothing on that screen is saved by this click.
 */
package com.evriza.www.activity.start;

import android.view.View;

/**
 * 结束点击监听器
 * @ClassName:RegisterFourBackListener
 */
 final class RegisterFourBackListener implements View.OnClickListener {
	 final RegisterFourActivity activity;
	 RegisterFourBackListener(RegisterFourActivity registerFourActivity) {
		 super();
		 this.activity=registerFourActivity;
	}

	/**
	 * Closes the screen without any confirmation step.
	 */
	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}
}
