package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Hands the chosen age range back to the caller (RESULT_OK, bundle "age_select" with "age_down"
 * and "age_up") and closes the picker.
 */
final class AgePickerConfirmListener implements View.OnClickListener {
	final AgePickerDialog activity;

	AgePickerConfirmListener(AgePickerDialog activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("age_down", activity.agePicker.getAgeDown());
		bundle.putString("age_up", activity.agePicker.getAgeUp());
		Intent intent = new Intent();
		intent.putExtra("age_select", bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
