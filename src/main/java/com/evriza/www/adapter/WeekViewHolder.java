/*
 * Field holder for WeekScheduleAdapter rows: the row's RelativeLayout, text views for the weekday,
 * time and extra text, and a divider View.
 */
package com.evriza.www.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one weekday row.
 */
final class WeekViewHolder {

	RelativeLayout layout;
	TextView weekView;
	TextView timeView;
	TextView extraView;
	View divider;
	final WeekScheduleAdapter adapter;

	WeekViewHolder(WeekScheduleAdapter adapter) {
		this.adapter = adapter;
	}

}
