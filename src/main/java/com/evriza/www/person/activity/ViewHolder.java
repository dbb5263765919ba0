/*
 * Caches the time label and delete button of one ChatTimeAdapter row, together with the adapter
 * that owns it.
 */
package com.evriza.www.person.activity;

import android.widget.Button;
import android.widget.TextView;

final class ViewHolder {
	final ChatTimeAdapter adapter;
	TextView timeText;
	Button deleteButton;

	ViewHolder(ChatTimeAdapter chatTimeAdapter) {
		this.adapter = chatTimeAdapter;
	}
}
