package com.evriza.www.adapter;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one shop goods cell.
 */
final class GiftViewHolder2 {

	ImageView giftImage;
	ImageView stateBackground;
	TextView scoreView;
	TextView priceView;
	TextView nameView;
	TextView timeView;
	Button exchangeButton;
	Drawable buttonBackground;
	final GiftAdapter adapter;

	GiftViewHolder2(GiftAdapter adapter) {
		this.adapter = adapter;
	}

}
