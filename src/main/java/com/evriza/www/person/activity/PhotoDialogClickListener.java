package com.evriza.www.person.activity;

import android.view.View;

import com.evriza.www.R;
import com.evriza.www.util.CameraUtil;

final class PhotoDialogClickListener implements View.OnClickListener {
	final PersonBaseInfoActivity activity;
	
	PhotoDialogClickListener(PersonBaseInfoActivity personBaseInfoActivity) {
		this.activity = personBaseInfoActivity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_layout:
			activity.photoDialog.dismiss();
			break;
		case R.id.camera_layout:
			// Keeps the path returned for avatar.jpg; the camera result returns under
			// REQUEST_CAMERA.
			activity.cropImagePath = CameraUtil.jumpToCamera(activity, CameraUtil.REQUEST_CAMERA, "avatar.jpg");
			activity.photoDialog.dismiss();
			break;
		case R.id.album_layout:
			// The gallery result returns under REQUEST_ALBUM, and no path is stored here.
			CameraUtil.jumpToLibraryForPhoto(activity, CameraUtil.REQUEST_ALBUM);
			activity.photoDialog.dismiss();
			break;
		}
	}
}
