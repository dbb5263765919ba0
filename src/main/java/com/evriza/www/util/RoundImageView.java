package com.evriza.www.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An image view that shows its image cut to a circle (the same as RoundImage).
 */
public class RoundImageView extends RoundImage {

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
