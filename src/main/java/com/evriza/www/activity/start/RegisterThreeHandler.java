/*
 * Hides the progress layout on every message, then builds the city dialog on what 2, or shows a
 * data-initialisation failure toast for any other value.
 */
package com.evriza.www.activity.start;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class RegisterThreeHandler extends Handler{
	final RegisterThreeActivity activity;
	RegisterThreeHandler(RegisterThreeActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg){
		super.handleMessage(msg);
		activity.progressLayout.setVisibility(View.GONE);
		switch(msg.what){
		case 2:
			activity.initCityDialog();
			break;
		default:
			ToastUtil.showToast(activity.context, "初始化数据失败！请联网...");
			break;
		}		
	}
}
