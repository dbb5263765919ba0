/*
 * Shows an outgoing call to a friend: both users' avatars and names, a status line and a list of
 * call records. onCreate queues what -1 on statusHandler, then starts CallRequestTask on a plain
 * thread with the friend's number. Each onResume submits a CallStatusPoller to the executor once
 * orderId is non-empty. A 3-second post of CallRecordTimerTask on timerHandler is started by
 * startTimer or restartTimer and removed in onDestroy. isEvaluable, orderId and callTime decide
 * where intentToEvaluate goes next.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.adapter.MessageListAdapter;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.CallStatus;
import com.evriza.www.util.ImageLoader;
import com.evriza.www.util.RoundImage;
import com.evriza.www.util.ThreadPoolHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示电话拨打状态的页面
 * 
 */
public class DetailCallActivity extends Activity implements View.OnClickListener {

	Context context;
	MessageListAdapter adapter;
	private String phoneNumber;
	private String avatarUrl;
	private String nickName;
	TextView statusView;
	private RoundImage avatarImage;
	private TextView nameView;
	private RoundImage friendAvatarImage;
	private TextView friendNameView;
	private ListView recordList;
	List<CallStatus> records = new ArrayList<CallStatus>();
	private TextView titleView;
	private Button backButton;
	/**
	 * 是否可以进行评价
	 */
	boolean isEvaluable = false;
	/**
	 * Starts empty. While it is empty, loadRecords submits nothing. It is also passed on as
	 * key_orderId when the call can be evaluated.
	 */
	String orderId = "";
	String callTime = "";
	private ThreadPoolHelper executor;
	private String pageName = "DetailCallActivity";

	/* 加载连接记录 */
	final void loadRecords() {
		// This runs on every onResume, so each resume queues another CallStatusPoller on the
		// executor. Before CallRequestTask has the order id there is nothing to poll (a poll for
		// no order would answer 0 and stop the timer the call request starts).
		if (orderId.length() == 0)
			return;
		executor.submit(new CallStatusPoller(this));
	}

	/* 可评价时跳转到评价页面，否则跳转到好友页面 */
	public void intentToEvaluate() {
		Intent intent = new Intent();
		// An evaluable call opens DetailCallEvaluateActivity with nickname, number, call time and
		// order id. Otherwise FriendPersonActivity opens with no extras. Either way, finish
		// removes this screen from the back stack.
		if (isEvaluable) {
			intent.setClass(context, DetailCallEvaluateActivity.class);
			intent.putExtra("key_nickName", nickName);
			intent.putExtra("key_meterno", phoneNumber);
			intent.putExtra("key_calltime", callTime);
			intent.putExtra("key_orderId", orderId);
		} else {
			intent.setClass(context, FriendPersonActivity.class);
		}
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only btn_back is handled. Finishing leads to onDestroy, which removes the pending timer
		// post.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_friend_message);
		phoneNumber = getIntent().getStringExtra("key_num"); // 对方号码
		avatarUrl = getIntent().getStringExtra("key_avatar");
		nickName = getIntent().getStringExtra("key_nick");
		// 用户自己头像
		avatarImage = (RoundImage) findViewById(R.id.avatar);
		// 用户自己昵称或号码
		nameView = (TextView) findViewById(R.id.name);
		// 好友头像
		friendAvatarImage = (RoundImage) findViewById(R.id.avatarFriend);
		// 好友昵称或号码
		friendNameView = (TextView) findViewById(R.id.nameFriend);
		// 呼叫状态
		statusView = (TextView) findViewById(R.id.status_tv);
		// 呼叫状态详细
		recordList = (ListView) findViewById(R.id.messageList);
		adapter = new MessageListAdapter(context);
		recordList.setAdapter(adapter);
		// The executor is created in onCreate, which runs before the first onResume submits to it
		// through loadRecords.
		executor = new ThreadPoolHelper(1, 5, 100L);
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText("拨打电话中");
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setBackgroundResource(R.drawable.selector_talk_back);
		backButton.setOnClickListener(this);
		// statusHandler is a field initializer, so it exists before onCreate. The -1 message is
		// queued and handled only after onCreate returns.
		Message msg = statusHandler.obtainMessage();// 初始化标志为-1 需要重新开始载入
		msg.what = -1;
		msg.sendToTarget();
		if (AppConfig.avatar != null) {
			ImageLoader.getInstance().requestBitmap(
					"" + AppConfig.avatar, avatarImage);
		}
		// Names over three characters are cut to three plus "...": "13812345678" shows as
		// "138...". nickname must not be null.
		if (AppConfig.nickname.length() > 3) {
			nameView.setText(AppConfig.nickname.substring(0, 3) + "...");
		} else {
			nameView.setText(AppConfig.nickname);
		}
		if (avatarUrl != null) {
			ImageLoader.getInstance().requestBitmap("" + avatarUrl,
					friendAvatarImage);
		}
		// The friend's nickName from key_nick gets the same three-character cut, so the starting
		// intent has to carry that extra.
		if (nickName.length() > 3) {
			friendNameView.setText(nickName.substring(0, 3) + "...");
		} else {
			friendNameView.setText(nickName);
		}
		// The call request runs on its own thread rather than on the executor and receives this
		// activity and the friend's number.
		new Thread(new CallRequestTask(this, phoneNumber)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping the timer removes any queued timerTask post from timerHandler after the screen
		// is gone.
		if (records != null) {
			records.clear();
		}
		stopTimer();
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
		loadRecords();
	}

	public void restartTimer() {
		// Removing first leaves at most one queued timerTask after each restart. Calling
		// startTimer twice in a row would queue two.
		stopTimer();
		startTimer();
	}

	/**
	 * A no-argument Handler binds to the looper of the thread constructing the activity.
	 */
	Handler timerHandler = new Handler();
	/**
	 * The same Runnable instance is posted and removed, which is what lets removeCallbacks find
	 * the queued post.
	 */
	Runnable timerTask = new CallRecordTimerTask(DetailCallActivity.this);

	public void startTimer() {
		// Each call queues one run of timerTask 3000 ms later.
		timerHandler.postDelayed(timerTask, 3000);
	}

	public void stopTimer() {
		if (timerHandler != null)
			timerHandler.removeCallbacks(timerTask);
	}

	String callStatus;
	/**
	 * Both handlers are built during construction with this activity, before onCreate runs.
	 */
	Handler statusHandler = new CallStatusHandler(this);
	Handler callStartHandler = new CallStartHandler(this);
}
