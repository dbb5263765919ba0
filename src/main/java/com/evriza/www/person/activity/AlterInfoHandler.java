/*
 * Handles the result of a nickname change for PersonAlterInfoActivity. On code 1 the trimmed
 * nickname goes back to the caller with result code 1 and the screen closes. Any other code shows
 * the server text, or a generic failure toast, and the screen stays open.
 */
package com.evriza.www.person.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class AlterInfoHandler extends Handler {
	final PersonAlterInfoActivity activity;

	AlterInfoHandler(PersonAlterInfoActivity personAlterInfoActivity) {
		this.activity = personAlterInfoActivity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// loadingDialog is the field that UpdateNickNameTask.onPreExecute fills, so this dismisses
		// the dialog that task opened.
		DialogUtil.cancelDialog(activity.loadingDialog);
		
		switch (msg.what) {
		case 1:
			// The name is read again from nickEdit at this point and trimmed, so surrounding
			// spaces never reach the caller.
			activity.nickName = activity.nickEdit.getText().toString().trim();
			// The caller must read the new name from the "key_nickname" extra of the result
			// Intent.
			activity.setResult(1, new Intent().putExtra("key_nickname", activity.nickName));
			activity.finish();
			break;
		default:
			//开放错误信息
			String errorText = (String) msg.obj;
			
			if (!TextUtils.isEmpty(errorText)) 
				ToastUtil.showToast(activity.context, errorText);
			else ToastUtil.showToast(activity.context, "失败！");
			break;
		}
	}
}
