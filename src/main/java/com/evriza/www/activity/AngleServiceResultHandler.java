/*
 * Handles the reply from saving the angel-service choice. The loading dialog is closed for every
 * message. Success returns the chosen names to the calling screen and closes this one; any other
 * what shows the server's text or a default failure toast.
 */
package com.evriza.www.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class AngleServiceResultHandler extends Handler{

	final AngleSeviceActivity activity;
	AngleServiceResultHandler(final AngleSeviceActivity outer){
		activity = outer;
	}

	@Override
	public final void handleMessage(final Message paramMessage) {
		super.handleMessage(paramMessage);
		DialogUtil.cancelDialog(activity.loadingDialog);
		switch (paramMessage.what) {
			case 1:
				ToastUtil.showToast(activity.context, "成功！");
				// The calling screen reads the chosen names from result code 6 under the key
				// key_angleservice.
				activity.setResult(6, new Intent().putExtra("key_angleservice", activity.selectedNames));
				activity.finish();
				break;

			default:
				// obj must be a String or null; a null or empty text falls back to the default
				// toast.
				String ret = (String) paramMessage.obj;
				if (!TextUtils.isEmpty(ret)) {
					ToastUtil.showToast(activity.context, ret);
				} else {
					ToastUtil.showToast(activity.context, "修改失败！");
				}
				break;
		}
	}

}
