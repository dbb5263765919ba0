/*
 * Turns send and verify results into UI steps: what 3 starts a ResendCodeTimer, what 1 opens
 * RegisterThreeActivity and finishes, and any other value toasts msg.obj or a generic failure
 * text.
 */
package com.evriza.www.activity.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.R;
import com.evriza.www.util.ToastUtil;

/**
 * 发送和核对验证码结果的消息处理器
 * 
 */
final class RegisterTwoHandler extends Handler {
	final RegisterTwoActivity activity;

	RegisterTwoHandler(RegisterTwoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		// 发送验证码成功
		case 3:
			// RegisterTwoSendCodeRunnable posts 2 + success, so a successful send arrives as 3; a
			// failed one arrives as 2 and falls through to default.
			ToastUtil.showToast(activity.context, R.string.msg_send_success);
			new ResendCodeTimer(this).start();
			break;
		// 验证成功
		case 1:
			Intent i = new Intent();
			i.putExtra("phone", activity.phone);
			// attach holds the code the user typed, stored there by RegisterTwoVerifyRunnable.
			i.putExtra("vcode", activity.attach);
			i.setClass(activity.context, RegisterThreeActivity.class);
			activity.startActivity(i);
			activity.finish();
			break;
		// 验证失败
		default:
			String info = (String) msg.obj;
			if (!TextUtils.isEmpty(info)) {
				ToastUtil.showToast(activity.context, info);
			} else {
				ToastUtil.showToast(activity.context, "失败！");
			}
			break;
		}
	}
}
