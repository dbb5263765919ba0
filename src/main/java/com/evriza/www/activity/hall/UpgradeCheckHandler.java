/*
 * When a server reply succeeds (what 1), shows the new-message dialog if the balance is positive,
 * opens the sliding menu and starts an upgrade check with the app's version and market value.
 */
package com.evriza.www.activity.hall;

import android.os.Handler;
import android.os.Message;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.ToastUtil;

final class UpgradeCheckHandler extends Handler {
	private final MainActivity activity;

	/**
	 * 服务器请求返回消息处理器
	 */
	UpgradeCheckHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 服务器请求成功
			if (Integer.parseInt(AppConfig.balance) > 0) {
				activity.newMessageDialog.show();
			}
			MainActivity.slidingMenu.showMenu();
			MainActivity.checkAppUpgrade(activity,
					ToastUtil.getAppVersion(activity.context),
					ToastUtil.getAppFromMarket(activity.context));
			break;
		}
	}
}
