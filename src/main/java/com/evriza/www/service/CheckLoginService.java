/*
 * Each start command runs the retry on a new thread. It makes up to five login attempts ten
 * seconds apart and ends early on the first non-null reply. Only a reply with success 1 updates
 * AppConfig.balance and sends the broadcast, and the service stops itself in every case.
 */
package com.evriza.www.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.LoginResponse;
import com.evriza.www.request.AccountApi;

/**
 * 启动时登录没有得到回复：用保存的帐号重试登录，成功后通知主界面（"com.checkUser.service"，downUser=2）
 */
public class CheckLoginService extends Service implements Runnable {
	/** 重试次数与间隔 */
	private static final int RETRY_COUNT = 5;
	private static final long RETRY_DELAY = 10000L;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(this).start();
		return START_NOT_STICKY;
	}

	@Override
	public void run() {
		LoginResponse response = null;
		// A non-null reply ends the loop even when it is a refusal, so only a null reply is tried
		// again.
		for (int i = 0; i < RETRY_COUNT && response == null; i++) {
			if (i > 0) {
				try {
					Thread.sleep(RETRY_DELAY);
				} catch (InterruptedException e) {
					// An interrupt stops the retries and goes on to the success check with the
					// last reply, which is null.
					break;
				}
			}
			// 与 WelcomeLoginTask 相同：unionid 为空时用帐号密码登录，否则用 unionid 登录
			if (TextUtils.isEmpty(AppConfig.unionid)) {
				response = AccountApi.login(AppConfig.userNum, AppConfig.password, "", "");
			} else {
				response = AccountApi.login("", "", AppConfig.unionid, "2");
			}
		}
		if (response != null && response.getSuccess() == 1) {
			AppConfig.balance = response.getScore();
			Intent intent = new Intent("com.checkUser.service");
			intent.putExtra("downUser", 2);
			sendBroadcast(intent);
		}
		stopSelf();
	}
}
