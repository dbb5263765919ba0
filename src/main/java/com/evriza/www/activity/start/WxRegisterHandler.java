package com.evriza.www.activity.start;

import android.os.Handler;
import android.os.Message;

/**
 * 微信注册结果处理器
 * @ClassName:WxRegisterHandler
 */
 final class WxRegisterHandler extends Handler {
	final RegisterFourActivity activity;
	WxRegisterHandler(RegisterFourActivity registerFourActivity){
		super();
		this.activity=registerFourActivity;
	}
	/**
	 * Only what 1 starts wxLoginTask, and each such message starts another new thread.
	 */
	@Override
	 public final void handleMessage(Message msg) {
	  	super.handleMessage(msg);
	  	switch (msg.what) {
		case 1:
			new Thread(activity.wxLoginTask).start();
			break;

		default:
			break;
		}
	 }
 }
