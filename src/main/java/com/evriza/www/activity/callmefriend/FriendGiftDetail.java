/*
 * Shows one gift's details for the values passed in the intent: friend number, target number and
 * nick, product id, gift type and a self flag. Gift type 1 relabels the send button "回赠". Gift
 * type 2 changes the receiver label and relabels the button "再赠". Any other type keeps the
 * layout's text. The send button opens SendGiftActivity for the target number. Loading runs
 * through FriendGiftDetailLoadTask given this activity, and the handler field holds a
 * FriendGiftDetailHandler. Pause and resume report both page and session events to the analytics
 * agent.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evriza.www.R;
import com.evriza.www.entity.Gift;

public class FriendGiftDetail extends Activity implements OnClickListener{
	private Context context; 
	private Button backButton; 
	private Button sendButton; 
	private final String tag = "FriendGiftDetail";
	
	TextView senderText;
	TextView messageText;
	TextView timeText;
	TextView countText;
	TextView noteText;
	
	private TextView receiverLabel;
	ImageView giftImage;
	
	String friendNum;
	private String targetNum;
	String targetNick;
	String productId;
	
	Gift gift;
	
	int giftType = 0;
	int isSelf = 0;
	protected Handler handler = new FriendGiftDetailHandler(this);
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.btn_left:
			//点击返回 
			FriendGiftDetail.this.finish();
			break;
		case R.id.sendButton:
			intent = new Intent();
			intent.setClass(context, SendGiftActivity.class);
			// Concatenating with "" turns the value into a String; when the extra was absent, the
			// text "null" is sent.
			intent.putExtra("key_tnum", targetNum+"");
			context.startActivity(intent);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_gift_detail);
		context = this;
		
		friendNum = getIntent().getStringExtra("key_num");
		targetNum = getIntent().getStringExtra("key_tnum");
		targetNick = getIntent().getStringExtra("key_tnick");
		productId = getIntent().getStringExtra("key_pid");
		// Both int extras fall back to 0 when absent, which keeps the default button and label
		// text.
		giftType = getIntent().getIntExtra("key_type", 0);
		isSelf = getIntent().getIntExtra("key_isself", 0);
		
		backButton = (Button)findViewById(R.id.btn_left);
		TextView titleText = (TextView)findViewById(R.id.text_title);
		
		backButton.setBackgroundResource(R.drawable.btn_back_selector); 
		titleText.setText("礼物详情");
		
		
		sendButton = (Button)findViewById(R.id.sendButton); 
		
		senderText = (TextView)findViewById(R.id.senderText);
		messageText = (TextView)findViewById(R.id.messageText);
		timeText = (TextView)findViewById(R.id.timeText);
		countText = (TextView)findViewById(R.id.countText);
		noteText = (TextView)findViewById(R.id.noteText);
		receiverLabel = (TextView)findViewById(R.id.receiverLabel);
		
		// Checked in sequence rather than with else, but the values 1 and 2 cannot both match.
		if(giftType==1){
			sendButton.setText("回赠");
		}
		
		if(giftType==2){
			receiverLabel.setText("接收人：");
			sendButton.setText("再赠");
		}
		
		giftImage = (ImageView)findViewById(R.id.giftImage);
		
		
		backButton.setOnClickListener(this); 
		sendButton.setOnClickListener(this); 
		
		//加载礼物
		new FriendGiftDetailLoadTask(this).execute();
	}
	
	@Override
	public void onPause() {
		super.onPause(); 
		MobclickAgent.onPageEnd(tag);
		// Unlike FriendGiftActivity, this also records session pause and resume with the activity,
		// not only page start and end.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		MobclickAgent.onResume(this);
	}

}
