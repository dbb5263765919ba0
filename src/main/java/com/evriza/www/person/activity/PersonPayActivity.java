/*
 * Shows a recharge menu with four payment rows and a back button, all routed through this
 * activity's onClick by view id. Three rows open an in-app web page whose URL carries the current
 * user number as the num query parameter. The SMS row opens a native payment screen, and back
 * closes the activity. onResume and onPause wrap the visible period in analytics page start and
 * end calls under one fixed page name.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.activity.PayMoneyForSmsActivity;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.util.WebJumpUtil;

public class PersonPayActivity extends Activity implements OnClickListener{
	private Button backButton;
	private RelativeLayout alipayLayout,wcuPayLayout,easyPayLayout,smsLayout;
	private Context context;
	/**
	 * Label reported to the analytics page calls; onResume and onPause must pass the same string
	 * so each start pairs with its end.
	 */
	private String pageName="PersonPayFragment";
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.alipay_layout:
			// AppConfig.userNum is read at click time, so the URL carries whatever number is
			// current when the row is tapped, not when the screen was built.
			WebJumpUtil.jumpToWebUrlViewActivity(context, "充值", "https://m.paysite.example/payment/alipay.aspx?num="+AppConfig.userNum);
			break;
		case R.id.wcupay_layout:
			WebJumpUtil.jumpToWebUrlViewActivity(context, "充值", "https://m.paysite.example/payment/WcuPay.aspx?num="+AppConfig.userNum);
			break;
		case R.id.easyownpay_layout:
			WebJumpUtil.jumpToWebUrlViewActivity(context, "充值", "https://m.paysite.example/payment/easyownlist.aspx?num="+AppConfig.userNum);
			break;
		case R.id.smspay_layout:
			// Unlike the other three rows, SMS payment opens a local activity rather than a web
			// page.
			Intent intent = new Intent(context, PayMoneyForSmsActivity.class);
			startActivity(intent);
			break;
		case R.id.back_id:
			finish();
			break;
		}
	}


   @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Stored before any listener is attached because onClick uses it for both the web jump and the
	// Intent.
	context=this;
	setContentView(R.layout.person_pay);
	backButton=(Button) findViewById(R.id.back_id);
	backButton.setBackgroundResource(R.drawable.btn_menu);
	TextView tv=(TextView) findViewById(R.id.top_title);
	tv.setText("快速充值");
	alipayLayout=(RelativeLayout) findViewById(R.id.alipay_layout);
	wcuPayLayout=(RelativeLayout) findViewById(R.id.wcupay_layout);
	easyPayLayout=(RelativeLayout) findViewById(R.id.easyownpay_layout);
	smsLayout=(RelativeLayout) findViewById(R.id.smspay_layout);
	// Listeners are attached only after every view is looked up, so onClick never sees an
	// unassigned field.
	backButton.setOnClickListener(this);
	alipayLayout.setOnClickListener(this);
	wcuPayLayout.setOnClickListener(this);
	easyPayLayout.setOnClickListener(this);
	smsLayout.setOnClickListener(this);
	
}
   
  
   @Override
	public void onPause() {
		super.onPause();
		// Page end is reported before the session pause; onResume reverses the order, with session
		// resume after page start.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(context);
	}
	@Override
	public void onResume() {
		super.onResume(); 
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(context);
	}
}
