/*
 * Login screen that checks the account and password fields, shows a progress dialog and runs
 * loginTask on a new thread, with LoginHandler receiving the results. It also opens the
 * password-reset and registration screens. prepareRegisterIntent picks the page to open after
 * login from three flags that say which profile data is missing. The back key cancels the progress
 * dialog before finishing.
 */
package com.evriza.www.activity.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.entity.LoginResponse;
import com.evriza.www.person.activity.PersonBindNumberActivity;
import com.evriza.www.person.activity.PersonInfoTopicActivity;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

/************************************
 * => 描述： 登陆页面，
 */
public class LoginActivity extends Activity implements OnClickListener{
	LoginResponse user;
	private LinearLayout clickLayout ;
	private TextView titleText;
    private Button loginButton, backButton, registerButton;
	private TextView forgotPwdText, hintText;
	EditText accountEdit, passwordEdit;
	Context  context;
	Dialog progressDialog;
	/** 计数器 */
	private int count = 0;

	String account, imei;
	private String message = "";
	private final String TAG = "LoginActivity";
	Handler handler;
	private Runnable loginTask = new LoginRunnable(this);
	/**
	 * Only isChatTopics is initialised here, so isImg starts false and becomes true only in the
	 * constructor.
	 */
	boolean isImg, isChatTopics = true;
	/** 手机号： true 设备号：false */
	boolean isPhone = true;
	
	/**
	 * Field initialisers run before this body, so loginTask already exists here, while handler is
	 * set only now.
	 */
	public LoginActivity(){
		this.isImg = true;
		this.handler = new LoginHandler(this);
	}

	/** 根据缺少的资料设置登录后要跳转的页面 */
	void prepareRegisterIntent(Intent intent) {
		// All three flags are always put as extras, whichever target is chosen.
		intent.putExtra("is_phone", isPhone);
		intent.putExtra("is_img", isImg);
		intent.putExtra("is_chattopics", isChatTopics);
		// The checks follow a fixed order: phone binding first, then topics, then avatar. For
		// example, with isPhone true, isChatTopics false and isImg false, the intent targets
		// PersonInfoTopicActivity with isLogin true, and if all three are true no class is set.
		if (!isPhone) {
			intent.setClass(context, PersonBindNumberActivity.class);
		} else if (!isChatTopics) {
			intent.setClass(context, PersonInfoTopicActivity.class);
			intent.putExtra("isLogin", true);
		} else if (!isImg) {
			intent.setClass(context, RegisterFourActivity.class);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		context = this;
		// The activity is registered in ActivityStack under its class name.
		ActivityStack.add("LoginActivity", LoginActivity.this);
		forgotPwdText = (TextView) findViewById(R.id.find_password);
		accountEdit = (EditText) findViewById(R.id.user_logo);
		passwordEdit = (EditText) findViewById(R.id.user_password);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText("登录");
		loginButton = (Button) findViewById(R.id.user_login);
		backButton = (Button) findViewById(R.id.top_back);
		registerButton = (Button) findViewById(R.id.user_register);
		hintText = (TextView) findViewById(R.id.hint_text);
		clickLayout = (LinearLayout) findViewById(R.id.clickLayout);
		loginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		forgotPwdText.setOnClickListener(this);
		// clickLayout gets this listener, but onClick has no case for it, so clicks on it do
		// nothing.
		clickLayout.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}
	public void onClick(final View v) {
		Intent intent ;

		switch (v.getId()) {
		case R.id.top_back:
			this.finish();
			break;
		case R.id.user_login:
			// A blank account is reported before the password is checked, and only non-empty
			// values move on to the login thread.
			if ("".equals(accountEdit.getText().toString())) {
				ToastUtil.showToast(context, "请输入您的帐号");
			} else if ("".equals(passwordEdit.getText().toString())) {
				ToastUtil.showToast(context, "请输入您的密码");
			} else {
				// The dialog is kept in a field so that onKeyDown can cancel it if the user backs
				// out during login.
				progressDialog = DialogUtil.showProgressDialog(this, "正在登录，请稍后...");
				new Thread(loginTask).start();
			}
			break;
		case R.id.find_password:
			intent = new Intent();
			intent.setClass(LoginActivity.this, FindPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.user_register:
			startActivity(new Intent(LoginActivity.this, RegisterOneActivity.class));
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key cancels any progress dialog and finishes the activity itself, returning
			// false instead of passing the event to the superclass.
			DialogUtil.cancelDialog(progressDialog);
			this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);// 友盟统计
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);// 友盟统计
	}

}
