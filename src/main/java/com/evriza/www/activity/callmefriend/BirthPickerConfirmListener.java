package com.evriza.www.activity.callmefriend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Hands the chosen date back with result 7 and the bundle "date_select" ("year", "month", "day"
 * as strings), as RegisterThreeActivity and PersonBaseInfoActivity read it, then closes.
 */
final class BirthPickerConfirmListener implements View.OnClickListener {
	final DatePickerDialog activity;

	BirthPickerConfirmListener(DatePickerDialog activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("year", activity.birthPicker.getYear());
		bundle.putString("month", activity.birthPicker.getMonth());
		bundle.putString("day", activity.birthPicker.getDay());
		Intent intent = new Intent();
		intent.putExtra("date_select", bundle);
		activity.setResult(7, intent);
		activity.finish();
	}
}
