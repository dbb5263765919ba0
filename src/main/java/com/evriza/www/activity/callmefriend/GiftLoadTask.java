package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;

import com.evriza.www.entity.Gift;
import com.evriza.www.request.GiftService;

import java.util.List;

/**
 * Loads page activity.page of the gift catalogue: page 1 replaces the list, later pages are
 * appended. The handler gets 0 to show the grid, or 1 when the page is empty (all loaded).
 */
final class GiftLoadTask extends AsyncTask<Void, Void, List<Gift>> {
	final SendGiftActivity activity;

	GiftLoadTask(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Gift> doInBackground(Void... params) {
		return GiftService.reqSendGiftListData(activity.page + "");
	}

	@Override
	protected void onPostExecute(List<Gift> list) {
		super.onPostExecute(list);
		if (list != null && list.size() > 0) {
			if (activity.page == 1) {
				activity.gifts.clear();
			}
			activity.gifts.addAll(list);
			activity.handler.sendEmptyMessage(0);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
