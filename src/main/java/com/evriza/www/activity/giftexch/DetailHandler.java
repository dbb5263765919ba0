/*
 * Merges each page from LoadRecordsTask into the record list, then refreshes the adapter, the
 * header count and the load-more state.
 */
package com.evriza.www.activity.giftexch;

import android.os.Handler;
import android.os.Message;

import com.evriza.www.entity.Order;

import java.util.ArrayList;

/**
 * 兑换记录：第一页替换列表，之后的页追加
 */
final class DetailHandler extends Handler {
	final DetailGiftExchangeActivity activity;

	DetailHandler(DetailGiftExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.recordList.stopRefresh();
		if (activity.loadedRecords != null) {
			// loading marks a reload from the start, and a null list means nothing is shown yet.
			// In both cases the list is replaced with a copy of the page; otherwise the page is
			// appended.
			if (activity.loading || activity.records == null) {
				activity.records = new ArrayList<Order>(activity.loadedRecords);
			} else {
				activity.records.addAll(activity.loadedRecords);
			}
			activity.recordAdapter.notifyDataChanged(activity.records);
			// Shows the running total, e.g. 10 after a full first page and 17 after a second page
			// of 7.
			activity.headerRightView.setText("共" + activity.records.size() + "条");
			// A full page of 10 may have a next one, so load-more stays on; a page of 7 turns it
			// off.
			activity.recordList.setPullLoadMore(activity.loadedRecords.size() >= 10 ? 1 : 0);
		}
		// Reset even when the page failed (loadedRecords null), which leaves the list as it was.
		activity.loading = false;
	}
}
