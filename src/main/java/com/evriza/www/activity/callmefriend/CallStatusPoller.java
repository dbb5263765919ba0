package com.evriza.www.activity.callmefriend;

import android.os.Message;
import android.util.Log;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.CallStatus;
import com.evriza.www.request.PanelService;

/**
 * 轮询接口，请求呼叫状态
 */
final class CallStatusPoller implements Runnable {
	/**
	 * Polls the call status once per run and forwards the result code to statusHandler as the
	 * message's what value.
	 */
	final DetailCallActivity activity;
    CallStatusPoller(DetailCallActivity activity) {
    	this.activity = activity;
    }
	@Override
	public void run() {
		// 轮询接口，请求呼叫状态
		CallStatus callStatus = PanelService.getCallStatus(AppConfig.userNum+"", activity.orderId); // 获取通话状态
		
		Message msg = activity.statusHandler.obtainMessage();
		
		if (callStatus != null) {
			Log.i("qrs", "getResult():"+callStatus.getResult()+","+activity.orderId);
			
			msg.what = callStatus.getResult();
			msg.obj = callStatus.getMsg();
			
			// callTime is stored before the message is sent, so CallStatusHandler sees it when
			// handling the end.
			if (callStatus.getResult() == 3) { // 本次通话已结束
				activity.callTime = callStatus.getCalltime();
			}
		} else { // 请求结果异常
			// -1 has no case in CallStatusHandler and only refreshes the list.
			msg.what = -1;
		}
		
		msg.sendToTarget();
	}

}
