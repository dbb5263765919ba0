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
		MainActivity.Myreceiver receiver = activity.new Myreceiver();
		if (activity.serviceIntent == null) {
			activity.serviceIntent = new Intent(activity.context,
					TextColorService.class);
		}

		if (activity.dischargeFilter == null) {
			activity.dischargeFilter = new IntentFilter();
		}
		activity.dischargeFilter.addAction("android.intent.action.discharge");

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
				activity.stopService(activity.serviceIntent);
				activity.callButton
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
				activity.callButton
						.setImageResource(R.drawable.call_me_tab_discharge);
				activity.hotChatButton
						.setImageResource(R.drawable.call_me_tab_like_message);
			}
			break;

		case 3:
			// 放电
			if (activity.dischargeActive) {
				activity.callStateText.setTextColor(activity.getResources()
						.getColor(R.color.user_state_free));
				activity.dischargeActive = false;
				activity.stopService(activity.serviceIntent);
				activity.callStateText.setText("空闲中");
				if (PersonActivity.cstateView != null) {
					PersonActivity.cstateView
							.setBackgroundResource(R.drawable.call_me_user_state_green);
				}
				activity.hotChatButton
						.setImageResource(R.drawable.call_me_tab_like_message);
			} else {
				if (PersonActivity.cstateView != null) {
					PersonActivity.cstateView
							.setBackgroundResource(R.drawable.call_me_user_state);
				}
				activity.userInfo.setCstate("2");
				activity.callStateText.setText("放电中");
				activity.context.registerReceiver(receiver,
						activity.dischargeFilter);
				activity.startService(activity.serviceIntent);
				activity.dischargeActive = true;
				activity.disturbActive = false;
				activity.hotChatButton
						.setImageResource(R.drawable.call_me_message_list_icon_fire);
				activity.callButton
						.setImageResource(R.drawable.call_me_tab_message);
			}
			break;
		default:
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
