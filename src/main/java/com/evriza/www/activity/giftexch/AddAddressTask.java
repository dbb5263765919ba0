/*
 * Sends the name, phone and address fields for the current user to the shop service in the
 * background. Back on the main thread it hides the loading layout and reports the outcome by
 * toast. On success it also sets FillInOrderActivity.savedResultCode as the result and closes the
 * form.
 */
package com.evriza.www.activity.giftexch;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.ShopService;
import com.evriza.www.util.ToastUtil;

// 添加收货地址
final class AddAddressTask extends AsyncTask<Object, Void, ActionResult> {
	final FillInOrderActivity activity;

	AddAddressTask(FillInOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ActionResult doInBackground(Object... params) {
		// The fields are read inside doInBackground, off the main thread, and each one is trimmed
		// so surrounding spaces are not sent.
		return ShopService.addNewAddress(AppConfig.userNum,
				activity.nameEdit.getText().toString().trim(),
				activity.phoneEdit.getText().toString().trim(),
				activity.addressEdit.getText().toString().trim());
	}

	@Override
	protected void onPostExecute(ActionResult result) {
		activity.loadingLayout.setVisibility(View.GONE);
		if (result != null && result.getSuccess() == 1) {
			ToastUtil.showToast(activity.context, "添加地址成功");
			activity.setResult(FillInOrderActivity.savedResultCode);
			activity.finish();
		} else if (result != null && !TextUtils.isEmpty(result.getEvent())) {
			ToastUtil.showToast(activity.context, result.getEvent());
		} else {
			ToastUtil.showToast(activity.context, "添加地址失败");
		}
	}
}
