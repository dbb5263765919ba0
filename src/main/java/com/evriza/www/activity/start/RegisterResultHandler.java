/*
 * Handles the outcome of an avatar upload (isImg false) or a registration (isImg true). It hides
 * the progress dialog and layout, then toasts a message that fits the mode. On success it either
 * opens MainActivity directly or starts a login.
 */
package com.evriza.www.activity.start;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

/**
 * 注册结果处理
 * @ClassName:RegisterResultHandler
 */
 final class RegisterResultHandler extends Handler {
	 final RegisterFourActivity activity;
	 RegisterResultHandler(RegisterFourActivity registerFourActivity) {
		 super();
		 this.activity=registerFourActivity;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		DialogUtil.cancelDialog(activity.progressDialog);
		// Hidden for every result code, before the switch.
		activity.progressLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 1:
			if (!activity.isImg) {
				ToastUtil.showToast(activity.context, "上传成功！头像请等待管理员审核");
			} else {
				ToastUtil.showToast(activity.context, "注册成功！头像请等待管理员审核");
			}
			// After an avatar upload the saved login is replaced and MainActivity opens at once.
			// After registration, loginTask logs in on a new thread instead.
			if (!activity.isImg) {
				CustomerDao dao = new CustomerDao(activity.context);
				dao.deleteAllCustomerData();
				dao.insertCustomerData(AppConfig.userNum, AppConfig.password,
						AppConfig.userToken, AppConfig.avatar, AppConfig.nickname,
						System.currentTimeMillis(), AppConfig.userSex, "");
				Intent intent = new Intent();
				intent.setClass(activity.context, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				// The login runs on a new thread because LoginTask makes the network call and
				// writes the database there. It reports back through loginHandler.
				new Thread(activity.loginTask).start();
			}
			break;
		default:
			// Server text wins. Otherwise the fallback depends on the mode, so isImg false with a
			// null obj shows "上传失败！".
			String str = (String) msg.obj;
			if (!TextUtils.isEmpty(str)) {
				ToastUtil.showToast(activity.context, str);
			} else {
				if (!activity.isImg) {
					ToastUtil.showToast(activity.context, "上传失败！");
				} else {
					ToastUtil.showToast(activity.context, "注册失败！");
				}
			}
			break;
		}
	}
	
}
