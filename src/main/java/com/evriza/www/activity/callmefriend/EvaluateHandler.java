/*
 * Receives the outcome of submitting an evaluation from DetailCallEvaluateActivity, cancelling the
 * loading dialog for every message. Code 1 then toasts success and closes the page. Any other code
 * toasts msg.obj, or a generic failure when that text is null or empty, and leaves the page open
 * for another try.
 */
package com.evriza.www.activity.callmefriend;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class EvaluateHandler extends Handler {
	final DetailCallEvaluateActivity activity;
    EvaluateHandler(DetailCallEvaluateActivity activity) {
    	this.activity = activity;
    }
    
    @Override
	public void handleMessage(Message msg) {
		DialogUtil.cancelDialog(activity.loadingDialog);
		
		switch(msg.what) {
		case 1: // 评价结果成功
			ToastUtil.showToast(activity.context, "成功！");
			activity.finish();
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
