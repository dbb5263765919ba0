/*
 * Keeps PersonBigPhotoActivity's current index, current photo and title text in step with the page
 * the ViewFlow has switched to.
 */
package com.evriza.www.person.activity;

import android.view.View;

import com.evriza.www.view.ViewFlow;

final class PhotoViewSwitchListener implements ViewFlow.ViewSwitchListener {
	final PersonBigPhotoActivity activity;

	PhotoViewSwitchListener(PersonBigPhotoActivity personBigPhotoActivity) {
		this.activity = personBigPhotoActivity;
	}

	public final void onSwitched(View view, int position) {
		activity.currentPosition = position;
		// position indexes photos directly, so the flow's pages must match the photos list one to
		// one.
		activity.currentPhoto = activity.photos.get(position);
		activity.titleText.setText(activity.currentPhoto.getName());
	}
}
