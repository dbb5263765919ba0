/*
 * Asks the server for upgrade data for the given version and channel and posts the answer to the
 * activity's upgradeHandler. On a non-null reply, what carries the reply's success code, obj
 * carries its event, and a Bundle holds six strings under the key_* names that
 * UpgradeResultHandler reads back. A null reply is sent as what 0 with no data.
 */
package com.evriza.www.activity.hall;

import android.os.Bundle;
import android.os.Message;

import com.evriza.www.entity.UpgradeInfo;
import com.evriza.www.request.MeterApi;

/**
 * 向服务器请求版本升级数据
 */
final class AppUpgradeRequestRunnable implements Runnable {
	private final MainActivity activity;
	/**
	 * Set to 0 in the only constructor, so every message sent here has arg1 0.
	 */
	private final int updateType;
	private final String version;
	private final String channel;

	/**
	 * 向服务器请求版本升级数据
	 * 
	 * @param version
	 *            版本
	 * @param channel
	 *            渠道
	 */
	AppUpgradeRequestRunnable(MainActivity activity, String version, String channel) {
		this.activity = activity;
		this.version = version;
		this.channel = channel;
		updateType = 0;
	}

	@SuppressWarnings("boxing")
	@Override
	public final void run() {
		UpgradeInfo upgradeInfo = MeterApi.reqAppUpgrade(version, channel);
		Message message = activity.upgradeHandler.obtainMessage();

		if (upgradeInfo != null) {
			Bundle data = new Bundle();
			data.putString("key_version", upgradeInfo.getVer());
			data.putString("key_url", upgradeInfo.getUrl());
			data.putString("key_msg", upgradeInfo.getText());
			data.putString("key_size", upgradeInfo.getSize());
			data.putString("key_level", upgradeInfo.getLevel());
			data.putString("key_type", upgradeInfo.getType());

			message.setData(data);
			message.arg1 = updateType;
			message.what = upgradeInfo.getSuccess();
			message.obj = upgradeInfo.getEvent();
		} else {
			message.what = 0;
		}
		message.sendToTarget();
	}
}
