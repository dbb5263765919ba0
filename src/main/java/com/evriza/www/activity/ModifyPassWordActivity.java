/*
 * A password change form with old, new and confirm fields. Submit validates the fields in order
 * (old filled, new filled, new equal to confirm) and only then starts ModifyPassWordTask. The
 * dialog built in onCreate shows only its first button, and that button dismisses the dialog and
 * closes the screen.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.database.CustomerDao;
import com.evriza.www.util.ToastUtil;

/**
 * 修改密码界面
 */
public class ModifyPassWordActivity extends Activity implements View.OnClickListener {

	Context context;
	EditText oldPwdEdit, newPwdEdit, confirmPwdEdit;
	private Button backButton, submitButton;
	// 修改成功对话框
	Dialog dialog;
	CustomerDao model;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.modify_pwd_btn:
			// Checks stop at the first failure, so each tap shows at most one toast.
			if (TextUtils.isEmpty(oldPwdEdit.getText().toString())) {
				ToastUtil.showToast(context, "请输入旧密码");
			} else if (TextUtils.isEmpty(newPwdEdit.getText().toString())) {
				ToastUtil.showToast(context, "请输入新密码");
			} else if (!newPwdEdit.getText().toString()
					.equals(confirmPwdEdit.getText().toString())) {
				ToastUtil.showToast(context, "两次输入的新密码不一致");
			} else {
				new ModifyPassWordTask(this).execute();
			}
			break;
		// The dialog's first button shares this listener, so its click lands here.
		case R.id.dialog_first:
			dialog.dismiss();
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.modify_password_layout);
		backButton = (Button) findViewById(R.id.btn_back);
		TextView title = (TextView) findViewById(R.id.common_title_text);
		title.setText("修改密码");
		oldPwdEdit = (EditText) findViewById(R.id.old_pwd_edit);
		newPwdEdit = (EditText) findViewById(R.id.new_pwd_edit);
		confirmPwdEdit = (EditText) findViewById(R.id.confirm_pwd_edit);
		submitButton = (Button) findViewById(R.id.modify_pwd_btn);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// Reuses the dialog_record_callback layout, retitled and with the second button hidden.
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_record_callback, null);
		dialog = new Dialog(context, R.style.BleDialog);
		dialog.setContentView(layout);
		// Not cancelable, so back cannot close it and the first button is the only way out.
		dialog.setCancelable(false);
		((TextView) layout.findViewById(R.id.dialog_title)).setText("密码修改成功");
		layout.findViewById(R.id.dialog_second).setVisibility(View.GONE);
		layout.findViewById(R.id.dialog_first).setOnClickListener(this);
	}
}
