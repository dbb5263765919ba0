package com.evriza.www.activity.start;

import android.view.View;

import com.evriza.www.R;
import com.evriza.www.util.CameraUtil;

/**
 * 拍照或选择图片点击监听器
 * 
 */
 final class RegisterFourChoiceListener implements View.OnClickListener {
	 final RegisterFourActivity activity;
	 RegisterFourChoiceListener(RegisterFourActivity registerFourActivity) {
		 super();
		 this.activity=registerFourActivity;
	}
	/**
	 * The camera path is stored in avatarPath right away. A gallery pick returns later with
	 * REQUEST_ALBUM. Every branch closes avatarDialog.
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.takePhoto://调用相机拍照
			activity.avatarPath = CameraUtil.jumpToCamera(activity,CameraUtil.REQUEST_CAMERA ,"faceImage.jpg");
			activity.avatarDialog.dismiss();
			break;
		case R.id.chooseFromlocal://调用相册图片
			CameraUtil.jumpToLibraryForPhoto(activity,CameraUtil.REQUEST_ALBUM);
			activity.avatarDialog.dismiss();
			break;		
		case R.id.cancel://取消对话框
			activity.avatarDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
