/*
 * Field holder for UserListAdapter rows, with three RelativeLayouts, six text views and four image
 * views. All are package-private, so the adapter reads and writes them without accessors.
 */
package com.evriza.www.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Child views of one user row.
 */
final class UserViewHolder {

	RelativeLayout frame;
	RelativeLayout extraLayout;
	RelativeLayout countLayout;
	TextView nickText;
	TextView numText;
	TextView locationText;
	TextView countText;
	TextView ageText;
	TextView topicText;
	ImageView vipIcon;
	ImageView stateIcon;
	ImageView avatarImage;
	ImageView sexIcon;
	final UserListAdapter adapter;

	UserViewHolder(UserListAdapter adapter) {
		this.adapter = adapter;
	}

}
