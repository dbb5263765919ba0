/*
 * Handles a tap on a call record. It shows a toast and stops when the record already has a score
 * from 1 to 5, or when the call lasted 3 minutes or less. Otherwise it opens the evaluation screen
 * with the record's details as extras.
 */
package com.evriza.www.adapter;

import android.content.Intent;
import android.view.View;

import com.evriza.www.activity.callmefriend.DetailCallEvaluateActivity;
import com.evriza.www.entity.CallRecord;
import com.evriza.www.util.ToastUtil;

final class EvaluateClickListener implements View.OnClickListener {

	private final CallRecord record;

	final CallRecordAdapter adapter;

	EvaluateClickListener(CallRecordAdapter adapter, CallRecord record) {
		this.adapter = adapter;
		this.record = record;
	}

	@Override
	public final void onClick(View v) {
		// Only the exact strings "1" to "5" count as already rated; any other score falls through
		// to the duration check.
		if (record.getEvaluatescore().equals("5")
				|| record.getEvaluatescore().equals("4")
				|| record.getEvaluatescore().equals("3")
				|| record.getEvaluatescore().equals("2")
				|| record.getEvaluatescore().equals("1")) {
			ToastUtil.showToast(adapter.context, "已评价，不能再评");
		} else if (Integer.valueOf(record.getCallminutes()) <= 3) {
			ToastUtil.showToast(adapter.context, "抱歉，通话时间小于3分钟不能评价");
		} else {
			Intent intent = new Intent(adapter.context,
					DetailCallEvaluateActivity.class);
			intent.putExtra("key_calltime", record.getCallminutes());
			intent.putExtra("key_meterno", record.getMeterno());
			intent.putExtra("key_nickName", record.getNickname());
			intent.putExtra("key_orderId", record.getOrderid());
			intent.putExtra("key_sex", record.getSex());
			adapter.context.startActivity(intent);
		}
	}
}
