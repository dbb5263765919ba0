/*
 * Handles the friend page's more-actions popup, whose items are rebuilt by the blacklist tasks.
 * Position 0 toggles the blacklist through AddBlackListTask or RemoveBlackListTask, and position 1
 * opens a report dialog. The popup is dismissed after any tap while a friend is loaded, and
 * nothing happens while activity.friend is null. The report dialog is built once and cached in
 * activity.reportDialog. Its panels and title views are stored on the activity so the click
 * listener and ReportUserTask can read the chosen reason.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.www.R;

/**
 * 菜单点击事件
 * 
 */
final class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {
	final FriendPersonActivity activity;
	// 页面中更多弹出菜单点击事件

	MoreMenuItemClickListener(FriendPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (activity.friend != null) {
			switch (position) {
			case 0:
				// isBlacklisted decides the direction of the toggle. The blacklist tasks flip it and
				// also relabel item 0.
				if (activity.isBlacklisted) {
					new RemoveBlackListTask(activity).execute();// 移除黑名单
				} else {
					new AddBlackListTask(activity).execute();// 添加黑名单
				}
				break;
			case 1: // 举报该用户
				// Built only on the first report; later taps reuse the same dialog, panels and
				// reason texts, so nothing here runs again for this activity.
				if (activity.reportDialog == null) {
					activity.reportDialog = new Dialog(activity.context,
							R.style.dialog_for_share);
					View dialogView = LayoutInflater.from(activity.context)
							.inflate(R.layout.dialog_report_user, null);
					activity.reportDialog.setContentView(dialogView);

					activity.thirdPanel = (LinearLayout) dialogView
							.findViewById(R.id.friend_info_report_third_panel);
					activity.fourthPanel = (LinearLayout) dialogView
							.findViewById(R.id.friend_info_report_fourth_panel);
					activity.secondPanel = (LinearLayout) dialogView
							.findViewById(R.id.friend_info_report_second_panel);
					activity.firstPanel = (LinearLayout) dialogView
							.findViewById(R.id.friend_info_report_first_panel);
					activity.cancelPanel = (LinearLayout) dialogView
							.findViewById(R.id.friend_info_report_cancel_panel);
					activity.firstInfoText = (TextView) dialogView.findViewById(R.id.friend_info_report_first_title);
					activity.firstInfoText.setText("广告行为");
					
					activity.secondInfoText = (TextView) dialogView.findViewById(R.id.friend_info_report_second_title);
					activity.secondInfoText.setText("色情低俗");
					
					activity.thirdInfoText = (TextView) dialogView.findViewById(R.id.friend_info_report_third_title);
					activity.thirdInfoText.setText("反动内容");
					
					activity.fourthInfoText = (TextView) dialogView.findViewById(R.id.friend_info_report_fourth_title);
					activity.fourthInfoText.setText("其他");
					

					// All five panels, the cancel panel included, are wired to the same
					// activity.clickListener.
					activity.thirdPanel.setOnClickListener(activity.clickListener);
					activity.fourthPanel.setOnClickListener(activity.clickListener);
					activity.secondPanel.setOnClickListener(activity.clickListener);
					activity.firstPanel.setOnClickListener(activity.clickListener);
					activity.cancelPanel.setOnClickListener(activity.clickListener);

					// Centres the dialog, takes its width from a dimension resource and lets its
					// height fit the content; the attributes must be written back to the window to
					// take effect.
					Window window = activity.reportDialog.getWindow();
					WindowManager.LayoutParams params = window.getAttributes();
					window.setGravity(Gravity.CENTER);
					params.width = (int) activity.getResources().getDimension(R.dimen.evaluate_dialog_width);
					params.height = WindowManager.LayoutParams.WRAP_CONTENT;
					window.setAttributes(params);
				}

				activity.reportDialog.show();
				break;

			default:
				break;
			}

			activity.actionPopup.dismiss(); // 关闭弹出菜单

		}
	}
}
