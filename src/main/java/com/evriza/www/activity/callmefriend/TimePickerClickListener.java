package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Hands the picked time back (RESULT_OK, extra "time_select" as "HH:mm") and closes the picker.
 */
final class TimePickerClickListener implements View.OnClickListener {
	final TimePickerDialog activity;

	TimePickerClickListener(TimePickerDialog activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("time_select", activity.timePicker.getTime());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
