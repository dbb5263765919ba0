/*
 * Routes clicks from the two photo dialogs. The source dialog starts the album or the camera, each
 * after beforePickPhoto, or just closes. The options dialog starts a PersonPhotoDeleteTask or
 * closes.
 */
package com.evriza.www.person.activity;

import android.view.View;

import com.evriza.www.R;
import com.evriza.www.util.CameraUtil;

final class PersonPhotoPopupClickListener implements android.view.View.OnClickListener {

	final PersonPhotoActivity activity;

	PersonPhotoPopupClickListener(PersonPhotoActivity personphotoactivity)
	{
		activity = personphotoactivity;
	}

	@Override
	public final void onClick(View view)
	{
		switch(view.getId())
		{
		case R.id.photo_menu_two_layout:
			PersonPhotoActivity.beforePickPhoto(activity);
			CameraUtil.jumpToLibraryForPhoto(activity,CameraUtil.REQUEST_ALBUM);
			activity.photoSourceDialog.dismiss();
			break;
		case R.id.photo_menu_one_layout:
			PersonPhotoActivity.beforePickPhoto(activity);
			// Only the camera branch stores a path on the activity; the album branch leaves
			// photoPath unchanged.
			activity.photoPath = CameraUtil.jumpToCamera(activity,
					CameraUtil.REQUEST_CAMERA, "albumphoto.jpg");
			activity.photoSourceDialog.dismiss();
			break;
		case R.id.btn_cancel_layout:
			activity.photoSourceDialog.dismiss();
			break;
		case R.id.dialog_item_one_layout:
			// The task is started before the dialog is dismissed and runs in the background.
			new PersonPhotoDeleteTask(activity).execute();
			activity.photoOptionsDialog.dismiss();
			break;
		case R.id.dialog_item_two_layout:
			activity.photoOptionsDialog.dismiss();
			break;
		}
	}
}
