package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;
import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.GiftService;

/**
 * Sends the selected gift with the popup's message to targetNum. The handler gets 3 when it was
 * sent, else 4 with the server's event (or a fallback) as the text to show.
 */
final class GiftSendTask extends AsyncTask<Void, Void, ActionResult> {
	final SendGiftActivity activity;
	private String giftId;
	private String message;

	GiftSendTask(SendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		giftId = activity.gifts.get(activity.selectedIndex).getId() + "";
		message = activity.popupInput.getText().toString();
	}

	@Override
	protected ActionResult doInBackground(Void... params) {
		return GiftService.reqSendGift(giftId, activity.targetNum, message);
	}

	@Override
	protected void onPostExecute(ActionResult result) {
		super.onPostExecute(result);
		activity.popupWindow.dismiss();
		Message msg = activity.handler.obtainMessage();
		if (result != null && result.getSuccess() == 1) {
			msg.what = 3;
		} else {
			msg.what = 4;
			msg.obj = result != null && result.getEvent() != null && !"".equals(result.getEvent()) ? result.getEvent() : "赠送失败";
		}
		msg.sendToTarget();
	}
}
