package com.evriza.www.adapter;

import android.widget.ImageView;

/**
 * Child views of one album cell; checkView is the selection mark that the album screen toggles.
 */
public final class PhotoViewHolder {

	public ImageView photoView;
	public ImageView selectedMark;
	public ImageView checkView;

}
