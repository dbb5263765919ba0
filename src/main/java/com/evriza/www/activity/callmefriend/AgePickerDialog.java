/*
 * Shows an AgePicker with a confirm button whose AgePickerConfirmListener receives this activity.
 * agePicker is package-visible, so code in this package, such as that listener, can reach the
 * picker.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evriza.www.R;
import com.evriza.www.util.AgePicker;

public class AgePickerDialog extends Activity {

	private LinearLayout confirmButton;
	AgePicker agePicker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_age_picker);
		agePicker = (AgePicker) findViewById(R.id.ageSelect);
		confirmButton = (LinearLayout) findViewById(R.id.moreFriendPickBtn);
		confirmButton.setOnClickListener(new AgePickerConfirmListener(this));
	}

}
