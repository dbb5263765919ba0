/*
 * Handles the main button of the result page. isOrder and the isSuccess extra decide whether to
 * continue to CommitOrderActivity before the page closes.
 */
package com.evriza.www.activity.giftexch;

import android.content.Intent;
import android.view.View;

/**
 * 兑换结果页按钮：抢购成功则带着商品信息去生成订单，其余情况关闭本页
 */
final class ActionClickListener implements View.OnClickListener {
	final CommitOrderResultActivity activity;

	ActionClickListener(CommitOrderResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.isOrder && "1".equals(activity.getIntent().getStringExtra("isSuccess"))) {
			// Copying the incoming intent carries all of its extras to CommitOrderActivity; only
			// the target class changes.
			Intent intent = new Intent(activity.getIntent());
			intent.setClass(activity.context, CommitOrderActivity.class);
			activity.startActivity(intent);
		}
		// finish runs in every case, so this page leaves the back stack even after it starts the
		// order screen.
		activity.finish();
	}
}
