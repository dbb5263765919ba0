/*
 * Fetches the people who won the current category's gift and shows them in the reward list. It
 * relies on GoodsLoadTask having already found rewardLayout and rewardListView and created
 * rewardAdapter.
 */
package com.evriza.www.activity.giftexch;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;

import com.evriza.www.R;
import com.evriza.www.request.ShopService;

// This task load reward data
final class RewardLoadTask extends AsyncTask<Object, Void, Object> {
	final GiftPanicBuyingActivity activity;

	RewardLoadTask(GiftPanicBuyingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		activity.rewardPersons = ShopService.getRewardPerson(activity
				.getIntent().getIntExtra("cid", 0));
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A null result leaves the reward layout as it was. An empty list still makes it visible,
		// with height 0.
		if (activity.rewardPersons != null) {
			// The layout is made tall enough for every row. For example, 3 people with a 48px row
			// height give 144px. getDimension returns a float, which is cast to int before the
			// multiply.
			int height = activity.rewardPersons.size()
					* (int) activity.getResources().getDimension(
							R.dimen.general_row_height);
			int hPadding = (int) activity.getResources().getDimension(
					R.dimen.general_horizontal_margin);
			int vPadding = (int) activity.getResources().getDimension(
					R.dimen.general_vertical_margin);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					height);
			lp.setMargins(hPadding, vPadding, hPadding, vPadding);
			activity.rewardLayout.setLayoutParams(lp);
			activity.rewardLayout.setVisibility(View.VISIBLE);
			activity.rewardAdapter.notifyDataChanged(activity.rewardPersons);
			activity.rewardListView.setAdapter(activity.rewardAdapter);
		}
	}
}
