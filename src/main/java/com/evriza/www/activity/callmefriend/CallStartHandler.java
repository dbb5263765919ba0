/*
 * Handles the result of starting a call for DetailCallActivity on the main thread. Every message
 * first copies the activity's callStatus text into the status view. Code 1 then toasts success and
 * restarts the timer, while any other code toasts msg.obj, or a generic failure when that text is
 * null or empty.
 */
package com.evriza.www.activity.callmefriend;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.util.ToastUtil;

final class CallStartHandler extends Handler {
	final DetailCallActivity activity;
	
	CallStartHandler(DetailCallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.statusView.setText(activity.callStatus);
		
		switch(msg.what) {
		case 1: // 呼叫成功
			ToastUtil.showToast(activity.context, "呼叫成功");
			activity.restartTimer(); // 重新开始计时
			break;
		default:
			String errorMessage = (String) msg.obj;
			if (!TextUtils.isEmpty(errorMessage)) {
				ToastUtil.showToast(activity.context, errorMessage);
			} else {
				ToastUtil.showToast(activity.context, "失败！");
			}
			break;
		}
	}
}
