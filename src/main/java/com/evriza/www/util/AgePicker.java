/*
 * Lays out a lower picker, the "至" label and an upper picker in one row. Both pickers cover 18 to
 * 60 and start at 18 and 60. Each picker's change listener moves the other one so the lower age
 * never exceeds the upper: raising the lower to 40 while the upper shows 35 sets the upper to 40.
 */
package com.evriza.www.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Picks an age range: a lower and an upper age, kept in order.
 */
public class AgePicker extends LinearLayout {

	private static final int MIN_AGE = 18;
	private static final int MAX_AGE = 60;

	private final NumberPicker downPicker;
	private final NumberPicker upPicker;

	public AgePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		downPicker = addPicker(context, MIN_AGE);
		TextView to = new TextView(context);
		to.setText("至");
		addView(to);
		upPicker = addPicker(context, MAX_AGE);
		downPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (newVal > upPicker.getValue()) {
					upPicker.setValue(newVal);
				}
			}
		});
		upPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (newVal < downPicker.getValue()) {
					downPicker.setValue(newVal);
				}
			}
		});
	}

	private NumberPicker addPicker(Context context, int value) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(MIN_AGE);
		picker.setMaxValue(MAX_AGE);
		picker.setValue(value);
		// Wrapping is off, so scrolling past 60 cannot jump back to 18.
		picker.setWrapSelectorWheel(false);
		// Blocks focus on the picker's inner text field, so a value is chosen by scrolling rather
		// than typed in.
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		addView(picker);
		return picker;
	}

	/** The lower age picked, e.g. "20". */
	public String getAgeDown() {
		return String.valueOf(downPicker.getValue());
	}

	/** The upper age picked, e.g. "30". */
	public String getAgeUp() {
		return String.valueOf(upPicker.getValue());
	}
}
