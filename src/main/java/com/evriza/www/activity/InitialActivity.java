/*
 * The welcome screen shown before login: a paged intro with a row of page dots, plus buttons for
 * login, registration and Weixin login. MyScrollLayout reports page changes to onViewChange, which
 * moves the disabled state to the current page's dot. A Weixin tap calls WeixinAuthStub.sendAuth,
 * and the code returned to onAuthCode starts InitialWeixinTask. That task uses this activity's
 * context, progressDialog and wxUser.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evriza.www.R;
import com.evriza.www.activity.start.LoginActivity;
import com.evriza.www.activity.start.RegisterOneActivity;
import com.evriza.www.entity.UserInfo;
import com.evriza.www.listener.OnViewChangeListener;
import com.evriza.www.stub.WeixinAuthStub;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.MyScrollLayout;
import com.evriza.www.util.ToastUtil;

/**
 * 未登录时的首页：介绍页、登录、注册、微信登录
 */
public class InitialActivity extends Activity implements View.OnClickListener,
		OnViewChangeListener, WeixinAuthStub.AuthCallback {
	Context context;
	private MyScrollLayout scrollLayout;
	private ImageView[] pointViews;
	private int pageCount, currentPage;
	private Button loginButton, registerButton, weixinButton;
	private LinearLayout weixinLayout;
	Dialog progressDialog;
	/** 微信用户信息 */
	UserInfo wxUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initial_layout);
		context = this;
		ActivityStack.add("InitialActivity", this);
		scrollLayout = (MyScrollLayout) findViewById(R.id.scrollLayout);
		LinearLayout pointLayout = (LinearLayout) findViewById(R.id.scroll_point_layout);
		pageCount = scrollLayout.getChildCount();
		// One dot per child page, matched by index, so the dot layout needs at least pageCount
		// children.
		pointViews = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			pointViews[i] = (ImageView) pointLayout.getChildAt(i);
			pointViews[i].setEnabled(true);
		}
		currentPage = 0;
		// The current page's dot is disabled and the others are enabled; page 0 starts as current.
		pointViews[currentPage].setEnabled(false);
		scrollLayout.setOnViewChangeListener(this);

		loginButton = (Button) findViewById(R.id.welcome_btn_login);
		registerButton = (Button) findViewById(R.id.welcome_btn_register);
		weixinLayout = (LinearLayout) findViewById(R.id.ll_wx_login);
		weixinButton = (Button) findViewById(R.id.btn_weixin);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		weixinButton.setOnClickListener(this);
	}

	@Override
	public void onViewChange(int position) {
		// Drops out-of-range positions and repeats of the current page; with 3 pages, for example,
		// positions -1 and 3 are ignored.
		if (position < 0 || position > pageCount - 1 || currentPage == position) {
			return;
		}
		// The old dot is re-enabled before the new one is disabled, so exactly one dot stays
		// disabled.
		pointViews[currentPage].setEnabled(true);
		pointViews[position].setEnabled(false);
		currentPage = position;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.welcome_btn_login:
			startActivity(new Intent(context, LoginActivity.class));
			break;
		case R.id.welcome_btn_register:
			startActivity(new Intent(context, RegisterOneActivity.class));
			break;
		case R.id.ll_wx_login:
		case R.id.btn_weixin:
			// 请求微信授权，授权码由回调 onAuthCode 送回
			WeixinAuthStub.sendAuth(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onAuthCode(String code) {
		// A null or empty code leaves nothing to exchange, so no task starts.
		if (code == null || "".equals(code)) {
			ToastUtil.showToast(context, "微信授权失败");
			return;
		}
		// The dialog is kept in the field, because InitialWeixinTask cancels it in onPostExecute.
		progressDialog = DialogUtil.showProgressDialog(this, "正在登录，请稍后...");
		new InitialWeixinTask(this).execute(code);
	}
}
