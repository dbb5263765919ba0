package com.evriza.www.activity.callmefriend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class SendGiftHandler extends Handler {
	/**
	 * The progress view closes for every message, before the code is checked.
	 */
	final SendGiftActivity activity;

	SendGiftHandler(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		activity.loadingView.setVisibility(View.GONE);

		// 加载礼物成功
		if (msg.what == 0) {
			activity.adapter.notifyDataSetChanged(activity.gifts);
			// loadingMore is cleared only on 0, so after "all loaded" (1) no further loading starts.
			activity.loadingMore = false;
		} else if (msg.what == 1) { // 数据已全部加载
			ToastUtil.showToast(activity.context, "数据已全部加载完毕");
		} else if (msg.what == 3) { // 赠送成功
			ToastUtil.showToast(activity.context, "赠送成功");
		} else if (msg.what == 4) { // 显示错误信息
			// For code 4, obj must be a String.
			ToastUtil.showToast(activity.context, (String) msg.obj);
		}
	}
}
