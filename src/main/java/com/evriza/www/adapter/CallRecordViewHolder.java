/*
 * Field-only holder for the call record adapter, which fills these views. It also keeps a
 * reference back to that adapter.
 */
package com.evriza.www.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Child views of one call record row.
 */
final class CallRecordViewHolder {

	TextView meternoText;
	TextView minutesText;
	TextView timeText;
	TextView scoreText;
	TextView evaluateText;
	View evaluateRow;
	final CallRecordAdapter adapter;

	CallRecordViewHolder(CallRecordAdapter adapter) {
		this.adapter = adapter;
	}

}
