/*
 * Field holder that GiftAdapter fills for one goods cell. Besides the views it keeps
 * buttonBackground, a Drawable stored with the cell's views.
 */
package com.evriza.www.adapter;

import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one shop goods cell.
 */
final class GiftGoodsViewHolder {

	ImageView giftImage;
	ImageView stateBackground;
	TextView scoreView;
	TextView priceView;
	TextView nameView;
	TextView timeView;
	Button exchangeButton;
	Drawable buttonBackground;
	final GiftAdapter adapter;

	GiftGoodsViewHolder(GiftAdapter adapter) {
		this.adapter = adapter;
	}

}
