/*
 * Updates the photo screen once PhotoLoadTask has stored activity.photos. The loading view is
 * hidden first, then the adapter gets the list or the empty view is shown.
 */
package com.evriza.www.activity.callmefriend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Shows the photos PhotoLoadTask fetched, or the empty view when there are none.
 */
final class FriendPhotoHandler extends Handler {
	final FriendPhotoActivity activity;

	FriendPhotoHandler(FriendPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.loadingView.setVisibility(View.GONE);
		// A null or empty list leads to the empty view. PhotoLoadTask turns a failed request into
		// an empty list, so failure lands here too.
		if (activity.photos != null && activity.photos.size() > 0) {
			activity.adapter.notifyDataChanged(activity.photos);
			activity.emptyView.setVisibility(View.GONE);
		} else {
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
