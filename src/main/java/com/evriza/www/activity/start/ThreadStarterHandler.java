package com.evriza.www.activity.start;

import android.os.Handler;
import android.os.Message;

/**
 * 线程启动器
 * @ClassName:ThreadStarterHandler
 */
 final class ThreadStarterHandler extends Handler {
	final RegisterFourActivity activity;
	ThreadStarterHandler(RegisterFourActivity registerFourActivity){
		super();
		this.activity=registerFourActivity;
	}
	/**
	 * Only what 1 starts registerTask, and each such message starts another new thread.
	 */
	@Override
	 public final void handleMessage(Message msg) {
	  	super.handleMessage(msg);
	  	switch (msg.what) {
		case 1:
			new Thread(activity.registerTask).start();
			break;

		default:
			break;
		}
	 }
 }
