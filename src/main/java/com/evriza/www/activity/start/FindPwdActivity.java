/*
 * Single-screen password reset in which the user enters a phone number, an SMS code and a new
 * password. The send button checks the number, shows a progress dialog and runs sendTask on a new
 * thread. The change button checks all three fields, shows the same kind of dialog and executes a
 * FindPwdTask. The dialog field is shared by both paths and is dismissed in finish().
 * countDownTimer is built in onCreate but is not started anywhere in this class.
 */
package com.evriza.www.activity.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.ActionResult;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

/************************************!
 * => 描述： 找回密码页
 */
public class FindPwdActivity extends Activity implements OnClickListener
{
	Context context;
	private Button backButton;
	Button sendCodeButton;
	/** 更改密码 */
	private Button submitButton;
	private TextView titleText;
	/** 计时器 */
	CountDownTimer countDownTimer;
	/** 手机号 */
	EditText phoneEdit, /** 输入验证码 */codeEdit, /** 新密码 */passwordEdit;
	private LinearLayout contentLayout;
	ActionResult result;
	/**
	 * Built with this activity at construction so it can reach the package-visible fields; it
	 * always runs on a plain Thread, never on the UI thread.
	 */
	Runnable sendTask = new FindPwdSmsRunnable(this);
	Dialog dialog;
	private TextView dialogText;

	/**
	 * Created with this activity, so the background work can post results back to the UI thread
	 * through it.
	 */
	Handler handler = new FindPwdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		this.setContentView(R.layout.activity_find_password);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("找回密码");
		backButton = (Button) findViewById(R.id.top_back);
		submitButton = (Button) findViewById(R.id.change);
		phoneEdit = (EditText) findViewById(R.id.userphone);
		passwordEdit = (EditText) findViewById(R.id.upass);
		codeEdit = (EditText) findViewById(R.id.user_code);
		sendCodeButton = (Button) findViewById(R.id.btn_send_check);
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		sendCodeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Only constructed here; nothing in this class calls start() on it.
		countDownTimer = new FindPwdCountDownTimer(this);
	}

	public void onClick(View v) {
		// A fresh progress layout is inflated on every click, even for the back button, so each
		// dialog shows its own text view.
		View layout = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
		switch (v.getId()) {
		case R.id.top_back:
			this.finish();
			break;

		case R.id.change:
			// The checks run in field order and stop at the first failure, so only one toast
			// appears per click; for example, an empty code with an empty password reports only
			// the code.
			if (TextUtils.isEmpty(phoneEdit.getText())) {
				ToastUtil.showToast(context, "请输入手机号");
			} else if (TextUtils.isEmpty(codeEdit.getText())) {
				ToastUtil.showToast(context, "请输入验证码");
			} else if (TextUtils.isEmpty(passwordEdit.getText())) {
				ToastUtil.showToast(context, "请输入密码");
			} else if (!ToastUtil.isNumeric(passwordEdit.getText().toString())) {
				ToastUtil.showToast(context, "密码为6-20位纯数字");
			} else {
				// The change path reuses an existing dialog, while the send path below always
				// replaces it with a new one.
				if (dialog == null) {
					dialog = DialogUtil.createDialog(this);
				}
				dialog.setContentView(layout);
				dialogText = (TextView) layout.findViewById(R.id.dialogtext);
				dialogText.setText("修改中");
				dialog.show();
				new FindPwdTask(this).execute();
			}
			break;

		case R.id.btn_send_check:
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				ToastUtil.showToast(context, "请填写手机号码！");
			} else if (!ToastUtil.isPhoneNumberValid(phoneEdit.getText().toString())) {
				ToastUtil.showToast(context, "请输入正确的手机号码");
			} else {
				// Overwriting dialog here leaves any earlier dialog out of reach of finish().
				dialog = DialogUtil.createDialog(this);
				dialog.setContentView(layout);
				dialogText = (TextView) layout.findViewById(R.id.dialogtext);
				dialogText.setText("发送中");
				dialog.show();
				new Thread(sendTask).start();
			}
			break;
		}
	}

	@Override
	public void finish() {
		// The dialog is dismissed after the activity finishes so that no window stays attached to
		// it.
		super.finish();
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
