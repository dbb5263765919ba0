package com.evriza.www.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one gift catalogue cell.
 */
final class GiftViewHolder3 {

	RelativeLayout container;
	ImageView icon;
	TextView nameText;
	TextView priceText;
	TextView scoreText;
	final GiftAdapter2 adapter;

	GiftViewHolder3(GiftAdapter2 adapter) {
		this.adapter = adapter;
	}

}
