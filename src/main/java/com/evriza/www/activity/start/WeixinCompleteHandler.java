/*
 * On what 1 it starts activity.loginRunnable on a new thread; any other value shows msg.obj as a
 * toast.
 */
package com.evriza.www.activity.start;

import android.os.Handler;
import android.os.Message;

import com.evriza.www.util.ToastUtil;

/**
 * 完善资料结果消息处理器
 * 
 *
 */
final class WeixinCompleteHandler extends Handler {
	final WeixinCompleteMsgActivity activity;
	WeixinCompleteHandler(WeixinCompleteMsgActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			new Thread(activity.loginRunnable).start();
			break;

		default:
			// msg.obj must be non-null here, or toString throws.
			ToastUtil.showToast(activity.context, ""+msg.obj.toString());
			
			break;
		}
		
	}
}
