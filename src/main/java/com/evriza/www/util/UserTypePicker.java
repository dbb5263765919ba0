package com.evriza.www.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.evriza.www.R;

/**
 * Picks a user type to search for; the types are res/values array condition_search_userType.
 */
public class UserTypePicker extends LinearLayout {

	private final NumberPicker typePicker;
	private final String[] types;

	public UserTypePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		types = context.getResources().getStringArray(R.array.condition_search_userType);
		typePicker = new NumberPicker(context);
		typePicker.setMinValue(0);
		typePicker.setMaxValue(types.length - 1);
		typePicker.setDisplayedValues(types);
		typePicker.setWrapSelectorWheel(false);
		typePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		addView(typePicker);
	}

	/** The id of the type picked: its place in the list, 0 being all types. */
	public int getUserTypeID() {
		return typePicker.getValue();
	}

	/** The name of the type picked. */
	public String getUserTypeSelect() {
		return types[typePicker.getValue()];
	}
}
