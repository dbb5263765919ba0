package com.evriza.www.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Child views of one call status message row.
 */
final class MessageViewHolder {

	TextView timeView;
	TextView msgView;
	LinearLayout contentLayout;
	final MessageListAdapter adapter;

	MessageViewHolder(MessageListAdapter adapter) {
		this.adapter = adapter;
	}

}
