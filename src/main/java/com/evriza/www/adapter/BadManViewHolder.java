/*
 * Holds no logic: the owning adapter fills these view fields, and the holder also keeps a
 * reference back to that adapter.
 */
package com.evriza.www.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Child views of one blacklist row.
 */
final class BadManViewHolder {

	TextView nickText;
	TextView numText;
	Button button;
	ImageView avatarImage;
	final BadManAdapter adapter;

	BadManViewHolder(BadManAdapter adapter) {
		this.adapter = adapter;
	}

}
