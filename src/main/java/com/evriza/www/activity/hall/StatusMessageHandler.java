/*
 * Applies the result of a disturb or discharge request to the main screen. On success it toggles
 * the matching flag, the state text, the cstate code, the button icons and TextColorService; on
 * failure it restores the views and shows the server's reason. Only what 1 (disturb) and what 3
 * (discharge) count as success. Switching one state on turns the other flag off.
 */
package com.evriza.www.activity.hall;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.R;
import com.evriza.www.person.activity.PersonActivity;
import com.evriza.www.service.TextColorService;
import com.evriza.www.util.ToastUtil;

final class StatusMessageHandler extends Handler {
	private final MainActivity activity;

	StatusMessageHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The service intent is created once and reused, so stopService targets the same service
		// that startService started.
		if (activity.serviceIntent == null) {
			activity.serviceIntent = new Intent(activity.context,
					TextColorService.class);
		}

		if (activity.filter == null) {
			activity.filter = new IntentFilter();
		}
		activity.filter.addAction("android.intent.action.discharge");

		switch (msg.what) {

		case 1:
			// 免打扰
			if (activity.disturbActive) {
				activity.callStateText.setTextColor(activity.getResources()
						.getColor(R.color.user_state_free));
				activity.callStateText.setText("空闲中");
				if (PersonActivity.cstateView != null) {
					PersonActivity.cstateView
							.setBackgroundResource(R.drawable.call_me_user_state_green);
				}
				activity.disturbActive = false;
				activity.userInfo.setCstate("5");
				activity.stopService(activity.serviceIntent);
				activity.disturbButton
						.setImageResource(R.drawable.call_me_tab_message);
			} else {
				activity.userInfo.setCstate("3");
				activity.stopService(activity.serviceIntent);
				activity.callStateText.setTextColor(activity.getResources()
						.getColor(R.color.user_state_free));
				activity.callStateText.setText("免打扰中");
				if (PersonActivity.cstateView != null) {
					PersonActivity.cstateView
							.setBackgroundResource(R.drawable.call_me_user_state_green);
				}
				activity.disturbActive = true;
				activity.dischargeActive = false;
				activity.disturbButton
						.setImageResource(R.drawable.call_me_tab_discharge);
				activity.dischargeButton
						.setImageResource(R.drawable.call_me_tab_like_message);
			}
			break;

		case 3:
			// 放电
			if (activity.dischargeActive) {
				activity.callStateText.setTextColor(activity.getResources()
						.getColor(R.color.user_state_free));
				activity.dischargeActive = false;
				activity.userInfo.setCstate("5");
				activity.stopService(activity.serviceIntent);
				activity.callStateText.setText("空闲中");
				if (PersonActivity.cstateView != null) {
					PersonActivity.cstateView
							.setBackgroundResource(R.drawable.call_me_user_state_green);
				}
				activity.dischargeButton
						.setImageResource(R.drawable.call_me_tab_like_message);
			} else {
				if (PersonActivity.cstateView != null) {
					PersonActivity.cstateView
							.setBackgroundResource(R.drawable.call_me_user_state);
				}
				activity.userInfo.setCstate("2");
				activity.callStateText.setText("放电中");
				activity.registerBlinkReceiver();
				activity.startService(activity.serviceIntent);
				activity.dischargeActive = true;
				activity.disturbActive = false;
				activity.dischargeButton
						.setImageResource(R.drawable.call_me_message_list_icon_fire);
				activity.disturbButton
						.setImageResource(R.drawable.call_me_tab_message);
			}
			break;
		default:
			// puts back the state text that the click replaced with "等待中"
			activity.refreshUserViews();
			// obj holds the reply's event and must be a String or null for this cast to work.
			String reason = (String) msg.obj;
			if (!TextUtils.isEmpty(reason)) {
				ToastUtil.showToast(activity.context, reason);
			} else {
				ToastUtil.showToast(activity.context, "失败！");
			}
			break;
		}
	}
}
