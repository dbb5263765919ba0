/*
 * Fetches page activity.page of the user's exchange orders off the main thread, stores it in
 * loadedRecords and sends message 0 to DetailHandler, which merges it into the list.
 */
package com.evriza.www.activity.giftexch;

import android.os.AsyncTask;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Order;
import com.evriza.www.request.ShopService;

import java.util.List;

// 加载一页兑换记录，交给 DetailHandler
final class LoadRecordsTask extends AsyncTask<Object, Void, List<Order>> {
	final DetailGiftExchangeActivity activity;

	LoadRecordsTask(DetailGiftExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Order> doInBackground(Object... params) {
		return ShopService.getAllOrders(AppConfig.userNum, activity.page);
	}

	@Override
	protected void onPostExecute(List<Order> result) {
		// Stored even when null; DetailHandler then leaves the list unchanged.
		activity.loadedRecords = result;
		activity.handler.sendEmptyMessage(0);
	}
}
