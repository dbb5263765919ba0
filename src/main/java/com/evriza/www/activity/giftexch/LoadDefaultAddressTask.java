/*
 * Fetches the user's addresses for CommitOrderActivity and fills the order's delivery section with
 * one of them.
 */
package com.evriza.www.activity.giftexch;

import android.os.AsyncTask;
import android.view.View;

import com.evriza.www.entity.Address;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.ShopService;

import java.util.List;

// 加载默认收货地址（选中的，否则第一个）
final class LoadDefaultAddressTask extends AsyncTask<Object, Void, List<Address>> {
	final CommitOrderActivity activity;

	LoadDefaultAddressTask(CommitOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Address> doInBackground(Object... params) {
		return ShopService.getAddress(AppConfig.userNum);
	}

	@Override
	protected void onPostExecute(List<Address> result) {
		activity.loadingLayout.setVisibility(View.GONE);
		// With no addresses or a failed request, the fields and the hint stay as they are.
		if (result != null && result.size() > 0) {
			activity.addresses = result;
			// Starts from the first address and switches to the first one flagged as selected.
			// With A, B (selected), C it picks B; with none flagged it keeps A.
			Address chosen = result.get(0);
			for (Address a : result) {
				if (a.getIsSelect()) {
					chosen = a;
					break;
				}
			}
			activity.address = chosen;
			activity.nameView.setText(chosen.getName());
			activity.phoneView.setText(chosen.getPhone());
			activity.addressView.setText(chosen.getAddress());
			// The hint is hidden only once an address has been filled in.
			activity.addressHintView.setVisibility(View.GONE);
		}
	}
}
