/*
 * Loads the gift that belongs to the category id passed in the intent, then fills the activity's
 * views from it and sets the action button for its stock and countdown state. doInBackground only
 * stores the service result in the activity's goodsList and the verify image address.
 * onPostExecute reads that list on the main thread and writes shared activity fields: gift,
 * remainingSeconds, countdownRunning and countdownTask. When stock is zero it finds the reward
 * views and builds the reward adapter before starting RewardLoadTask, because that task's
 * onPostExecute uses those fields.
 */
package com.evriza.www.activity.giftexch;

import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.adapter.PhoneListAdapter;
import com.evriza.www.request.ShopService;
import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.ToastUtil;

// This task load goods
public final class GoodsLoadTask extends AsyncTask<Object, Void, Object> {
	final GiftPanicBuyingActivity activity;

	public GoodsLoadTask(GiftPanicBuyingActivity activity) {
		this.activity = activity;

	}

	@Override
	protected Object doInBackground(Object... params) {
		// The "cid" extra falls back to 0 when absent, and "isgrad" is passed as the string the
		// intent holds.
		activity.goodsList = ShopService.getSingleGoos(
				activity.getIntent().getIntExtra("cid", 0), activity
						.getIntent().getStringExtra("isgrad"));
		if (activity.goodsList != null && activity.goodsList.size() > 0) {
			// The verify image's address is kept only when at least one item came back.
			activity.setVerifyImageUrl(activity.goodsList.get(0).getVerifyimg());
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// A null or empty list leaves every view untouched, and only the first item is ever shown.
		if (activity.goodsList != null && activity.goodsList.size() > 0) {
			activity.gift = activity.goodsList.get(0);
			ImageLoader.getInstance().requestBitmap(
					activity.gift.getGiftimg(), activity.giftImage);
			activity.showRemainingTime(activity.gift.getSurplussecond());
			activity.descView.setText(activity.gift.getDesc());
			activity.nameView.setText(activity.gift.getGiftname());
			activity.priceView.setText("市场价："
					+ activity.getIntent().getStringExtra("showprice"));
			activity.scoreView.setText(activity.gift.getScore());
			activity.timeView.setText("活动时间："
					+ ToastUtil.getFormatTime(activity.gift.getStarttime()));
			// Surplus seconds and grad quantity arrive as strings, and Integer.parseInt throws
			// NumberFormatException unless each is a plain decimal integer.
			activity.remainingSeconds = Integer.parseInt(activity.gift
					.getSurplussecond());

			// With zero stock the button gets its finished text and background, and the reward
			// section is set up.
			if (Integer.parseInt(activity.gift.getGradquantity()) == 0) {
				activity.actionButton.setText("宝贝已抢光");
				activity.actionButton
						.setBackgroundResource(R.drawable.bg_gift_rush_finish_selector);
				activity.rewardTitle = (TextView) activity
						.findViewById(R.id.reward_title);
				activity.rewardListView = (ListView) activity
						.findViewById(R.id.list_reward_persons);
				activity.rewardLayout = (LinearLayout) activity
						.findViewById(R.id.layout_reward);
				activity.rewardTitle.setVisibility(View.VISIBLE);
				activity.rewardListView.setVisibility(View.VISIBLE);
				activity.rewardAdapter = new PhoneListAdapter(activity.context);
				new RewardLoadTask(activity).execute();
			}
			// The two tests split the cases as follows. Stock 5 with surplus 0 clears the
			// countdown and enables the rush button. Stock 5 with surplus 30 falls to the else
			// branch. Stock 0 also falls there, whatever the surplus.
			if (Integer.parseInt(activity.gift.getGradquantity()) != 0
					&& Integer.parseInt(activity.gift.getSurplussecond()) == 0) {
				activity.clearCountdown();
				activity.actionButton.setText("马上抢");
				activity.actionButton
						.setBackgroundResource(R.drawable.btn_gift_rush_selector);

			} else {
				// When status is 0 and seconds remain, the countdown flag is raised and the
				// coming-soon view is shown.
				if (activity.status == 0) {
					if (Integer.parseInt(activity.gift.getSurplussecond()) != 0) {
						activity.countdownRunning = true;
						// Only one CountdownThread is created per activity, so a reload keeps any
						// thread already running.
						if (activity.countdownTask == null) {
							activity.countdownTask = new CountdownThread(activity);
							activity.countdownTask.start();
						}
						activity.showComingSoon();
					}
				} else {
					// When status is nonzero, only the remaining seconds are refreshed.
					activity.remainingSeconds = Integer.parseInt(activity.gift
							.getSurplussecond());
				}
			}
		}
	}
}
