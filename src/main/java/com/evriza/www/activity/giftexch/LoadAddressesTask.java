/*
 * Loads the current user's addresses for AddressManagerActivity, with the loading layout shown
 * while the request runs.
 */
package com.evriza.www.activity.giftexch;

import android.os.AsyncTask;
import android.view.View;

import com.evriza.www.entity.Address;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.ShopService;

import java.util.List;

// 加载收货地址列表
final class LoadAddressesTask extends AsyncTask<Object, Void, List<Address>> {
	final AddressManagerActivity activity;

	LoadAddressesTask(AddressManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// onPreExecute runs on the main thread before the request, which is why the loading layout
		// is shown here.
		activity.loadingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected List<Address> doInBackground(Object... params) {
		return ShopService.getAddress(AppConfig.userNum);
	}

	@Override
	protected void onPostExecute(List<Address> result) {
		activity.loadingLayout.setVisibility(View.GONE);
		// A null result, as from a failed request, keeps the list already shown; an empty list
		// replaces it.
		if (result != null) {
			activity.addresses = result;
			activity.addressAdapter.notifyDataSetChanged(activity.addresses);
		}
	}
}
