/*
 * Caches one notice row's icon and text views after inflation, together with the adapter that
 * created it.
 */
package com.evriza.www.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class NoticeViewHolder {
	
	ImageView readIcon;	
	TextView labelText;
	TextView timeText;	
	TextView contentText;
	final NoticeAdapter adapter;
	
	NoticeViewHolder(NoticeAdapter adapter) {
		this.adapter = adapter;
	}
	
}
