/*
 * Second step of the reset flow: it shows the phone number passed in as "act" and lets the user
 * type the SMS code. Confirming reads the code, shows a progress dialog and runs verifyTask on a
 * new thread. The resend button starts disabled with no listener while a FindPwdTwoCountDownTimer
 * runs, and sendCode starts sendTask for a fresh code. Going back returns resultCode 2 with the
 * phone number so that FindPwdOneActivity can skip sending another code.
 */
package com.evriza.www.activity.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/************************************
 * => 描述： 找回密码第二步 输入验证码
 */
public class FindPwdTwoActivity extends Activity implements OnClickListener
{

	private Button backButton, confirmButton;
	Button resendButton;
	EditText codeEdit;
	/** 手机号 */
	String phone, code, token;
	Context context;
	/** 验证码以短信 */
	private boolean isSent;
	private final String TAG = "FindPwdTwoActivity";
	Dialog dialog;
	private TextView dialogText;
	/**
	 * This listener is never attached to a view anywhere in this class.
	 */
	View.OnClickListener clickListener = new FindPwdTwoSendListener(this);
	//获取短信验证码
	private Runnable sendTask =new FindPwdTwoRunnable(this);
	/**
	 * Each call starts a new thread running the same sendTask instance.
	 */
	protected final void sendCode() {
		new Thread(sendTask).start();
	}

	
	//获取验证码并且点击确认验证
	private Runnable verifyTask =new FindPwdTwoVerifyRunnable(this);
	
	private TextView phoneText, titleText;

	/**
	 * Built with this activity so the runnables can report back to the UI thread.
	 */
	Handler handler =new FindPwdTwoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_find_password2);
		context = this;
		ActivityStack.add("FindPwdTwoActivity", FindPwdTwoActivity.this);
		Intent intent = getIntent();
		// "attch" is stored in code at first, but that value is replaced by the field text when
		// confirm is pressed.
		phone = intent.getStringExtra("act");
		code = intent.getStringExtra("attch");
		backButton = (Button) findViewById(R.id.top_back);
		resendButton = (Button) findViewById(R.id.btn_send_check);
		confirmButton = (Button) findViewById(R.id.ok_pwd);
		codeEdit = (EditText) findViewById(R.id.code);
		phoneText = (TextView) findViewById(R.id.phone_number);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("找回密码");
		phoneText.setText(phone);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// The resend button is disabled and has no listener until the countdown that starts next
		// has run.
		resendButton.setOnClickListener(null);
		resendButton.setEnabled(false);
		new FindPwdTwoCountDownTimer(this).start();
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.top_back:
			Intent intent = new Intent(FindPwdTwoActivity.this, FindPwdOneActivity.class);
			// The extras and resultCode 2 must match what FindPwdOneActivity.onActivityResult
			// checks, or the returned number will be ignored.
			isSent = true;
			intent.putExtra("isSend", isSent);
			intent.putExtra("phoneNum", phone);
			FindPwdTwoActivity.this.setResult(2, intent);
			this.finish();
			break;
		case R.id.ok_pwd:
			//验证码验证
			code=codeEdit.getText().toString();
			if(TextUtils.isEmpty(code)){
				ToastUtil.showToast(context, "请输入您的验证码");
			}else {
				// A new dialog is created on each confirm, and its text view is fetched without
				// setting any text.
				dialog=DialogUtil.createDialog(context);
				View layout=LayoutInflater.from(context).inflate(R.layout.dialog_progress,null);
				dialog.setContentView(layout);
				
				dialogText=(TextView) layout.findViewById(R.id.dialogtext);
				dialog.show();
				
				new Thread(verifyTask).start();
			}
			
			break;
			
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The page end is recorded before the session pause, the reverse of the order used in
		// onResume.
		MobclickAgent.onPageEnd("FindPwdTwoActivity");
		MobclickAgent.onPause(this);// 友盟统计
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("FindPwdTwoActivity");
		MobclickAgent.onResume(this);// 友盟统计

	}

}
