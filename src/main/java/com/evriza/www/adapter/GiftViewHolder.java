/*
 * Field holder for GiftListAdapter rows: text views for the nick, tag, action, gift name,
 * description and date, plus two plain Views.
 */
package com.evriza.www.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one received or sent gift row.
 */
final class GiftViewHolder {

	ImageView giftImage;
	TextView nickView;
	TextView tagView;
	TextView actionView;
	TextView giftNameView;
	TextView descView;
	TextView dateView;
	View dividerView;
	View extraView;
	final GiftListAdapter adapter;

	GiftViewHolder(GiftListAdapter adapter) {
		this.adapter = adapter;
	}

}
