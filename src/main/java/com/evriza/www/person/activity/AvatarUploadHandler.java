/*
 * Shows the result of an avatar upload on PersonBaseInfoActivity. Code 1 tells the user the upload
 * worked and now waits for admin review. Other codes show msg.obj or a generic failure toast.
 */
package com.evriza.www.person.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class AvatarUploadHandler extends Handler {
	final PersonBaseInfoActivity activity;

	AvatarUploadHandler(PersonBaseInfoActivity personBaseInfoActivity) {
		this.activity = personBaseInfoActivity;
	}

	public final void handleMessage(Message msg) {
		// Hidden before the switch, so the loading overlay goes away on both success and failure.
		activity.loadingLayout.setVisibility(View.GONE);
		
		switch (msg.what) {
		case 1:
			ToastUtil.showToast(activity.context, "上传头像成功，请等待管理员审核！");
			break;
		default:
			String errorText = (String) msg.obj;
			
			if (!TextUtils.isEmpty(errorText)) 
				ToastUtil.showToast(activity.context, errorText);
			else ToastUtil.showToast(activity.context, "操作失败！");
			break;
		}
	}
}
