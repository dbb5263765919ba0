/*
 * SMS top-up screen. The three tabs only restyle themselves, and the four amount buttons each
 * build a signed payment request and pass it to SmsBilling. buildPayUrl generates a fresh order id
 * on every tap and takes an MD5 over the order id, the amount, a fixed segment and
 * AppConfig.userNum. It then puts the amount, digest, user number and order id into the query
 * string.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.stub.SmsBilling;
import com.evriza.www.util.ActivityStack;
import com.evriza.www.util.Md5Utils;
import com.evriza.www.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PayMoneyForSmsActivity extends Activity implements View.OnClickListener {

	private Context context;
	private TextView tabOne, tabTwo, tabThree;
	private List<TextView> tabs;
	private Button backButton, button30, button20, button15, button5;
	private int selectedTab = 1;

	// 拼接短信充值地址（含md5校验串）
	private static void buildPayUrl(int payType) {
		String url = null;

		String oid = ToastUtil.random32();
		// The digest input is plain concatenation in this exact order with no separators, so
		// reordering or changing any piece changes the checksum; for amount 5 the string is the
		// order id, then "5", then "101", then the user number.
		String str = oid + payType + "101"
				+ AppConfig.userNum;
		String md5Str = Md5Utils.md5(str);
		 // The order id and user number appear both inside the digest and as separate query
		 // parameters, and each call creates a new order id, so two taps produce two different
		 // requests.
		 url = String
				.format("http://m.hotline.example/payment/notesdkpay.aspx?mz=%s&md5=%s&uid=%s&oid=%s",
						payType, md5Str, AppConfig.userNum, oid);
		SmsBilling.pay(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tab_one:
			// Each tab case gives the chosen tab its selected background and white text, and the
			// other two their unselected backgrounds and green text.
			tabOne.setBackgroundResource(R.drawable.tab_selected);
			tabTwo.setBackgroundResource(R.drawable.tab_unselected_left);
			tabThree.setBackgroundResource(R.drawable.tab_unselected_right);

			tabOne.setTextColor(getResources().getColorStateList(
					R.color.white_selector));
			tabTwo.setTextColor(getResources().getColorStateList(
					R.color.green_selector));
			tabThree.setTextColor(getResources().getColorStateList(
					R.color.green_selector));
			break;
		case R.id.tab_two:
			tabOne.setBackgroundResource(R.drawable.tab_unselected);
			tabTwo.setBackgroundResource(R.drawable.tab_selected_left);
			tabThree.setBackgroundResource(R.drawable.tab_unselected_right);
			tabOne.setTextColor(getResources().getColorStateList(
					R.color.green_selector));
			tabTwo.setTextColor(getResources().getColorStateList(
					R.color.white_selector));
			tabThree.setTextColor(getResources().getColorStateList(
					R.color.green_selector));
			break;
		case R.id.tab_three:
			tabOne.setBackgroundResource(R.drawable.tab_unselected);
			tabTwo.setBackgroundResource(R.drawable.tab_unselected_left);
			tabThree.setBackgroundResource(R.drawable.tab_selected_right);
			tabOne.setTextColor(getResources().getColorStateList(
					R.color.green_selector));
			tabTwo.setTextColor(getResources().getColorStateList(
					R.color.green_selector));
			tabThree.setTextColor(getResources().getColorStateList(
					R.color.white_selector));

			break;
		case R.id.button1:

			// The four buttons map to the fixed amounts 30, 20, 15 and 5, which become the
			// payType.
			buildPayUrl(30);

			break;
		case R.id.button2:

			buildPayUrl(20);

			break;
		case R.id.button3:

			buildPayUrl(15);

			break;
		case R.id.button4:

			buildPayUrl(5);

			break;
		default:
			break;
		}

	}

	private String pageName = "PayMoneyForSmsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_money_for_sms_layout);
		ActivityStack.add(pageName, this);

		context = this;

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setBackgroundResource(R.drawable.title_btn_back_selector);
		TextView title = (TextView) findViewById(R.id.common_title_text);
		title.setText("短信充值");

		tabOne = (TextView) findViewById(R.id.tab_one);
		tabTwo = (TextView) findViewById(R.id.tab_two);
		tabThree = (TextView) findViewById(R.id.tab_three);

		// Only the first tab starts selected, and the tab list holds the tabs in order one, two,
		// three.
		tabOne.setSelected(true);

		tabs = new ArrayList<TextView>();
		tabs.add(tabOne);
		tabs.add(tabTwo);
		tabs.add(tabThree);

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		tabOne.setOnClickListener(this);
		tabTwo.setOnClickListener(this);
		tabThree.setOnClickListener(this);

		button30 = (Button) findViewById(R.id.button1);
		button20 = (Button) findViewById(R.id.button2);
		button15 = (Button) findViewById(R.id.button3);
		button5 = (Button) findViewById(R.id.button4);

		button30.setOnClickListener(this);
		button20.setOnClickListener(this);
		button15.setOnClickListener(this);
		button5.setOnClickListener(this);

	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
