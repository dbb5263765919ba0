/*
 * Carries out messages sent to the angel-service screen on this handler's thread: what 1 rebuilds
 * the angel icons, what 2 shows a network-trouble toast, and any other value does nothing.
 */
package com.evriza.www.activity;

import android.os.Handler;
import android.os.Message;

import com.evriza.www.util.ToastUtil;

final class AngleServiceHandler extends Handler{

	final AngleSeviceActivity activity;
	AngleServiceHandler(final AngleSeviceActivity outer){
		activity = outer;
	}
	@Override
	public final void handleMessage(final Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
			case 1:
				activity.initAngelIcon();
				break;
			case 2:
				ToastUtil.showToast(activity.context, "网络不给力哦");
				break;
		}
	}

}
