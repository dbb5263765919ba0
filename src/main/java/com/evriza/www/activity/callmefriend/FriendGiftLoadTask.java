/*
 * Loads the friend's gift total and one page of gifts off the main thread, then updates the list's
 * pull-to-refresh state on the main thread. It shares gifts, giftCount, pageIndex and isLoading
 * with FriendGiftActivity and reports through the activity's handler.
 */
package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;

import com.evriza.www.entity.Gift;
import com.evriza.www.request.GiftService;

import java.util.List;

/**
 * 礼物列表数据加载任务
 *
 */
final class FriendGiftLoadTask extends
		AsyncTask<Object, Integer, Object> {
	final FriendGiftActivity activity;

	FriendGiftLoadTask(FriendGiftActivity activity) {
		this.activity = activity;
	}

	/**
	 * 加载数据
	 */
	private Void loadGifts() {
		try {
			List<Integer> giftObjects = GiftService
					.reqGiftNumber(activity.friendNum);
			// The total is the first element of the returned number list.
			activity.giftCount = giftObjects.get(0);
			// When isLoading is true, the page replaces gifts; otherwise it is appended, and an
			// empty page sends message 4.
			if (activity.isLoading) {
				activity.gifts = GiftService.reqGiftInfoListData(
						activity.friendNum, activity.pageIndex + "");
			} else {
				List<Gift> tempList = GiftService.reqGiftInfoListData(
						activity.friendNum, activity.pageIndex + "");
				if (tempList.size() == 0) {
					activity.handler.sendEmptyMessage(4);
				} else {
					activity.gifts.addAll(tempList);
				}
			}
			// Message 0 is sent on every path that reaches here, including an empty page; any
			// exception skips all messages.
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadGifts();
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (activity.giftList == null || activity.giftAdapter == null) {
			return;
		}
		activity.giftList.stopRefresh();
		// More remains while fewer gifts are held than the total: 20 of 35 gives 1, and 35 of 35
		// gives 2.
		if (activity.gifts != null
				&& activity.gifts.size() < activity.giftCount) {
			activity.giftList.setPullLoadMore(1);
		} else {
			activity.giftList.setPullLoadMore(2);
		}
		activity.giftAdapter.notifyDataSetChanged();
	}
}
