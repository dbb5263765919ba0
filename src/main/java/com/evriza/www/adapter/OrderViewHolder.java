/*
 * Field holder for OrderListAdapter rows: an image view for the gift and text views for the date,
 * order number, gift name, score, state and message.
 */
package com.evriza.www.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one exchange record row.
 */
final class OrderViewHolder {

	ImageView giftImage;
	TextView dateView;
	TextView orderNumberView;
	TextView giftNameView;
	TextView scoreView;
	TextView stateView;
	TextView messageView;
	final OrderListAdapter adapter;

	OrderViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

}
