/*
 * Turns call-status codes, posted as Message.what with the server text in obj, into call records
 * and page actions on DetailCallActivity. Each recorded code replaces an earlier record with the
 * same code, and the evaluation flag and timer follow the code. After each message the records
 * list is pushed to the adapter when both exist.
 */
package com.evriza.www.activity.callmefriend;

import android.os.Handler;
import android.os.Message;

import com.evriza.www.entity.CallStatus;
import com.evriza.www.util.ToastUtil;

final class CallStatusHandler extends Handler {
	final DetailCallActivity activity;
    CallStatusHandler(DetailCallActivity activity) {
    	this.activity = activity;
    }
    
 // 添加通话纪录
	private void addCallRecord(int callStatus, String msg) {
		CallStatus record = new CallStatus(callStatus, ToastUtil.getFormatCallTimeStr(), msg);
		
		// 检测是否包含相同的结果，相同则删除
		for (int i = 0; i < activity.records.size(); i++) {
			if ((activity.records.get(i)).getResult() == callStatus) {
				activity.records.remove(i);
				break;
			}
		}
		
		activity.records.add(record);
	}
    
    @Override
	public void handleMessage(Message msg) {
		int result = msg.what;
		String callMessage = (String) msg.obj;
		
		// 添加通话纪录
		switch (result) {
		// 0 stops the timer without recording. 2 and 3 allow evaluation. 3, 4 and 5 end the page;
		// 3 goes on to the evaluation.
		// -1 from the poller only refreshes.
		case 0:
		  // 停止Timer
			activity.isEvaluable = false;
			activity.stopTimer();
			break;
		case 1:
			addCallRecord(1, callMessage);
			break;
		case 2:
			addCallRecord(2, callMessage);
			activity.isEvaluable = true;
			break;
		case 3: // 本次通话已结束
			addCallRecord(3, callMessage);
			activity.isEvaluable = true;
			
			ToastUtil.showToast(activity.context, "通话结束");
			activity.stopTimer();
			activity.intentToEvaluate();
			
			break;
		case 4:
			addCallRecord(4, callMessage);
			activity.isEvaluable = false;
			activity.stopTimer();
			activity.finish();
			break;
		case 5:
			addCallRecord(5, callMessage);
			activity.isEvaluable = false;
			activity.stopTimer();
			activity.finish();
			break;

		default:
			break;
		}
	
	
		// Runs for every code, including -1 and unknown ones, so the list is redrawn even when
		// nothing was recorded.
		if (activity.adapter != null && (activity.records != null)) {
			 // 刷新列表
			activity.adapter.notifyDataChanged(activity.records);
		}
	}
}
