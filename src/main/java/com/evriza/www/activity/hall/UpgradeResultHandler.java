/*
 * Closes upgradeDialog for every message. For what 1 it compares the installed version with the
 * server's; when compareVersion is negative and the type is "1", it shows the upgrade dialog and
 * the new-version badge. A newer version of another type leaves haveNewVersion unchanged.
 */
package com.evriza.www.activity.hall;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

/**
 * 版本升级结果处理器
 */
final class UpgradeResultHandler extends Handler {

	private final MainActivity activity;

	UpgradeResultHandler(MainActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("boxing")
	@Override
	public final void handleMessage(Message message) {
		DialogUtil.cancelDialog(activity.upgradeDialog);
		switch (message.what) {
		case 1:
			String newVersion = message.getData().getString("key_version");
			String currentVersion = ToastUtil.getAppVersion(activity.context);
			String url = message.getData().getString("key_url");
			String msg = message.getData().getString("key_msg");
			String size = message.getData().getString("key_size");
			// Stored for UpgradeCancelClickListener, which finishes the activity when the level is
			// "1".
			activity.upgradeLevel = message.getData().getString("key_level");
			String type = message.getData().getString("key_type");
			// For example, version 2.1 and size 8 give a text that starts with 最新版本：2.1, then
			// 最新版本大小:8M, then the change notes.
			msg = "最新版本：" + newVersion + "\n" + "最新版本大小:" + size + "M\n"
					+ "更新内容：\n" + msg;
			// 检查当前版本与最新版本是否一致
			if (ToastUtil.compareVersion(currentVersion, newVersion) < 0) {
				// 如果有新版本
				if (type.equals("1")) {
					activity.showUpgradeDialog(url, msg);
					activity.newVersionBadge.setVisibility(View.VISIBLE);
					activity.haveNewVersion = true;
				}
			} else {
				// 如果是最新版本
				activity.haveNewVersion = false;
			}
			break;
		default:
			break;
		}
	}
}
