/*
 * Shows the activity's avatarDialog on any click; the activity must have built that dialog before
 * the first click arrives.
 */
package com.evriza.www.activity.start;

import android.view.View;

/**
 * 弹出对话框
 * @ClassName:RegisterFourAvatarListener
 */
 final class RegisterFourAvatarListener implements View.OnClickListener {
	 final RegisterFourActivity activity;
	 RegisterFourAvatarListener(RegisterFourActivity registerFourActivity) {
		 super();
		 this.activity=registerFourActivity;
	}
	@Override
	public final void onClick(View v) {
		activity.avatarDialog.show();
	}
}
