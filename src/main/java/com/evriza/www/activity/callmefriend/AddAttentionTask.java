/*
 * Follows the friend whose number is in the activity's intent extra "num". The request runs off
 * the main thread, and onPostExecute then shows the outcome on the main thread. On success it
 * switches the follow label, button background and isFollowing to the followed state.
 */
package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evriza.www.R;
import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.FriendService;
import com.evriza.www.util.ToastUtil;

/**
 * 添加关注
 * 
 */
public final  class AddAttentionTask extends AsyncTask<Object, Object, Object> {
	final FriendPersonActivity activity;
	public AddAttentionTask(FriendPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Reads activity.intent, so LoadFriendDataTask must already have set that field before
		// this task runs.
		return FriendService.addAttentionMessage(activity.intent.getStringExtra("num"));
	}

	@Override
	protected void onPostExecute(Object result) {
		ActionResult actionResult = (ActionResult) result;
		super.onPostExecute(actionResult);
		// A null result shows nothing and leaves the follow state unchanged. Any success code
		// other than 1 shows the server's event text, or a generic failure toast when that text is
		// empty.
		if (actionResult != null) {
			switch (actionResult.getSuccess()) {
			case 1:
				ToastUtil.showToast(activity.context, "关注成功");
				activity.followText.setText("已关注");
				activity.followButton.setBackgroundResource(R.drawable.bg_friendinfo_has_follow);
				activity.isFollowing = true;
				
				break;
			default: // 失败的情况
				if (!TextUtils.isEmpty(actionResult.getEvent())) {
					ToastUtil.showToast(activity.context, actionResult.getEvent());
				} else {
					ToastUtil.showToast(activity.context, "关注失败");
				}
				break;
			}
		}
	}
}
