/*
 * GiftGridAdapter creates one per inflated cell, fills its five views from gird_item_gift and
 * stores it as the view's tag, so recycled cells skip findViewById.
 */
package com.evriza.www.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one gift catalogue cell.
 */
final class GiftGridViewHolder {

	RelativeLayout container;
	ImageView icon;
	TextView nameText;
	TextView priceText;
	TextView scoreText;
	final GiftGridAdapter adapter;

	GiftGridViewHolder(GiftGridAdapter adapter) {
		this.adapter = adapter;
	}

}
