package com.evriza.www.activity;

import android.os.Handler;
import android.os.Message;

import com.evriza.www.util.ToastUtil;

final class SystemMessageRefreshHandler extends Handler{

	final SystemMessageActivity activity;
	SystemMessageRefreshHandler(final SystemMessageActivity outer){
		activity = outer;
	}
	@Override
	public final void handleMessage(final Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
			case 0:
				ToastUtil.showToast(activity.context, "删除失败");
				break;
			case 1:
				activity.messages.remove(activity.selectedPosition);
				activity.cachedMessages.remove(activity.selectedPosition);
				activity.adapter.notifyDataChanged(activity.cachedMessages);
				break;
		}
	}
}
