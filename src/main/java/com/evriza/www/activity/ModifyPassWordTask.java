/*
 * Sends the old, new and confirmation passwords from the activity's edit fields to the server on a
 * worker thread. On success it shows the activity's dialog and stores the new password both in the
 * local customer table and in AppConfig.
 */
package com.evriza.www.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evriza.www.database.CustomerDao;
import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.ShopService;
import com.evriza.www.util.ToastUtil;

final class ModifyPassWordTask extends AsyncTask{

	final ModifyPassWordActivity activity;
	ModifyPassWordTask(final ModifyPassWordActivity outer){
		activity = outer;
	}

	@Override
	protected final Object doInBackground(final Object... params) {
		// The edit fields are read when the task runs, not when it is created.
		ActionResult ret = ShopService.modifyPwd(AppConfig.userNum, activity.oldPwdEdit.getText().toString(),
				activity.newPwdEdit.getText().toString(), activity.confirmPwdEdit.getText().toString());
		return ret;

	}

	@Override
	protected final void onPostExecute(final Object result) {
		ActionResult ret = (ActionResult)result;
		super.onPostExecute(ret);
		// A null result shows nothing at all. A failure shows the server's event text, or a
		// default message when that text is empty.
		if (ret != null) {
			if (ret.getSuccess()==1) {// 修改成功， 需要更新本地新密码
				activity.dialog.show();
				// 更新本地账号密码
				activity.model = new CustomerDao(activity.context);
				// The new password is read again from the edit field, so that field must still
				// hold it at this point.
				activity.model.setCustomerPwd(activity.newPwdEdit.getText().toString());
				AppConfig.password =  activity.newPwdEdit.getText().toString();
			} else {
				if (!TextUtils.isEmpty(ret.getEvent())) {
					ToastUtil.showToast(activity.context, ret.getEvent());
				} else {
					ToastUtil.showToast(activity.context, "修改密码失败");
				}
			}
		}
	}

}
