package com.evriza.www.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * While running, broadcasts "android.intent.action.discharge" every 500 ms with the int extra "i"
 * counting up, so the discharge state text can blink.
 */
public class TextColorService extends Service {
	private Handler handler = new Handler();
	private int count = 0;
	private Runnable tick = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent("android.intent.action.discharge");
			intent.putExtra("i", count++);
			sendBroadcast(intent);
			handler.postDelayed(this, 500);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler.post(tick);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(tick);
		super.onDestroy();
	}
}
