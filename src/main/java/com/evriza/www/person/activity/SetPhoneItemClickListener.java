/*
 * Forwards a tap on the phone settings list to openCallTime, passing the tapped row's position
 * unchanged.
 */
package com.evriza.www.person.activity;

import android.view.View;
import android.widget.AdapterView;

final class SetPhoneItemClickListener implements AdapterView.OnItemClickListener {
	final PersonSetPhoneActivity activity;

	SetPhoneItemClickListener(PersonSetPhoneActivity personSetPhoneActivity) {
		this.activity = personSetPhoneActivity;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openCallTime(position);
	}
}
