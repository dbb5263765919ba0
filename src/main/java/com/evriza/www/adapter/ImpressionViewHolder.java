/*
 * Field holder for ImpressionAdapter rows: one text view for the name and two plain Views,
 * lineView and dividerView.
 */
package com.evriza.www.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * Child views of one impression row.
 */
final class ImpressionViewHolder {

	TextView nameView;
	View lineView;
	View dividerView;
	final ImpressionAdapter adapter;

	ImpressionViewHolder(ImpressionAdapter adapter) {
		this.adapter = adapter;
	}

}
