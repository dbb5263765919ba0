/*
 * Field holder for RecordListAdapter rows: four text views for the nick, time, title and
 * impression, plus the adapter.
 */
package com.evriza.www.adapter;

import android.widget.TextView;

/**
 * Child views of one evaluation row.
 */
final class RecordViewHolder {

	TextView nickView;
	TextView timeView;
	TextView titleView;
	TextView impressionView;
	final RecordListAdapter adapter;

	RecordViewHolder(RecordListAdapter adapter) {
		this.adapter = adapter;
	}

}
