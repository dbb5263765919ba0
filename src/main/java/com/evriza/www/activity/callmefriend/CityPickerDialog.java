/*
 * Shows a CityPicker with a confirm button whose CityPickerConfirmListener receives this activity.
 * cityPicker is package-visible for code in this package. Each time the activity resumes, it calls
 * setVisible(true) to show its window again.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evriza.www.R;
import com.evriza.www.util.CityPicker;

public class CityPickerDialog extends Activity {

	CityPicker cityPicker;
	private LinearLayout confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_picker);
		cityPicker = (CityPicker) findViewById(R.id.citySelect);
		confirmButton = (LinearLayout) findViewById(R.id.moreFriendPickBtn);
		confirmButton.setOnClickListener(new CityPickerConfirmListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		setVisible(true);
	}

}
