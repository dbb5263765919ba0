/*
 * Updates the gift screen on the main thread for three codes: 0 replaces extraGiftList with a copy
 * of giftList and ends loading, 4 turns off loading more, and 3 writes the already prepared
 * receivedText and sentText into the two tabs.
 */
package com.evriza.www.person.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class PersonGiftHandler extends Handler {
	final PersonGiftActivity activity;

	PersonGiftHandler(PersonGiftActivity persongiftactivity) {
		super();
		activity = persongiftactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		if (message.what == 0) {// 数据刷新
			// Unlike the call-records handler, a null giftList leaves the loading view shown and
			// the refresh running.
			if (activity.giftList != null) {
				activity.extraGiftList.clear();
				activity.extraGiftList.addAll(activity.giftList);
				activity.adapter.notifyDataChanged(activity.extraGiftList);
				activity.loadingLayout.setVisibility(View.GONE);
				PersonGiftActivity.stopRefresh(activity);
			}
		} else if (message.what == 4) {// 到达列表尽头
			activity.listView.setPullLoadMore(0);
			ToastUtil.showToast(activity,
					"\u6682\u65e0\u66f4\u591a\u5185\u5bb9");
		} else if (message.what == 3) {// 礼物数量，标题
			activity.receivedTab.setText(activity.receivedText);
			activity.sentTab.setText(activity.sentText);
		}
	}

}
