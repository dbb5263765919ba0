package com.evriza.www.activity.callmefriend;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.util.DialogUtil;

/**
 * 选择举报用户理由点击事件
 * 
 */
final class ReportClickListener implements View.OnClickListener {
    /**
     * Click handler for the panels of the report dialog built in MoreMenuItemClickListener. Each
     * panel sends its own title text as the report reason.
     */
    final FriendPersonActivity activity;
    
    ReportClickListener(FriendPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The progress dialog is built once and then reused. ReportUserTask dismisses it when the
        // request returns.
        if (activity.shareDialog == null) {
        	activity.shareDialog = DialogUtil.createDialog(activity.context);
			View dialogView = LayoutInflater.from(activity.context).inflate(R.layout.dialog_evaluate, null);
			activity.shareDialog.setContentView(dialogView);
			activity.evaluateTitleText = (TextView) dialogView.findViewById(R.id.evaluate_title);
			activity.evaluateTitleText.setText("修改中");
		}
        switch (v.getId()) {
            case R.id.friend_info_report_first_panel:
                activity.shareDialog.show();
                // The reason sent is the title text of this same panel. Relabelling the titles in
                // MoreMenuItemClickListener changes what is reported.
                activity.pendingNumber = activity.voiceTitleText.getText().toString();
                new ReportUserTask(activity).execute();
                break;
            case R.id.friend_info_report_second_panel:
                activity.shareDialog.show();
                activity.pendingNumber = activity.photoTitleText.getText().toString();
                new ReportUserTask(activity).execute();
                break;
            case R.id.friend_info_report_third_panel:
                activity.shareDialog.show();
                activity.pendingNumber = activity.giftTitleText.getText().toString();
                new ReportUserTask(activity).execute();
                break;
            case R.id.friend_info_report_fourth_panel:
                activity.shareDialog.show();
                activity.pendingNumber = activity.praiseTitleText.getText().toString();
                new ReportUserTask(activity).execute();
                break;
        }
        // The report menu closes for every click, including ids that have no case.
        activity.menuDialog.dismiss(); // 关闭菜单对话框
    }

}
