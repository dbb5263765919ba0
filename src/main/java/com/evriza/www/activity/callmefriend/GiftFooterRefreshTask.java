package com.evriza.www.activity.callmefriend;

/**
 * Pull-up on the gift catalogue: loads the next page, unless a load is still running.
 */
final class GiftFooterRefreshTask implements Runnable {
	final SendGiftActivity activity;

	GiftFooterRefreshTask(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.loadingMore) {
			activity.loadingMore = true;
			activity.page++;
			new GiftLoadTask(activity).execute();
		}
		activity.refreshView.onFooterRefreshComplete();
	}
}
