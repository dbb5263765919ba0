/*
 * Second registration step: shows the phone number passed from RegisterOneActivity, starts a
 * CodeCountDownTimer with the resend button disabled, and submits the typed verification code.
 * Submission runs verifyTask on a new thread, and its outcome comes back through handler. sendCode
 * starts resendTask on another new thread each time it is called. Leaving by btnClose or the back
 * key sets result 2 with isSend and phoneNum, which RegisterOneActivity reads under request 6 to
 * skip a new send for the same number.
 */
package com.evriza.www.activity.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class RegisterTwoActivity extends Activity implements View.OnClickListener {
	Context context;
	private final String TAG = "RegisterTwoActivity";
	// 所有控件
	private Button backButton, submitButton;
	// 倒计时的文本框
	Button countdownButton;
	private TextView sendingText, phoneText;
	EditText codeEdit;
	String phone, attach, token, sessionId;
	/**
	 * isSend is only ever set to true, just before a result is returned.
	 */
	private boolean isSend;
	// 装载的对话框
	private Dialog loadingDialog;

	View.OnClickListener clickListener = new RegisterTwoClickListener(this);

	private Runnable resendTask = new RegisterTwoSendCodeRunnable(this);
	// 提交验证码的线程
	private Runnable verifyTask = new RegisterTwoVerifyRunnable(this);
	Handler handler = new RegisterTwoHandler(this);

	/**
	 * Each call starts resendTask on a new thread.
	 */
	protected final void sendCode() {
		new Thread(resendTask).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_register_two);

		context = RegisterTwoActivity.this;
		ActivityStack.add("RegisterTwoActivity", this);
		// 获取传递的参数
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		// "attch" is the same key that RegisterOneActivity writes.
		attach = intent.getStringExtra("attch");
		// 初始化控件
		backButton = (Button) findViewById(R.id.btnClose);
		submitButton = (Button) findViewById(R.id.btnSubmitCode);
		countdownButton = (Button) findViewById(R.id.tvAgainSendVerifyCode);
		codeEdit = (EditText) findViewById(R.id.edVerifyCode);
		phoneText = (TextView) findViewById(R.id.tvActiveMobile);
		phoneText.setText(phone);
		// 添加监听器
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// The resend button starts disabled and with no listener, so it ignores taps from the
		// moment the screen opens.
		countdownButton.setOnClickListener(null);
		countdownButton.setEnabled(false);
		// 开启倒计时
		CodeCountDownTimer timer = new CodeCountDownTimer(this);
		timer.start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnClose:
			// isSend is always true on this path. phone is returned as phoneNum so that
			// RegisterOneActivity can skip a new send for an unchanged number.
			Intent intent = new Intent(context, RegisterOneActivity.class);
			isSend = true;
			intent.putExtra("isSend", isSend);
			intent.putExtra("phoneNum", phone);
			setResult(2, intent);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			finish();
			break;
		case R.id.btnSubmitCode:
			// An empty code only shows a toast, and no thread starts.
			if (TextUtils.isEmpty(codeEdit.getText().toString())) {
				ToastUtil.showToast(context, "请输入您的验证码");
			} else {
				loadingDialog = DialogUtil.createDialog(context);
				View view = LayoutInflater.from(context).inflate(R.layout.custom_loading_dialog, null);
				loadingDialog.setContentView(view);
				sendingText = (TextView) view.findViewById(R.id.loadingText);
				sendingText.setText("发送中");
				loadingDialog.show();
				// verifyTask runs off the UI thread, and its outcome comes back through
				// handler.
				new Thread(verifyTask).start();
			}
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys fall straight through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			isSend = true;
			intent.putExtra("isSend", isSend);
			// The back key returns result 2 like btnClose, with isSend and phoneNum.
			intent.putExtra("phoneNum", phone);
			setResult(2, intent);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 友盟函数调用
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

}
