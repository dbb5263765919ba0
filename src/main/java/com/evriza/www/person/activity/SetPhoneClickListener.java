/*
 * Click handler for the options dialog of PersonSetPhoneActivity. The cancel button only dismisses
 * the dialog. Each of the four menu items records its selectedIndex, shows contentLayout, starts a
 * new SetPhoneTask and then dismisses the dialog. Clicks on other ids do nothing.
 */
package com.evriza.www.person.activity;

import android.view.View;

import com.evriza.www.R;

final class SetPhoneClickListener implements View.OnClickListener {
	final PersonSetPhoneActivity activity;

	SetPhoneClickListener(PersonSetPhoneActivity personSetPhoneActivity) {
		this.activity = personSetPhoneActivity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel_layout:
			activity.optionsDialog.dismiss();
			break;
		case R.id.menu_item_one_layout:
			// selectedIndex must follow PhoneInfoHandler's order: options one to four map to 0 to 3.
			activity.selectedIndex = 0;
			// selectedIndex is assigned before the task is built and started, so it is already set
			// when the task runs.
			activity.contentLayout.setVisibility(View.VISIBLE);
			// An AsyncTask instance can run only once, so each click needs a new SetPhoneTask.
			new SetPhoneTask(activity).execute();
			activity.optionsDialog.dismiss();
			break;
		case R.id.menu_item_two_layout:
			activity.selectedIndex = 1;
			activity.contentLayout.setVisibility(View.VISIBLE);
			new SetPhoneTask(activity).execute();
			activity.optionsDialog.dismiss();
			break;
		case R.id.menu_item_three_layout:
			activity.selectedIndex = 2;
			activity.contentLayout.setVisibility(View.VISIBLE);
			new SetPhoneTask(activity).execute();
			activity.optionsDialog.dismiss();
			break;
		case R.id.menu_item_four_layout:
			activity.selectedIndex = 3;
			activity.contentLayout.setVisibility(View.VISIBLE);
			new SetPhoneTask(activity).execute();
			activity.optionsDialog.dismiss();
			break;
		}
	}
}
