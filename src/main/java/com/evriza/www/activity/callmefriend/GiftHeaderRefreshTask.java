package com.evriza.www.activity.callmefriend;

/**
 * Pull-down on the gift catalogue: reloads from page 1.
 */
final class GiftHeaderRefreshTask implements Runnable {
	final SendGiftActivity activity;

	GiftHeaderRefreshTask(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.page = 1;
		new GiftLoadTask(activity).execute();
		activity.refreshView.onHeaderRefreshComplete();
	}
}
