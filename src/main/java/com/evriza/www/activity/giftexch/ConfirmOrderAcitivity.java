/*
 * Final confirmation step before a gift order is submitted. It shows the gift name and score from
 * the intent and, for physical gifts, the receiver's name, address and phone. Tapping confirm
 * shows the loading area and starts a SubmitOrderTask with this activity. successResultCode is the
 * value CommitOrderActivity waits for before it moves on to the exchange-detail screen, and a
 * ConfirmOrderHandler built with this activity is kept in handler.
 */
package com.evriza.www.activity.giftexch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;

/**
 * File description：确认订单界面
 */

public class ConfirmOrderAcitivity extends Activity implements View.OnClickListener{
	
	/**标题栏*/
	private TextView titleView;
	/**返回按钮*/
	private Button backButton;
	private Button confirmButton;
	/**
	 * Read by CommitOrderActivity.onActivityResult for its request code 58.
	 */
	public static int successResultCode=55;
	private TextView giftNameView;
	private TextView giftScoreView;
	private TextView nameView;
	private TextView addressView;
	private TextView phoneView;
	private LinearLayout nameRow;
	private LinearLayout addressRow;
	private LinearLayout phoneRow;
	private View nameDivider;
	private View addressDivider;
	private View phoneDivider;
	
	Context context;
	String pendingName;
	String pendingPhone;
	int pendingFlag;
	LinearLayout loadingLayout;
	private String pageName="ConfirmOrderAcitivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_order);
		context=this;
		titleView=(TextView) findViewById(R.id.txt_title);
		titleView.setText("确认订单");
		backButton=(Button) findViewById(R.id.btn_title_left);
		backButton.setBackgroundResource(R.drawable.btn_back_selector);
		confirmButton=(Button) findViewById(R.id.btn_confirm);
		giftNameView=(TextView) findViewById(R.id.txt_order_gift);
		giftScoreView=(TextView) findViewById(R.id.txt_order_score);
		nameView=(TextView) findViewById(R.id.edit_nickname);
		addressView=(TextView) findViewById(R.id.edit_address);
		phoneView=(TextView) findViewById(R.id.edit_flag_or_phonenum);
		giftNameView.setText(getIntent().getStringExtra("giftName"));
		giftScoreView.setText(getIntent().getStringExtra("giftScore"));
		nameRow=(LinearLayout) findViewById(R.id.layout_name);
		addressRow=(LinearLayout) findViewById(R.id.layout_address);
		phoneRow=(LinearLayout) findViewById(R.id.layout_phone);
		nameDivider=findViewById(R.id.divider1);
		addressDivider=findViewById(R.id.divider2);
		phoneDivider=findViewById(R.id.divider3);
		// "isreal" is read as an int, so a missing extra gives 0. The screen then falls back to
		// the virtual layout, with all three receiver rows and their dividers hidden.
		if(getIntent().getIntExtra("isreal",0)==0){//虚拟礼品
			nameRow.setVisibility(View.GONE);
			addressRow.setVisibility(View.GONE);
			phoneRow.setVisibility(View.GONE);
			phoneDivider.setVisibility(View.GONE);
			addressDivider.setVisibility(View.GONE);
			nameDivider.setVisibility(View.GONE);
		}else{//实物
			nameView.setText(getIntent().getStringExtra("manName"));
			addressView.setText(getIntent().getStringExtra("manAddress"));
			phoneView.setText(getIntent().getStringExtra("manPhone"));
		}
		loadingLayout=(LinearLayout) findViewById(R.id.layout_loading);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_confirm:
			// Physical and virtual gifts are both submitted through SubmitOrderTask.
			loadingLayout.setVisibility(View.VISIBLE);
			new SubmitOrderTask(this).execute();
			break;
		case R.id.btn_title_left:
			// Finishes without setting a result, so CommitOrderActivity receives a cancelled reply
			// and stays on its own screen.
			finish();
			break;
		}
	}
	
	/**
	 * Created as a field initializer, so it exists from construction, before onCreate runs.
	 */
	protected Handler handler=new ConfirmOrderHandler(this);
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}
	
}
