package com.evriza.www.activity.giftexch;

import android.os.Handler;
import android.os.Message;

// This handler used for gride view load data
final class StaggeredHandler extends Handler {
	final GiftStaggeredFrag fragment;

	StaggeredHandler(GiftStaggeredFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Message 0 appends loadedGifts to the grid. A page of 10 or more items means more may
		// follow, so the next page is requested. loadedGifts is cleared first so that task fills
		// it afresh.
		if (msg.what == 0) {
			if (fragment.loadedGifts != null) {
				fragment.giftList.addAll(fragment.loadedGifts);
				fragment.giftAdapter.notifyDataChanged(fragment.giftList);
				if (fragment.loadedGifts.size() >= 10) {
					fragment.pageIndex++;
					fragment.loadedGifts.clear();
					GiftListLoadTask task = new GiftListLoadTask(fragment);
					task.execute();
				}
			}
			return;
		}
	}
}
