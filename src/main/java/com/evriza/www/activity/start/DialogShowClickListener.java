package com.evriza.www.activity.start;

import android.view.View;

/**
 * 弹出对话框
 * @ClassName:DialogShowClickListener
 */
 final class DialogShowClickListener implements View.OnClickListener {
	 final RegisterFourActivity activity;
	 DialogShowClickListener(RegisterFourActivity registerFourActivity) {
		 super();
		 this.activity=registerFourActivity;
	}
	/**
	 * avatarDialog must already be built before this can be clicked.
	 */
	@Override
	public final void onClick(View v) {
		activity.avatarDialog.show();
	}
}
