/*
 * Checks for a newer version on a worker thread by asking the server about the given version and
 * channel, then posts the reply to the activity's updateCheckHandler.
 */
package com.evriza.www.activity;

import android.os.Bundle;
import android.os.Message;

import com.evriza.www.entity.UpgradeInfo;
import com.evriza.www.request.MeterApi;

/**
 * 检查更新：向服务器请求版本信息，结果交给 MoreUpdateHandler
 */
final class UpdateCheckTask implements Runnable {
	private final MoreActivity activity;
	private final String version;
	private final String channel;

	UpdateCheckTask(MoreActivity activity, String version, String channel) {
		this.activity = activity;
		this.version = version;
		this.channel = channel;
	}

	@Override
	public final void run() {
		UpgradeInfo upgradeInfo = MeterApi.reqAppUpgrade(version, channel);
		Message message = activity.updateCheckHandler.obtainMessage();
		if (upgradeInfo != null) {
			// The bundle holds the version, url, text and size under key_version, key_url, key_msg
			// and key_size; arg1 is 0 and what is the server's success code.
			Bundle data = new Bundle();
			data.putString("key_version", upgradeInfo.getVer());
			data.putString("key_url", upgradeInfo.getUrl());
			data.putString("key_msg", upgradeInfo.getText());
			data.putString("key_size", upgradeInfo.getSize());
			message.setData(data);
			message.arg1 = 0;
			message.what = upgradeInfo.getSuccess();
		} else {
			// A null reply sends what 0 with no data.
			message.what = 0;
		}
		message.sendToTarget();
	}
}
