package com.evriza.www.adapter;

import android.widget.TextView;

/**
 * Child views of one winner row.
 */
final class PhoneViewHolder {

	TextView nickView;
	TextView numView;
	final PhoneListAdapter adapter;

	PhoneViewHolder(PhoneListAdapter adapter) {
		this.adapter = adapter;
	}

}
