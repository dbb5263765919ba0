/*
 * Handles taps on the report dialog's panels. A reason panel shows a progress dialog, copies that
 * panel's title into activity.reportReason and starts ReportUserTask, which sends that reason. The
 * report dialog is dismissed on every tap, including the cancel panel, which matches no case and
 * so starts no request.
 */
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
    final FriendPersonActivity activity;
    
    ReportClickListener(FriendPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The progress dialog is created once and kept on the activity. ReportUserTask dismisses
        // it when the request finishes, so it must exist before any task is started.
        if (activity.progressDialog == null) {
        	activity.progressDialog = DialogUtil.createDialog(activity.context);
			View dialogView = LayoutInflater.from(activity.context).inflate(R.layout.dialog_evaluate, null);
			activity.progressDialog.setContentView(dialogView);
			activity.evaluateTitleText = (TextView) dialogView.findViewById(R.id.evaluate_title);
			activity.evaluateTitleText.setText("修改中");
		}
        switch (v.getId()) {
            case R.id.friend_info_report_first_panel:
                activity.progressDialog.show();
                // The reason sent is the visible title text set in MoreMenuItemClickListener, so
                // changing those labels changes what the server receives.
                activity.reportReason = activity.firstInfoText.getText().toString();
                new ReportUserTask(activity).execute();
                break;
            case R.id.friend_info_report_second_panel:
                activity.progressDialog.show();
                activity.reportReason = activity.secondInfoText.getText().toString();
                new ReportUserTask(activity).execute();
                break;
            case R.id.friend_info_report_third_panel:
                activity.progressDialog.show();
                activity.reportReason = activity.thirdInfoText.getText().toString();
                new ReportUserTask(activity).execute();
                break;
            case R.id.friend_info_report_fourth_panel:
                activity.progressDialog.show();
                activity.reportReason = activity.fourthInfoText.getText().toString();
                new ReportUserTask(activity).execute();
                break;
        }
        activity.reportDialog.dismiss(); // 关闭菜单对话框
    }

}
