/*
 * Runs the set-phone page's replies on the main thread, and each message first hides
 * contentLayout: what 0 shows the loaded phoneInfo, 1 shows the chosen call type and a success
 * toast, and 2 shows a failure toast.
 */
package com.evriza.www.person.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evriza.www.R;

final class PhoneInfoHandler extends Handler {
	final PersonSetPhoneActivity activity;

	PhoneInfoHandler(PersonSetPhoneActivity personSetPhoneActivity) {
		this.activity = personSetPhoneActivity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.contentLayout.setVisibility(View.GONE);
			// A null phoneInfo, when loading got nothing, leaves the shown fields as they were.
			if (activity.phoneInfo != null)
				activity.updatePhoneInfo(activity.phoneInfo);
			break;
		case 1:
			activity.contentLayout.setVisibility(View.GONE);
			//按所选方式更新显示的文字
			if (activity.selectedIndex == 0) {
				activity.callTypeText.setText(activity.getResources().getString(R.string.charge_per_30s));
			} else if(activity.selectedIndex == 1){
				activity.callTypeText.setText(activity.getResources().getString(R.string.charge_per_60s));
			} else if(activity.selectedIndex == 2){
				activity.callTypeText.setText(activity.getResources().getString(R.string.charge_anti_loop));
			} else{
				activity.callTypeText.setText(activity.getResources().getString(R.string.charge_direct_call_back));
			}
			Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			activity.contentLayout.setVisibility(View.GONE);
			Toast.makeText(activity, "设置失败", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
