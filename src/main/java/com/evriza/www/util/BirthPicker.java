package com.evriza.www.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks a birth date as year, month and day; the days follow the month and year picked.
 */
public class BirthPicker extends LinearLayout {

	private static final int FIRST_YEAR = 1940;
	private static final int DEFAULT_YEAR = 1990;

	private final NumberPicker yearPicker;
	private final NumberPicker monthPicker;
	private final NumberPicker dayPicker;

	public BirthPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		yearPicker = addPicker(context, FIRST_YEAR, thisYear, Math.min(DEFAULT_YEAR, thisYear));
		monthPicker = addPicker(context, 1, 12, 1);
		dayPicker = addPicker(context, 1, 31, 1);
		NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				fitDays();
			}
		};
		yearPicker.setOnValueChangedListener(fitDays);
		monthPicker.setOnValueChangedListener(fitDays);
	}

	private NumberPicker addPicker(Context context, int min, int max, int value) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(value);
		picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		addView(picker);
		return picker;
	}

	/** Limits the day picker to the days of the month picked. */
	private void fitDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
		dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	/** The year picked, e.g. "1990". */
	public String getYear() {
		return String.valueOf(yearPicker.getValue());
	}

	/** The month picked, from "1" to "12". */
	public String getMonth() {
		return String.valueOf(monthPicker.getValue());
	}

	/** The day of the month picked, from "1". */
	public String getDay() {
		return String.valueOf(dayPicker.getValue());
	}
}
