/*
 * Submits the order described by ConfirmOrderAcitivity's intent extras and passes the server's
 * answer to activity.handler. what carries the success code and obj the event text. A null result
 * becomes what 0 with no text.
 */
package com.evriza.www.activity.giftexch;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.ShopService;

/**
 * 提交订单：有订单号（秒杀所得）时提交收货地址，否则直接下单
 */
final class SubmitOrderTask extends AsyncTask<Object, Void, ActionResult> {
	final ConfirmOrderAcitivity activity;

	SubmitOrderTask(ConfirmOrderAcitivity activity) {
		this.activity = activity;
	}

	@Override
	protected ActionResult doInBackground(Object... params) {
		Intent intent = activity.getIntent();
		// A missing aid extra becomes "0".
		String aid = "" + intent.getIntExtra("aid", 0);
		String orderNo = intent.getStringExtra("orderno");
		String message = intent.getStringExtra("message");
		// A non-empty order number selects commitOrder. A null or empty one falls back to
		// commitOrderNormal with cid, which defaults to 0.
		if (!TextUtils.isEmpty(orderNo)) {
			return ShopService.commitOrder(AppConfig.userNum, orderNo, aid, message);
		}
		return ShopService.commitOrderNormal(AppConfig.userNum, intent.getIntExtra("cid", 0), aid, message);
	}

	@Override
	protected void onPostExecute(ActionResult result) {
		Message msg = activity.handler.obtainMessage();
		if (result != null) {
			// The success code is passed on unchanged; ConfirmOrderHandler treats only 1 as
			// success.
			msg.what = result.getSuccess();
			msg.obj = result.getEvent();
		} else {
			msg.what = 0;
		}
		msg.sendToTarget();
	}
}
