/*
 * Removes the friend named by the intent extra "num" from the blacklist in the background. On
 * success it undoes AddBlackListTask's changes: the follow label and button reappear in the
 * not-followed look, isFollowing and isBlacklisted are cleared, and isAddBadMan is reset.
 */
package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evriza.www.R;
import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.FriendService;
import com.evriza.www.util.ToastUtil;

/**
 * 移除黑名单任务
 * 
 */
public final class RemoveBlackListTask extends	AsyncTask<Object, Object, Object> {
	final FriendPersonActivity activity;
	public RemoveBlackListTask(FriendPersonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return FriendService.removeBlackList(activity.intent.getStringExtra("num"));
	}

	@Override
	protected void onPostExecute(Object result) {
		ActionResult actionResult = (ActionResult) result;
		super.onPostExecute(actionResult);
		// Null results and failure codes leave every flag and the popup unchanged, so the
		// blacklist state only moves on a success code of 1.
		if (actionResult != null) {
			switch (actionResult.getSuccess()) {
			case 1:
				ToastUtil.showToast(activity.context, "移除黑名单成功");
				activity.followText.setVisibility(android.view.View.VISIBLE);
				
				activity.followText.setText("加关注");
				activity.followText.setTextColor(activity.getResources().getColor(R.color.question_user_header_color));
				activity.followButton.setVisibility(android.view.View.VISIBLE);
				activity.followButton.setBackgroundResource(R.drawable.bg_friendinfo_has_follow_not); // 设置关注按钮为无关注状态
				
				
				activity.isFollowing = false;
				activity.isBlacklisted = false;
				
				// Item 0 becomes "add to blacklist" again, which matches isBlacklisted being false.
				activity.actionPopup.clearItem();
				activity.actionPopup.addItem("加入黑名单");
				
				// Added second so the report action stays at position 1, where
				// MoreMenuItemClickListener handles it.
				activity.actionPopup.addItem("举报该用户");
				
				activity.isAddBadMan = false;
				
				break;
			default: // 失败的情况
				if (!TextUtils.isEmpty(actionResult.getEvent())) {
					ToastUtil.showToast(activity.context, actionResult.getEvent());
				} else {
					ToastUtil.showToast(activity.context, "移除黑名单失败");
				}
				break;
			}
		}
	}

}
