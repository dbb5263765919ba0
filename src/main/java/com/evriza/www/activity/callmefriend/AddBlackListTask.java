/*
 * Blacklists the friend named by the intent extra "num" in the background. On success it hides the
 * follow controls, sets isBlacklisted true and isFollowing false, and rebuilds the action popup so
 * its first item offers removal. MoreMenuItemClickListener reads that flag at position 0 to choose
 * between this task and RemoveBlackListTask.
 */
package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.evriza.www.R;
import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.FriendService;
import com.evriza.www.util.ToastUtil;

/**
 * 添加黑名单任务
 * 
 */
public final  class AddBlackListTask extends AsyncTask<Object, Object, Object> {
	final FriendPersonActivity activity;
	public AddBlackListTask(FriendPersonActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return FriendService.addBlackList(activity.intent.getStringExtra("num"));
	}

	@Override
	protected void onPostExecute(Object result) {
		ActionResult actionResult = (ActionResult) result;
		super.onPostExecute(actionResult);
		// Null results and failure codes leave the flags and popup untouched, so the blacklist
		// state only changes on a success code of 1.
		if (actionResult != null) {
			switch (actionResult.getSuccess()) {
			case 1:
				ToastUtil.showToast(activity.context, "添加黑名单成功");
				// The label and background are reset even though both views end up hidden, so they
				// show the unfollowed look once made visible again.
				activity.followText.setVisibility(View.GONE);
				activity.followText.setTextColor(activity.getResources().getColor(R.color.question_user_header_color));
				activity.followText.setText("加关注");
				activity.followButton.setBackgroundResource(R.drawable.bg_friendinfo_has_follow_not);
				activity.followButton.setVisibility(View.GONE);
				
				activity.isBlacklisted = true; // 设置加入黑名单标志位
				activity.isFollowing = false; // 设置未关注标志位
				
				// Item 0 becomes "remove from blacklist", so the next tap on position 0 runs
				// RemoveBlackListTask, consistent with isBlacklisted.
				activity.actionPopup.clearItem();
				activity.actionPopup.addItem("移除黑名单");
				activity.actionPopup.addItem("举报该用户");
				activity.isAddBadMan = true;
				
				break;
			default: // 失败的情况
				if (!TextUtils.isEmpty(actionResult.getEvent())) {
					ToastUtil.showToast(activity.context, actionResult.getEvent());
				} else {
					ToastUtil.showToast(activity.context, "添加黑名单失败");
				}
				break;
			}
		}
	}

}
