/*
 * Shows one flash-sale item and gates its buy button on a countdown. onCreate starts
 * GoodsLoadTask. CountdownThread lowers remainingSeconds in the background and posts
 * onCountdownTick to mainHandler, which redraws the remaining time. At zero it sets status 1 and
 * switches the button to the buy label. A tap on that label opens VerificationCodeActivity with
 * the item details and the quiz image address. countdownRunning is the stop flag shared by the
 * thread and the activity.
 */
package com.evriza.www.activity.giftexch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.adapter.PhoneListAdapter;
import com.evriza.www.entity.GiftGoods;
import com.evriza.www.entity.OrderUser;
import com.evriza.www.util.ToastUtil;

import java.util.List;

/**
 * 秒杀商品页：倒计时结束后“马上抢”进入答题
 */
public class GiftPanicBuyingActivity extends Activity implements View.OnClickListener {

	Context context;
	List<GiftGoods> goodsList;
	GiftGoods gift;
	ImageView giftImage;
	TextView descView, nameView, priceView, scoreView, timeView, rewardTitle;
	private TextView titleView, countdownView;
	private Button backButton;
	Button actionButton;
	ListView rewardListView;
	LinearLayout rewardLayout;
	PhoneListAdapter rewardAdapter;
	List<OrderUser> rewardPersons;
	// 剩余秒数；status 0 等待开抢，1 可以抢
	int remainingSeconds;
	int status = 0;
	/**
	 * CountdownThread loops only while this flag is true. clearCountdown and onDestroy set it
	 * false, and the thread exits at its next check.
	 */
	boolean countdownRunning = false;
	CountdownThread countdownTask;
	/**
	 * Created along with the activity on the main thread, so runnables posted here, such as the
	 * countdown tick, run where views may be touched.
	 */
	Handler mainHandler = new Handler();
	private String verifyImageUrl;
	private String pageName = "GiftPanicBuyingActivity";

	/** 后台线程调用：只记下答题图片地址 */
	void setVerifyImageUrl(String url) {
		// Only stored here; onClick passes it on as the verifyimg extra, and it stays null until
		// this is called.
		verifyImageUrl = url;
	}

	/** 显示剩余时间 */
	void showRemainingTime(String seconds) {
		// The seconds arrive as text and are parsed; a non-numeric string throws
		// NumberFormatException.
		int total = Integer.parseInt(seconds);
		// Zero or less clears the text instead of showing 00:00:00.
		if (total <= 0) {
			countdownView.setText("");
			return;
		}
		// Example: 3725 gives 3725/3600 = 1 hour, 125/60 = 2 minutes and 3725%60 = 5 seconds,
		// shown as 01:02:05. More than 99 hours only widens the first field.
		countdownView.setText(String.format("距开抢还有 %02d:%02d:%02d", total / 3600,
				total % 3600 / 60, total % 60));
	}

	void clearCountdown() {
		// Clearing the flag here also ends CountdownThread at its next check.
		countdownRunning = false;
		countdownView.setText("");
	}

	/** 倒计时中：按钮显示即将开抢 */
	void showComingSoon() {
		actionButton.setText("即将开抢");
		actionButton.setBackgroundResource(R.drawable.bg_gift_rush_finish_selector);
	}

	/** 倒计时每秒在主线程调用 */
	void onCountdownTick() {
		showRemainingTime(String.valueOf(remainingSeconds));
		// At 0, showRemainingTime clears the text, and then the sale opens.
		if (remainingSeconds <= 0) {
			status = 1;
			clearCountdown();
			actionButton.setText("马上抢");
			actionButton.setBackgroundResource(R.drawable.btn_gift_rush_selector);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.panic_action_btn:
			// The button label decides here, not status: only the buy label set by onCountdownTick
			// opens the quiz.
			if (gift != null && "马上抢".equals(actionButton.getText().toString())) {
				Intent intent = new Intent(context, VerificationCodeActivity.class);
				// cid and showprice are forwarded from this activity's own intent; the other
				// extras come from the loaded gift.
				intent.putExtra("cid", getIntent().getIntExtra("cid", 0));
				intent.putExtra("isreal", gift.getIsreal());
				intent.putExtra("name", gift.getGiftname());
				intent.putExtra("showprice", getIntent().getStringExtra("showprice"));
				intent.putExtra("score", gift.getScore());
				intent.putExtra("desc", gift.getDesc());
				intent.putExtra("gift_img", gift.getGiftimg());
				intent.putExtra("verifyimg", verifyImageUrl);
				startActivity(intent);
			} else if (gift != null && "宝贝已抢光".equals(actionButton.getText().toString())) {
				ToastUtil.showToast(context, "宝贝已抢光");
			} else {
				// Any other label, or no gift loaded yet, is treated as not started.
				ToastUtil.showToast(context, "活动还未开始");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_panic_buying);
		context = this;
		titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText("秒杀");
		backButton = (Button) findViewById(R.id.btn_title_left);
		backButton.setBackgroundResource(R.drawable.btn_back_selector);
		giftImage = (ImageView) findViewById(R.id.panic_gift_image);
		nameView = (TextView) findViewById(R.id.panic_gift_name);
		priceView = (TextView) findViewById(R.id.panic_gift_price);
		scoreView = (TextView) findViewById(R.id.panic_gift_score);
		timeView = (TextView) findViewById(R.id.panic_gift_time);
		countdownView = (TextView) findViewById(R.id.panic_countdown_text);
		descView = (TextView) findViewById(R.id.panic_gift_desc);
		actionButton = (Button) findViewById(R.id.panic_action_btn);
		backButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		// Loading starts only after every view field has been assigned.
		new GoodsLoadTask(this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the flag so CountdownThread stops at its next check instead of posting more
		// ticks.
		countdownRunning = false;
	}
}
