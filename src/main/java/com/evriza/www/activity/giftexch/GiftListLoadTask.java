/*
 * Fetches page fragment.pageIndex of the exchange goods off the main thread, stores it in
 * fragment.loadedGifts and signals fragment.handler with message 0.
 */
package com.evriza.www.activity.giftexch;

import android.os.AsyncTask;

import com.evriza.www.entity.GiftGoods;
import com.evriza.www.request.ShopService;

import java.util.List;

// 加载一页兑换商品，交给 StaggeredHandler
final class GiftListLoadTask extends AsyncTask<Object, Void, List<GiftGoods>> {
	final GiftStaggeredFrag fragment;

	GiftListLoadTask(GiftStaggeredFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<GiftGoods> doInBackground(Object... params) {
		return ShopService.GiftGoods(fragment.pageIndex);
	}

	@Override
	protected void onPostExecute(List<GiftGoods> result) {
		// The result is stored as it came back, a null from a failed request included.
		fragment.loadedGifts = result;
		fragment.handler.sendEmptyMessage(0);
	}
}
