/*
 * Handles the two buttons of the logout dialog. The second button only dismisses the dialog. The
 * first deletes all stored customer data, resets the user number and token in AppConfig, opens
 * InitialActivity, finishes this screen and then dismisses the dialog.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evriza.www.R;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.AppConfig;

final class MoreDialogClickListener implements View.OnClickListener{

	final MoreActivity activity;
	MoreDialogClickListener(final MoreActivity outer){
		activity = outer;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.dialog_second:
			activity.logoutDialog.dismiss();
			break;
		case R.id.dialog_first:
			// 退出登录, 清空数据库
			new CustomerDao(activity.context).deleteAllCustomerData();
			AppConfig.userNum = "0";
			AppConfig.userToken = "";
			activity.startActivity(new Intent(activity.context, InitialActivity.class));
			((Activity) activity.context).finish();
			activity.logoutDialog.dismiss();
			break;

		default:
			break;
		}
	}

}
