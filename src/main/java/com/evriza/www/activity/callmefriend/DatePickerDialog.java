/*
 * Shows a BirthPicker with a confirm button whose BirthPickerConfirmListener receives this
 * activity. birthPicker is package-visible, so code in this package can reach the chosen value
 * through it.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evriza.www.R;
import com.evriza.www.util.BirthPicker;

public class DatePickerDialog extends Activity {

	BirthPicker birthPicker;
	private LinearLayout confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birth_picker);
		birthPicker = (BirthPicker) findViewById(R.id.birthSelect);
		confirmButton = (LinearLayout) findViewById(R.id.moreFriendPickBtn);
		confirmButton.setOnClickListener(new BirthPickerConfirmListener(this));
	}

}
