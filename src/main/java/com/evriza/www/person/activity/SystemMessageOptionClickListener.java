package com.evriza.www.person.activity;

import android.view.View;

import com.evriza.www.R;

final class SystemMessageOptionClickListener implements View.OnClickListener {
	final PersonSystemMessageActivity activity;

	SystemMessageOptionClickListener(PersonSystemMessageActivity personSystemMessageActivity) {
		this.activity = personSystemMessageActivity;
	}

	@Override
	public final void onClick(View v) {
		// Either button clears deletePending, so item taps work again after the long press blocked
		// them.
		activity.deletePending = false;
		
		switch (v.getId()) {
		// Deletes the message at pendingIndex, which the long press recorded.
		case R.id.item_menu_left_custom_layout:
			activity.deleteDialog.dismiss();
			new DeleteSystemMessageTask(activity).execute();
			break;
		case R.id.item_menu_right_custom_layout:
			activity.deleteDialog.dismiss();
			break;
		}
	}
}
