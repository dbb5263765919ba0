package com.evriza.www.person.activity;

import android.view.View;

import com.evriza.www.R;
import com.evriza.www.util.CameraUtil;

final class AvatarDialogClickListener implements View.OnClickListener {
	final PersonBaseInfoActivity activity;
	
	AvatarDialogClickListener(PersonBaseInfoActivity personBaseInfoActivity) {
		this.activity = personBaseInfoActivity;
	}

	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			activity.photoDialog.dismiss();
			break;
		case R.id.move_to_camera:
			// Keeps the path returned for avatar.jpg; the camera result returns under
			// cameraRequestCode.
			activity.cropImagePath = CameraUtil.jumpToCamera(activity, CameraUtil.cameraRequestCode, "avatar.jpg");
			activity.photoDialog.dismiss();
			break;
		case R.id.move_to_gallery:
			// The gallery result returns under albumRequestCode, and no path is stored here.
			CameraUtil.jumpToLibraryForPhoto(activity, CameraUtil.albumRequestCode);
			activity.photoDialog.dismiss();
			break;
		}
	}
}
