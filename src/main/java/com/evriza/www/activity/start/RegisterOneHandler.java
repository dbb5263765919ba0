/*
 * Closes the loading dialog first. On what 1 it announces the SMS and opens RegisterTwoActivity
 * for a result (request code 6) with the phone and attach values; any other what toasts msg.obj or
 * a generic failure text.
 */
package com.evriza.www.activity.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class RegisterOneHandler extends Handler{   
	final RegisterOneActivity activity;
	RegisterOneHandler(RegisterOneActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		// Runs before the switch, so the dialog closes on success and failure alike.
		DialogUtil.cancelDialog(activity.loadingDialog);
		switch (msg.what) {
		case 1:
			activity.showToast("验证短信已发送至您的手机");
			Intent intent = new Intent();
			intent.putExtra("phone", activity.phone);
			intent.putExtra("attch", activity.attach);
			intent.setClass(activity.context, RegisterTwoActivity.class);
			activity.startActivityForResult(intent, 6);
			break;

		default:			
			String info = (String)msg.obj;
			if (!TextUtils.isEmpty(info)) {
				ToastUtil.showToast(activity.context, info);
			} else {
				ToastUtil.showToast(activity.context, "失败！");
			}
			break;
		}
	}
}
