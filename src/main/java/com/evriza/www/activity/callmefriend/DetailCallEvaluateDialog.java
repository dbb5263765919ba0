/*
 * Confirms a call rating before sending it. It shows the level text, topic and impression passed
 * by DetailCallEvaluateActivity, hiding the topic or impression row when its text is null or
 * empty. The confirm tap parses key_st and starts EvaluateInfoSendTask on a new thread with the
 * level and the impression, topic and order ids. sendSuccessMessage packs the outcome into result
 * code 2 and finishes, and the evaluate activity reads it in onActivityResult.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.www.R;

public class DetailCallEvaluateDialog extends Activity implements
		View.OnClickListener {

	private Context context;
	/**
	 * 立即评价按钮
	 */
	private LinearLayout confirmButton;
	// 对方标签
	private String opponentLabel;
	private TextView goodEvaluateView;
	private String goodEvaluate;
	private TextView evaluateView;
	private TextView topicView;
	private String chatTopic;
	private TextView impressionLabelView;
	private TextView impressionView;
	private String impression;
	private LinearLayout topicLayout;
	private LinearLayout impressionLayout;

	Handler resultHandler = new EvaluateResultHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreFriendPickBtn: // 立即评价
			// key_st has to be a decimal integer. DetailCallEvaluateActivity puts evaluateLevel +
			// "", for example "1".
			int evaluateLevel = Integer.parseInt(getIntent().getStringExtra(
					"key_st"));
			String impressionId = getIntent().getStringExtra("key_simid");
			String topicId = getIntent().getStringExtra("key_tpid");
			String orderId = getIntent().getStringExtra("key_orderId");
			// One send per screen: every result closes it, so the button stays off after the tap.
			confirmButton.setEnabled(false);
			new Thread(new EvaluateInfoSendTask(this, evaluateLevel,
					impressionId, topicId, orderId)).start();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_friend_center_evaluate_detail_again);
		goodEvaluateView = (TextView) findViewById(R.id.myChoose);
		evaluateView = (TextView) findViewById(R.id.evaluate_detail);
		topicView = (TextView) findViewById(R.id.topic);
		impressionLabelView = (TextView) findViewById(R.id.impressionText);
		impressionView = (TextView) findViewById(R.id.impression);
		confirmButton = (LinearLayout) findViewById(R.id.moreFriendPickBtn);
		confirmButton.setOnClickListener(this);
		topicLayout = (LinearLayout) findViewById(R.id.topicLayout);
		impressionLayout = (LinearLayout) findViewById(R.id.impressionLayout);
		// 设置对方和自己
		opponentLabel = "对方";
		goodEvaluate = getIntent().getStringExtra("key_goodEvaluate");
		chatTopic = getIntent().getStringExtra("key_chattopic");
		impression = getIntent().getStringExtra("key_impression");
		// 显示给自己的评价信息
		goodEvaluateView.setText("您对" + opponentLabel + "的评价为:");
		evaluateView.setText(goodEvaluate);
		if (chatTopic == null || chatTopic.equals("")) {
			topicLayout.setVisibility(View.GONE);
		} else {
			topicView.setText(chatTopic);
		}
		if (impression == null || impression.equals("")) {
			impressionLayout.setVisibility(View.GONE);
		} else {
			impressionLabelView.setText("对" + opponentLabel + "的印象为:");
			impressionView.setText(impression);
		}
	}

	public void sendSuccessMessage(int success, String response) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		// message is added only when success is not 1, while success is always added. A failure
		// therefore carries both keys and a success carries only success.
		if (success != 1)
			bundle.putString("message", response);
		bundle.putInt("success", success);
		intent.putExtras(bundle);
		// Result code 2 is the value DetailCallEvaluateActivity tests before reading the bundle.
		// finish then returns control to that activity.
		setResult(2, intent);
		finish();
	}

}
