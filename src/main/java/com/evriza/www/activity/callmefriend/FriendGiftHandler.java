/*
 * Applies gift list results on the main thread. Message 0 pushes the activity's gifts into the
 * adapter, hides the loading view and ends the loading state. Message 4 sets pull-load-more to 0
 * and shows a toast saying there is no more content.
 */
package com.evriza.www.activity.callmefriend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

/**
 * 礼物主Handler
 *
 */
final class FriendGiftHandler extends Handler {
	final FriendGiftActivity activity;
	
	FriendGiftHandler(FriendGiftActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:// 更新列表
			activity.giftAdapter.notifyDataChanged(activity.gifts);
			activity.loadingView.setVisibility(View.GONE);
			activity.finishLoading();
			break;
		case 4:// 提示没有更多数据
			activity.giftList.setPullLoadMore(0);
			ToastUtil.showToast(activity, "暂无更多内容");
			break;
		}
	}
}
