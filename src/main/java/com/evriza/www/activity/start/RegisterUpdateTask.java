/*
 * Runnable that only posts message 4 to the activity's loginHandler, so it can run on any thread
 * while the handler's thread does the view work.
 */
package com.evriza.www.activity.start;

/**
 * 头像刷新任务：通知 loginHandler 在 avatarView 中显示 avatarPath
 */
final class RegisterUpdateTask implements Runnable {

	final RegisterFourActivity activity;
	RegisterUpdateTask(RegisterFourActivity registerFourActivity) {
		super();
		this.activity = registerFourActivity;
	}

	@Override
	public final void run() {
		activity.loginHandler.sendEmptyMessage(4);
	}
}
