package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Hands the chosen user type back (RESULT_OK, bundle "usertype_select" with "usertype_id" and
 * "usertype_name") and closes the picker.
 */
final class UserTypeClickListener implements View.OnClickListener {
	final UserTypeDialog activity;

	UserTypeClickListener(UserTypeDialog activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("usertype_id", activity.typePicker.getUserTypeID());
		bundle.putString("usertype_name", activity.typePicker.getUserTypeSelect());
		Intent intent = new Intent();
		intent.putExtra("usertype_select", bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
