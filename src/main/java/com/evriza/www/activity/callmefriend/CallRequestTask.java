package com.evriza.www.activity.callmefriend;

import android.os.Message;

import com.evriza.www.entity.CallPanelResult;
import com.evriza.www.request.PanelService;

/**
 * 发起呼叫: asks the server to place the call and keeps the order id the status polling sends.
 * The reply's event becomes the status text; callStartHandler gets what = success (1 = placed) and
 * obj = the event.
 */
final class CallRequestTask implements Runnable {
	final DetailCallActivity activity;
	private final String num;

	CallRequestTask(DetailCallActivity activity, String num) {
		this.activity = activity;
		this.num = num;
	}

	@Override
	public void run() {
		CallPanelResult result = PanelService.call(num);
		Message msg = activity.callStartHandler.obtainMessage();
		if (result != null) {
			if (result.getOrderId() != null) {
				activity.orderId = result.getOrderId();
			}
			activity.callStatus = result.getEvent();
			msg.what = result.getSuccess();
			msg.obj = result.getEvent();
		} else {
			msg.what = 0;
		}
		msg.sendToTarget();
	}
}
