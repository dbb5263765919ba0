/*
 * Unfollows the friend named by the intent extra "num" in a background request. On a success code
 * of 1 the main-thread callback shows the not-followed label and background and clears
 * isFollowing, mirroring AddAttentionTask's success branch.
 */
package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evriza.www.R;
import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.FriendService;
import com.evriza.www.util.ToastUtil;

/**
 * 移除关注
 * 
 */
public final class RemoveAttentionTask extends	AsyncTask<Object, Object, Object> {
	final FriendPersonActivity activity;
	public RemoveAttentionTask(FriendPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return FriendService.removeAttentionMessage(activity.intent.getStringExtra("num"));
	}

	@Override
	protected void onPostExecute(Object result) {
		ActionResult actionResult = (ActionResult) result;
		super.onPostExecute(actionResult);
		// A null result gives no toast and leaves the follow state as it was. Other codes show the
		// server's event text, or a generic failure when that text is empty.
		if (actionResult != null) {
			switch (actionResult.getSuccess()) {
			case 1:
				ToastUtil.showToast(activity.context, "已取消关注");
				activity.followText.setText("加关注");
				activity.followButton.setBackgroundResource(R.drawable.bg_friendinfo_has_follow_not);
				activity.isFollowing = false;
				break;
			default: // 失败的情况
				if (!TextUtils.isEmpty(actionResult.getEvent())) {
					ToastUtil.showToast(activity.context, actionResult.getEvent());
				} else {
					ToastUtil.showToast(activity.context, "取消关注失败");
				}
				break;
			}
		}
	}

}
