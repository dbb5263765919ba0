/*
 * Builds a row holding an hour picker (0–23), a colon label and a minute picker (0–59), all shown
 * two-digit. getTime reads both current values.
 */
package com.evriza.www.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Picks a time of day as hour and minute.
 */
public class TimePicker extends LinearLayout {

	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;

	public TimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		hourPicker = addPicker(context, 23);
		TextView colon = new TextView(context);
		colon.setText(":");
		addView(colon);
		minutePicker = addPicker(context, 59);
	}

	/** The picked time as "HH:mm". */
	public String getTime() {
		// The padding matches the pickers, so hour 9 and minute 5 give "09:05".
		return String.format("%02d:%02d", hourPicker.getValue(), minutePicker.getValue());
	}

	private NumberPicker addPicker(Context context, int max) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setMaxValue(max);
		picker.setFormatter(new NumberPicker.Formatter() {
			@Override
			public String format(int value) {
				return String.format("%02d", value);
			}
		});
		// Blocking descendant focus keeps the pickers' inner text fields from taking focus, so
		// values change by scrolling.
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		addView(picker);
		return picker;
	}
}
