package com.evriza.www.adapter;

import android.widget.TextView;

/**
 * Child views of one money detail row.
 */
final class TransactionViewHolder {

	TextView timeView;
	TextView typeView;
	TextView detailView;
	TextView lastView;
	final TransactionRecordAdapter adapter;

	TransactionViewHolder(TransactionRecordAdapter adapter) {
		this.adapter = adapter;
	}

}
