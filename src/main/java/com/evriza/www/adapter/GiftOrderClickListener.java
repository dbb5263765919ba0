/*
 * Handles taps on a gift row's exchange button by opening the screen that matches the gift's
 * state. State "0" only shows a toast. State "1" opens the panic-buying screen with the gift's
 * grab quantity. Any other state opens the order screen with the gift's image, realness flag,
 * score, name and description. Both opening paths first stop with a toast when the score exceeds
 * AppConfig.coins, and both add showprice, isgrad and cid before starting the activity.
 */
package com.evriza.www.adapter;

import android.content.Intent;
import android.view.View;

import com.evriza.www.activity.giftexch.CommitOrderActivity;
import com.evriza.www.activity.giftexch.GiftPanicBuyingActivity;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.ToastUtil;

final class GiftOrderClickListener implements View.OnClickListener {
	final GiftAdapter adapter;
	/**
	 * Fixed when the row is bound; onClick looks this position up in whatever list the adapter
	 * holds at click time.
	 */
	private final int position;

	GiftOrderClickListener(GiftAdapter adapter, int pos) {
		this.adapter = adapter;
		position = pos;
	}

	@Override
	public void onClick(View v) {
		if (adapter.gifts.get(position) != null) {
			if (adapter.gifts.get(position).getState().equals("0")) {
				ToastUtil.showToastOnce(adapter.context, "货物已售罄");
			} else {
				Intent intent = new Intent();
				if (adapter.gifts.get(position).getState().equals("1")) {
					// The same integer comparison the adapter uses to grey the button, e.g. score
					// "300" against coins "200" stops here.
					if (Integer.parseInt(adapter.gifts.get(position)
							.getScore()) > Integer
							.parseInt(AppConfig.coins)) {
						ToastUtil.showToastOnce(adapter.context, "矮油~积分不够哦!");
						return;
					}
					intent.setClass(adapter.context, GiftPanicBuyingActivity.class);
					intent.putExtra("gradquantity", adapter.gifts.get(position)
							.getGradquantity());
				} else {
					if (Integer.parseInt(adapter.gifts.get(position)
							.getScore()) > Integer
							.parseInt(AppConfig.coins)) {
						ToastUtil.showToastOnce(adapter.context, "矮油~积分不够哦!");
						return;
					}
					intent.setClass(adapter.context, CommitOrderActivity.class);
					intent.putExtra("gift_img", adapter.gifts.get(position)
							.getGiftimg());
					intent.putExtra("isreal", adapter.gifts.get(position)
							.getIsreal());
					intent.putExtra("score", adapter.gifts.get(position).getScore());
					intent.putExtra("gift_name", adapter.gifts.get(position)
							.getGiftname());
					intent.putExtra("desc", adapter.gifts.get(position).getDesc());
				}
				// Extras added for both destinations.
				intent.putExtra("showprice", adapter.gifts.get(position)
						.getShowprice());
				intent.putExtra("isgrad", adapter.gifts.get(position)
						.getIsgrad());
				intent.putExtra("cid", adapter.gifts.get(position).getId());
				adapter.context.startActivity(intent);
			}
		}
	}
}
