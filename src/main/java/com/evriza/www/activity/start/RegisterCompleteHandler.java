/*
 * Handles the registration result. It closes the crop dialog, then for what 1 records the account
 * and clears the ActivityStack before opening MainActivity. For what 4 it loads the avatar into
 * its view. Any other code toasts the event text, or "失败！" when that text is empty.
 */
package com.evriza.www.activity.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.constants.AppBroadcasts;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

/**
 * 完成注册处理器
 * @ClassName:RegisterCompleteHandler
 */
final class RegisterCompleteHandler extends Handler {

	final RegisterFourActivity activity;
	RegisterCompleteHandler(RegisterFourActivity registerFourActivity) {
		super();
		this.activity=registerFourActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		DialogUtil.cancelDialog(activity.cropDialog);
		switch (msg.what) {
		case 1:
			AppBroadcasts.currentAccount = activity.account;
			// Runs before MainActivity starts, so the stack is cleared first and the new screen is
			// started afterwards.
			ActivityStack.finishAllActivity();
			Intent intent = new Intent();
			intent.setClass(activity.context, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case 4:
			// Only loads the image from avatarPath. There is no navigation and no toast.
			ImageLoader.getInstance().requestBitmap(activity.avatarPath, activity.avatarView);
			break;
		default:
			String str = (String) msg.obj;
			if (!TextUtils.isEmpty(str)) {
				ToastUtil.showToast(activity.context, str);
			} else {
				// Used when obj is null or empty.
				ToastUtil.showToast(activity.context, "失败！");
			}
			break;
		}
	}

}
