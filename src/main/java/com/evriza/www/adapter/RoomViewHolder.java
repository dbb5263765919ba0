/*
 * Field holder for ChatRoomAdapter rows, with three RelativeLayout containers, six text views and
 * four image views. All are package-private, so the adapter sets them directly.
 */
package com.evriza.www.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one hall user row.
 */
final class RoomViewHolder {

	RelativeLayout sexLayout;
	RelativeLayout hiddenLayout;
	RelativeLayout countLayout;
	TextView nickView;
	TextView numView;
	TextView subView;
	TextView pcountView;
	TextView ageView;
	TextView topicView;
	ImageView vipIcon;
	ImageView stateIcon;
	ImageView avatarView;
	ImageView sexIcon;
	final ChatRoomAdapter adapter;

	RoomViewHolder(ChatRoomAdapter adapter) {
		this.adapter = adapter;
	}

}
