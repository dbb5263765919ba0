package com.evriza.www.activity.callmefriend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class SendGiftHandler extends Handler {
	/**
	 * The progress view and the waiting dialog close for every message, before the code is
	 * checked.
	 */
	final SendGiftActivity activity;

	SendGiftHandler(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		activity.progressView.setVisibility(View.GONE);

		// 取消等待对话框
		if ((activity.progressDialog != null) && (activity.progressDialog.isShowing())) {
			activity.progressDialog.dismiss();
		}

		// 加载礼物成功
		if (msg.what == 0) {
			activity.adapter.notifyDataSetChanged(activity.gifts);
			// isLoading is cleared only on 0, so after "all loaded" (1) no further loading starts.
			activity.isLoading = false;
		} else if (msg.what == 1) { // 数据已全部加载
			ToastUtil.showToast(activity.context, "数据已全部加载完毕");
		} else if (msg.what == 3) { // 赠送成功
			ToastUtil.showToast(activity.context, "赠送成功");
			
			// 取消等待提示
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		} else if (msg.what == 4) { // 显示错误信息
			// For code 4, obj must be a String.
			ToastUtil.showToast(activity.context, (String) msg.obj);
		}
	}
}
