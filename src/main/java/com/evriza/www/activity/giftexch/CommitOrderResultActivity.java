/*
 * Shows the outcome of a gift exchange in one of two layouts, chosen by the boolean "isOrder"
 * extra. With isOrder true it fills a detail block from the "giftName", "giftScore", "manName",
 * "manAddress" and "manPhone" extras and shows the success texts. Otherwise it reads the
 * "isSuccess" string and shows the success or failure texts and images. Both buttons get listener
 * objects built with this activity, so their behaviour lives in those classes.
 */
package com.evriza.www.activity.giftexch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;

public class CommitOrderResultActivity extends Activity{
	
	private TextView titleView;
	private Button backButton;
	
	private ImageView statusImage;
	private TextView primaryText;
	private TextView secondaryText;
	private TextView tertiaryText;
	private LinearLayout detailLayout;
	private TextView giftNameView;
	private TextView giftScoreView;
	private TextView receiverView;
	private TextView addressView;
	private TextView phoneView;
	private Button actionButton;
	
	boolean isOrder;
	Context context;
	private String pageName="CommitOrderResultActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commit_order_result);
		context=this;
		// A missing extra gives false, which selects the success/failure layout.
		isOrder=getIntent().getBooleanExtra("isOrder", false);
		titleView=(TextView) findViewById(R.id.txt_title);
		backButton=(Button) findViewById(R.id.btn_title_left);
		backButton.setBackgroundResource(R.drawable.btn_back_selector);
		actionButton=(Button) findViewById(R.id.btn_confirm);
		primaryText=(TextView) findViewById(R.id.txt_primary);
		statusImage=(ImageView) findViewById(R.id.img_status);
		tertiaryText=(TextView) findViewById(R.id.txt_third);
		secondaryText=(TextView) findViewById(R.id.txt_second);
		// In this branch the status image keeps whatever the layout gives it. The detail views are
		// looked up only here, so they stay null in the other branch.
		if(isOrder){//兑换
			titleView.setText("确认订单");
			detailLayout=(LinearLayout) findViewById(R.id.layout_detail);
			detailLayout.setVisibility(View.VISIBLE);
			giftNameView=(TextView) findViewById(R.id.txt_giftname);
			giftNameView.setText(getIntent().getStringExtra("giftName"));
			giftScoreView=(TextView)findViewById(R.id.txt_score);
			giftScoreView.setText(getIntent().getStringExtra("giftScore"));
			receiverView=(TextView)findViewById(R.id.txt_receiver);
			receiverView.setText("收货人："+getIntent().getStringExtra("manName"));
			addressView=(TextView)findViewById(R.id.txt_address2);
			addressView.setText("收货地址："+getIntent().getStringExtra("manAddress"));
			phoneView=(TextView)findViewById(R.id.txt_phone);
			phoneView.setText("联系方式："+getIntent().getStringExtra("manPhone"));
			secondaryText.setText(R.string.detailgift_success);
			primaryText.setText(R.string.giftexch_success);
		}else{
			titleView.setText("兑换礼物");
			// "isSuccess" must be present when isOrder is false. Any value other than "1", such as
			// "0", shows the failure image and texts and relabels the action button.
			if(getIntent().getStringExtra("isSuccess").equals("1")){//成功
				primaryText.setText(R.string.giftexch_success);
				secondaryText.setText(R.string.detailgift_success);
				statusImage.setBackgroundResource(R.drawable.type_success);
			}else{//失败
				statusImage.setBackgroundResource(R.drawable.type_failure);
				actionButton.setText(R.string.again_giftexch);
				primaryText.setText(R.string.giftexch_failure);
				secondaryText.setText(R.string.giftexch_failure_2);
			}
		}
		backButton.setOnClickListener(new BackClickListener(this));
		actionButton.setOnClickListener(new ActionClickListener(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

}
