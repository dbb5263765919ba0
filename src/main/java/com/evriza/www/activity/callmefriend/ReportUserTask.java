/*
 * Sends a report on the shown friend in the background, with the current user's number and
 * activity.reportReason. It then dismisses the progress dialog and toasts the outcome.
 */
package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.request.FriendService;
import com.evriza.www.util.ToastUtil;

public final class ReportUserTask extends AsyncTask<Object, Object, Object> {
	final FriendPersonActivity activity;
	public ReportUserTask(FriendPersonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		// Needs activity.friend non-null and reportReason set before execute, which
		// ReportClickListener arranges since the report dialog only opens once a friend is loaded.
		return FriendService.reportUser(AppConfig.userNum, activity.friend.getNum(), activity.reportReason);
	}

	@Override
	protected void onPostExecute(Object result) {
		ActionResult actionResult = (ActionResult) result;
		super.onPostExecute(actionResult);
		activity.progressDialog.dismiss(); // 关闭处理中对话框
		if (actionResult != null) {
			if(actionResult.getSuccess() == 1) { // 举报成功
				ToastUtil.showToast(activity.context, "举报成功，我们会在24小时之内对违规用户进行处理");
			} else {
				// A failure with empty event text shows no message at all; only the progress
				// dialog closes.
				if (!TextUtils.isEmpty(actionResult.getEvent())) {
					ToastUtil.showToast(activity.context, actionResult.getEvent());
				}
			}
		}
	}

}
