package com.evriza.www.activity.start;

import android.view.View;

import com.evriza.www.R;
import com.evriza.www.util.PhotoUtil;

/**
 * 拍照或选择图片点击监听器
 * 
 */
 final class PhotoChoiceListener implements View.OnClickListener {
	 final RegisterFourActivity activity;
	 PhotoChoiceListener(RegisterFourActivity registerFourActivity) {
		 super();
		 this.activity=registerFourActivity;
	}
	/**
	 * The camera path is stored in avatarPath right away. A gallery pick returns later with
	 * galleryRequestCode. Every branch closes avatarDialog.
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera://调用相机拍照
			activity.avatarPath = PhotoUtil.jumpToCamera(activity,PhotoUtil.cameraRequestCode ,"faceImage.jpg");
			activity.avatarDialog.dismiss();
			break;
		case R.id.gallery://调用相册图片
			PhotoUtil.jumpToLibraryForPhoto(activity,PhotoUtil.galleryRequestCode);
			activity.avatarDialog.dismiss();
			break;		
		case R.id.button_cancel://取消对话框
			activity.avatarDialog.dismiss();
			break;
		default:
			break;
		}
	}
}
