/*
 * Checks a phone number on the first registration screen and then moves on by one of two paths. If
 * the number matches phoneNum, it opens RegisterTwoActivity directly. Otherwise it shows a
 * "sending" dialog and runs sendTask on a new thread, whose outcome comes back through handler.
 * phoneNum starts empty and changes only in onActivityResult, from the result 2 that
 * RegisterTwoActivity sets when it is closed, so a fresh screen always sends a code first.
 */
package com.evriza.www.activity.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evriza.www.R;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;
import com.evriza.www.util.WebJumpUtil;

public class RegisterOneActivity extends Activity implements View.OnClickListener {
	Context context;
	private Button sendButton, closeButton;
	private TextView agreementView, sendingText;
	private LinearLayout contentLayout;
	private CheckBox agreeCheck;
	EditText phoneEdit;
	String phone, attach;
	// 是否发送验证代码
	private boolean isSend = false;
	// 已发送验证码的手机号码
	private String phoneNum = "";
	private final String TAG = "RegisterActivity";
	// 显示加载时的对话框
	Dialog loadingDialog;
	// 发送验证码线程
	Runnable sendTask = new SendPhoneTask(this);
	// 发送验证码后接收的消息
	Handler handler = new RegisterOneHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 6 with result code 2 is read; that result carries isSend and the
		// number the code was last sent to.
		case 6:
			switch (resultCode) {
			case 2:
				isSend = data.getBooleanExtra("isSend", false);
				phoneNum = data.getStringExtra("phoneNum");
				break;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClose:
			// Dismissing before finish keeps the dialog from outliving the Activity's window.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			finish();
			break;
		// 手机号码和在phoneNum中相同,则从验证码输入页重新发送,否则重新输入手机号码发送
		case R.id.btnNext:
			String phoneText = phoneEdit.getText().toString();
			// The checks run in order and stop at the first failure: empty, then format, then the
			// agreement box.
			if (TextUtils.isEmpty(phoneText)) {
				showToast("请填写手机号码！");
			} else if (!ToastUtil.isPhoneNumberValid(phoneText)) {
				showToast("请输入正确的手机号码！");
			} else if (!agreeCheck.isChecked()) {
				showToast("您必须同意接受 《星语网使用协议》！");
			} else if (phoneNum.equals(phoneEdit.getText().toString())) {
				Intent intent = new Intent(context, RegisterTwoActivity.class);
				intent.putExtra("phone", phone);
				intent.putExtra("attch", attach);
				startActivity(intent);
			} else {
				// A new dialog is built for each send, and the field keeps the latest one so
				// btnClose can dismiss it.
				loadingDialog = DialogUtil.createDialog(context);
				View view = LayoutInflater.from(context).inflate(
						R.layout.custom_loading_dialog, null);
				loadingDialog.setContentView(view);
				sendingText = (TextView) view.findViewById(R.id.loadingText);
				sendingText.setText("发送中");
				loadingDialog.show();
				new Thread(sendTask).start();
			}
			break;
		case R.id.cbAgreement:
			WebJumpUtil.jumpToWebUrlViewActivity(context, "星语网使用协议",
					"http://m.service.example/xieyi.aspx");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_register_one);
		ActivityStack.add(TAG, this);
		context = RegisterOneActivity.this;
		agreementView = (TextView) findViewById(R.id.cbAgreement);
		sendButton = (Button) findViewById(R.id.btnNext);
		closeButton = (Button) findViewById(R.id.btnClose);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		agreeCheck = (CheckBox) findViewById(R.id.isAgree);
		contentLayout = (LinearLayout) findViewById(R.id.ll_registerOne);
		closeButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		agreementView.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
		// 默认是同意的
		agreeCheck.setChecked(true);
	}

	/**
	 * 居中显示提示
	 * 
	 * @param toastText
	 */
	public void showToast(String toastText) {
		Toast toast = Toast.makeText(RegisterOneActivity.this, toastText, Toast.LENGTH_LONG);
		// Center gravity with zero offsets puts the toast in the middle of the screen.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
