/*
 * Receives SubmitOrderTask's outcome. what 1 means success: it toasts, sets successResultCode and
 * closes. Any other value toasts the server event or a fixed failure text.
 */
package com.evriza.www.activity.giftexch;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evriza.www.util.ToastUtil;

// 提交订单结果
final class ConfirmOrderHandler extends Handler {
	final ConfirmOrderAcitivity activity;

	ConfirmOrderHandler(ConfirmOrderAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Hidden first so the loading layout goes away on both success and failure.
		activity.loadingLayout.setVisibility(View.GONE);
		if (msg.what == 1) {
			ToastUtil.showToast(activity.context, "提交订单成功");
			activity.setResult(ConfirmOrderAcitivity.successResultCode);
			activity.finish();
		} else {
			// obj is null when the request returned nothing, which leads to the fixed failure
			// text.
			String event = (String) msg.obj;
			if (!TextUtils.isEmpty(event)) {
				ToastUtil.showToast(activity.context, event);
			} else {
				ToastUtil.showToast(activity.context, "提交订单失败");
			}
		}
	}
}
