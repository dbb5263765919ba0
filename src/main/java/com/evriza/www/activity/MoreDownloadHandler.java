/*
 * Shows a toast on the UI thread when a new-version download reports failure with what 2; every
 * other message is ignored.
 */
package com.evriza.www.activity;

import android.os.Handler;
import android.os.Message;

import com.evriza.www.util.ToastUtil;

final class MoreDownloadHandler extends Handler{

	final MoreActivity activity;
	MoreDownloadHandler(final MoreActivity outer){
		activity = outer;
	}

	@Override
	public final void handleMessage(final Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what)
		{
		    case 2://下载apk失败
			    ToastUtil.showToast(activity.context, "下载新版本失败");
		}
		
	}

}
