/*
 * Ends a photo upload on PersonSetPhotoNameActivity. It dismisses uploadDialog, records
 * uploadResult as 1 on success or 2 otherwise, and finishes the activity either way. Only success
 * sets a result: code 4 with the "isUpload" extra. A failure shows the server text or a generic
 * toast.
 */
package com.evriza.www.person.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class PhotoNameUploadHandler extends Handler {
	final PersonSetPhotoNameActivity activity;

	PhotoNameUploadHandler(PersonSetPhotoNameActivity personSetPhotoNameActivity) {
		this.activity = personSetPhotoNameActivity;
	}

	public final void handleMessage(Message msg) {
		DialogUtil.cancelDialog(activity.uploadDialog);
		
		switch (msg.what) {
		case 1:
			activity.uploadResult = 1;
			// Called before uploadDone is read into the extra, so the extra holds any value this
			// call sets.
			PersonSetPhotoNameActivity.markUploadDone(activity);
			ToastUtil.showToast(activity.context, "上传成功！");
			Intent intent = new Intent(activity.context, PersonPhotoActivity.class);
			intent.putExtra("isUpload", activity.uploadDone);
			// setResult comes before finish, which runs after the switch, so the caller receives
			// code 4.
			activity.setResult(4, intent);
			break;
		default:
			// Failure paths set no result, so the caller gets whatever result was set before.
			activity.uploadResult = 2;
			String errorText = (String) msg.obj;
			
			if (!TextUtils.isEmpty(errorText)) 
				ToastUtil.showToast(activity.context, errorText);
			else ToastUtil.showToast(activity.context, "失败！");
		}
		//不管成功与否都退出activity
		activity.finish();
	}
}
