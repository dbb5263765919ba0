/*
 * Confirms a paid call before it is placed. It reads the callee's number, avatar, nickname and
 * per-minute fees from intent extras, works out how many minutes the balance covers, and shows the
 * fee breakdown. The detail row toggles the breakdown. The confirm button opens DetailCallActivity
 * with the number, avatar and nickname and closes this dialog, and cancel only closes it.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;

public class PhoneCallDialogActivity
  extends Activity
  implements View.OnClickListener
{
  private String avatarUrl;
  private LinearLayout callButton;
  private LinearLayout closeButton;
  private Context context;
  private double fee;
  private LinearLayout 	detailsLayout;
  private RelativeLayout detailToggle;
  private TextView minutesText;
  private TextView nameText;
  private String nickname;
  private String phoneNum;
  private double platformRate;
  private TextView platformText;
  private TextView rateText;
  private double webMoney;
  private TextView totalText;
  private final String 	pageName = "PhoneCallDialogActivity";
  
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.rl_cast_detail:
    	if(detailsLayout.getVisibility() == View.VISIBLE){
    		detailsLayout.setVisibility(View.GONE);
    	}else{
    		detailsLayout.setVisibility(View.VISIBLE);
    	}
      break;
    case R.id.linear_sure:	
      Intent intent = new Intent(this.context, DetailCallActivity.class);
      intent.putExtra("key_num", this.phoneNum);
      intent.putExtra("key_avatar", this.avatarUrl);
      intent.putExtra("key_nick", this.nickname);
      startActivity(intent);
      finish();
      break;
    case R.id.linear_cancel:
      finish();
    }
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.phone_call_dialog);
    this.context = this;
    this.nameText = ((TextView)findViewById(R.id.hallTitleTxt2));
    this.platformText = ((TextView)findViewById(R.id.tv_platform));
    this.detailsLayout = (LinearLayout)findViewById(R.id.ll_cast_detail);
    this.detailToggle = (RelativeLayout)findViewById(R.id.rl_cast_detail);
    this.totalText = ((TextView)findViewById(R.id.tv_count_price));
    this.minutesText = ((TextView)findViewById(R.id.tv_callTimeTotal));
    this.phoneNum = getIntent().getStringExtra("key_num");
    this.avatarUrl = getIntent().getStringExtra("key_avatar");
    // key_fee is optional: when it is missing, empty or not a number, fee stays 0.0.
    String rate = getIntent().getStringExtra("key_fee");
    this.detailsLayout.setVisibility(View.GONE);
    if (!TextUtils.isEmpty(rate)) {
      try
      {
        this.fee = Double.parseDouble(rate);
      }
      catch (Exception e) {}
    }
    this.nickname = getIntent().getStringExtra("key_nick");
    // Unlike key_fee, these extras are parsed without a guard, so a missing or non-numeric value
    // makes parseDouble throw.
    this.platformRate = Double.parseDouble(getIntent().getStringExtra("key_platform"));
    this.rateText = ((TextView)findViewById(R.id.tv_fee));
    this.webMoney = Double.parseDouble(getIntent().getStringExtra("key_webMoney"));
    int curMinutes = getIntent().getIntExtra("key_curminutes", 0);
    
    // Example: with platformRate 0.5, fee 1.5 and key_showmoney 10, role "2" gives 10 / 2.0 = 5
    // minutes and any other role gives 10 / 0.5 = 20. The int cast truncates, so 9 / 2.0 = 4.5
    // becomes 4.
    int minutes = 0;
    if (this.platformRate + this.fee != 0.0D)
    {
      if (getIntent().getStringExtra("key_role").equals("2")) {
    	  minutes = (int)(getIntent().getIntExtra("key_showmoney", 0) / (this.platformRate + this.fee));
      } else {
    	  minutes = (int)(getIntent().getIntExtra("key_showmoney", 0) / this.platformRate);
      }
    }
    else if (curMinutes <= 0) {
    	 minutes = (int)(getIntent().getIntExtra("key_showmoney", 0) / this.platformRate);
    } else {
    	minutes = (int)(getIntent().getIntExtra("key_showmoney", 0) / this.webMoney);
    }
    String role = getIntent().getStringExtra("key_role");
     
        // For roles other than "2", the minutes the caller already has are added, while role "2"
        // shows only what the balance buys. A missing key_role throws at this equals.
        if(!role.equals("2")){
            minutes = curMinutes + minutes;
        }
   
    this.minutesText.setText(minutes + "分钟");
    // A nickname longer than three characters is cut to its first three plus the nick_ellipsis
    // string.
    if (!TextUtils.isEmpty(this.nickname) && this.nickname.length() > 3) {
      this.nickname = (this.nickname.substring(0, 3) + getString(R.string.nick_ellipsis));
    }
    this.nameText.setText(this.nickname);
    this.rateText.setText("￥" + this.fee + " 考米币/分钟");
    // The pattern keeps two decimals, so 0.5 + 1.5 prints 2.00, while fee and platformRate alone
    // print through Double.toString, as in 1.5.
    DecimalFormat df = new DecimalFormat("########0.00");
    String temp = df.format(this.platformRate + this.fee);
    this.totalText.setText("￥" + temp + " 考米币/分钟");
    this.platformText.setText("￥" + this.platformRate + " 考米币/分钟");
    
    this.closeButton = ((LinearLayout)findViewById(R.id.linear_cancel));
    this.callButton = ((LinearLayout)findViewById(R.id.linear_sure));
    this.closeButton.setOnClickListener(this);
    this.callButton.setOnClickListener(this);
    this.detailToggle.setOnClickListener(this);
  }
  
  @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}
}
