/*
 * Opens PersonBigPhotoActivity at the tapped photo. It passes the friend number and the whole
 * photo list so the large view can page through the album.
 */
package com.evriza.www.activity.callmefriend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.person.activity.PersonBigPhotoActivity;

import java.io.Serializable;

/**
 * Opens the tapped photo large, with the whole album to page through.
 */
final class FriendPhotoItemClickListener implements AdapterView.OnItemClickListener {
	final FriendPhotoActivity activity;

	FriendPhotoItemClickListener(FriendPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity.context, PersonBigPhotoActivity.class);
		// The grid position is sent unchanged as the start index into the photo list.
		intent.putExtra("key_position", position);
		intent.putExtra("key_num", activity.friendNum);
		// The cast makes putExtra take the list as a Serializable. If the list object is not
		// Serializable it throws ClassCastException.
		intent.putExtra("key_photos", (Serializable) activity.photos);
		activity.startActivity(intent);
	}
}
