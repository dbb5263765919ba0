/*
 * Lets the user rate a finished call as good, neutral or bad and optionally pick a chat topic and
 * an impression tag. It then hands the choice to DetailCallEvaluateDialog for confirmation.
 * onResume reads impression tags and topics through local DAOs. When the impression table is
 * empty, it shows impressionLayout and runs DetailCallEvaluateLoadTask instead of filling the
 * grids. onClick turns evaluateLevel, selectedTopicIndex and selectedImpressionIndex into intent
 * extras. The dialog answers with result code 2 and a success flag, which onActivityResult turns
 * into a toast and, on success, into closing the screen.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.adapter.ImpressSelectAdapter;
import com.evriza.www.adapter.ImpressionAdapter;
import com.evriza.www.database.ImpressionDao;
import com.evriza.www.database.TopicDao;
import com.evriza.www.entity.ImpressTag;
import com.evriza.www.entity.Topic;
import com.evriza.www.util.ToastUtil;
import com.evriza.www.view.SearchGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价通话的界面
 * 
 */
public class DetailCallEvaluateActivity extends Activity implements
		View.OnClickListener {

	Context context;
	TextView neutralTab;
	TextView badTab;
	/**
	 * 立即评价按钮
	 */
	private Button submitButton;
	/**
	 * 返回按钮
	 */
	private Button backButton;
	TextView goodTab;
	List<Topic> topics;
	ImpressSelectAdapter topicAdapter;
	List<ImpressTag> impressions;
	ImpressionAdapter impressionAdapter;
	SearchGridView topicGrid;
	SearchGridView impressionGrid;
	LinearLayout impressionLayout;
	private TextView callTimeView;
	private TextView titleText;
	/**
	 * The same map is handed to each new ImpressSelectAdapter built in onResume.
	 */
	Map<Integer, Topic> selectedTopics = new HashMap<Integer, Topic>();
	/**
	 * 评价结果
	 */
	int evaluateLevel = 1;
	// 被选中
	int selectedTopicIndex = -1;// 话题
	/**
	 * -1 means nothing is picked, so onClick sends empty id and text for that part. Both indexes
	 * go back to -1 whenever request 1 returns.
	 */
	int selectedImpressionIndex = -1;// 印象
	Dialog loadingDialog;
	private ImpressionDao impressionDao;
	private TopicDao topicDao;
	private String callTime;
	private String orderId;
	private String nickName;
	private String pageName = "DetailCallEvaluateActivity";

	private Handler evaluateHandler = new EvaluateHandler(this); 
	Handler handler = new DetailCallEvaluateHandler(this);

	/* 评价之后处理评价结果 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picks are reset even when the dialog is left without a result, so the next submit
		// starts with no topic or impression. evaluateLevel keeps its value.
		if (requestCode == 1) {
			selectedTopicIndex = -1;
			selectedImpressionIndex = -1;
			// The dialog's sendSuccessMessage sets result code 2 with a bundle holding success
			// and, on failure, message. Leaving the dialog any other way gives no toast.
			if (resultCode == 2) {
				Bundle bundle = data.getExtras();
				// success 1 closes this screen. Any other value shows the returned message if it
				// is non-empty, otherwise a generic failure text, and keeps the screen open for
				// another try.
				switch (bundle.getInt("success")) {
				case 1:
					ToastUtil.showToast(context, "评价成功");
					finish();
					break;
				default:
					if (!TextUtils.isEmpty(bundle.getString("message")))
						ToastUtil.showToast(context, bundle.getString("message"));
					else
						ToastUtil.showToast(context, "评价失败");
					break;
				}
			}

		}

	}

	/* 立即评价按钮 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击立即评价按钮跳转到评价结果页面
		case R.id.submit_btn:
			Intent intent;
			String topicId = "";
			String chatTopic = "";
			String impressionId = "";
			String impression = "";
			String result = "";
			String meterNo = getIntent().getStringExtra("key_meterno");
			if (selectedTopicIndex != -1) {
				// Ids go out as text, so a topic id of 7 is sent as "7".
				topicId = topics.get(selectedTopicIndex).getId() + "";
				chatTopic = topics.get(selectedTopicIndex).getContent();
			}
			if (selectedImpressionIndex != -1) {
				impressionId = impressions.get(selectedImpressionIndex).getId()
						+ "";
				impression = impressions.get(selectedImpressionIndex)
						.getImpressName();
			}
			// Level 1 maps to good, 2 to neutral and 3 to bad. Any other value leaves result empty
			// but still sends the number as key_st.
			switch (evaluateLevel) {
			case 1:
				result = "好评";
				break;
			case 2:
				result = "中评";
				break;
			case 3:
				result = "差评";
				break;
			default:
				break;
			}
			// nickName is read only at submit time, from the key_nickName extra that
			// DetailCallActivity puts in its intent.
			nickName = getIntent().getStringExtra("key_nickName");
			intent = new Intent(context, DetailCallEvaluateDialog.class);
			intent.putExtra("key_meterno", meterNo);
			intent.putExtra("key_nickName", nickName);
			intent.putExtra("key_goodEvaluate", result);
			intent.putExtra("key_chattopic", chatTopic);
			intent.putExtra("key_impression", impression);
			// The level travels as a string, and the dialog parses it back with Integer.parseInt:
			// 2 becomes "2" and then 2 again.
			intent.putExtra("key_st", evaluateLevel + "");
			intent.putExtra("key_simid", impressionId);
			intent.putExtra("key_tpid", topicId);
			intent.putExtra("key_orderId", orderId);
			// Request code 1 is the value onActivityResult checks before reading the result.
			startActivityForResult(intent, 1);
			break;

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
		setContentView(R.layout.activity_friend_evaluate_detail);
		orderId = getIntent().getStringExtra("key_orderId");
		callTime = getIntent().getStringExtra("key_calltime");
		// A missing or empty call time becomes the placeholder "几" before it is formatted into
		// message_calltime.
		if (TextUtils.isEmpty(callTime)) {
			callTime = "几";
		}
		callTimeView = (TextView) findViewById(R.id.evaluate_calltime_detail);
		// callTime is overwritten with the formatted text, so from here on it holds the display
		// line, not the raw intent value.
		callTime = String.format(context.getString(R.string.message_calltime),
				callTime);
		callTimeView.setText(callTime);
		titleText = (TextView) findViewById(R.id.title_tv);
		titleText.setText("评价通话");
		goodTab = (TextView) findViewById(R.id.titleTab1);
		neutralTab = (TextView) findViewById(R.id.titleTab2);
		badTab = (TextView) findViewById(R.id.titleTab3);
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setBackgroundResource(R.drawable.selector_talk_back);
		backButton.setOnClickListener(this);
		impressionLayout = (LinearLayout) findViewById(R.id.noImpressLayout);
		topicGrid = (SearchGridView) findViewById(R.id.topicGrid);
		impressionGrid = (SearchGridView) findViewById(R.id.impressionGrid);
		// Transparent selectors hide the grids' own press highlight.
		topicGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		impressionGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		topicGrid.setOnItemClickListener(new DetailTopicClickListener(
				DetailCallEvaluateActivity.this));
		impressionGrid
				.setOnItemClickListener(new DetailImpressionClickListener(
						DetailCallEvaluateActivity.this));
		goodTab.setOnClickListener(new DetailTabOneClickListener(
				DetailCallEvaluateActivity.this));
		neutralTab.setOnClickListener(new DetailTabTwoClickListener(
				DetailCallEvaluateActivity.this));
		badTab.setOnClickListener(new DetailTabThreeClickListener(
				DetailCallEvaluateActivity.this));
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
		// The DAOs are recreated on every resume, so each return to this screen rereads the
		// tables.
		impressionDao = new ImpressionDao(context);
		topicDao = new TopicDao(context);
		// 从数据库读取印象标签数据
		if (impressionDao.getAllImpressionData(context).size() <= 0) {
			impressionLayout.setVisibility(View.VISIBLE);
			new DetailCallEvaluateLoadTask(this).execute();
		} else {
			// key_sex 1 picks impression set 1. Any other value, including a missing extra that
			// defaults to 0, picks set 2. DetailCallActivity sends no key_sex, so screens opened
			// from it use set 2.
			if (getIntent().getIntExtra("key_sex", 0) == 1) {
				impressions = impressionDao.getImpressionData(context, 1);
			} else {
				impressions = impressionDao.getImpressionData(context, 2);
			}
			impressionAdapter = new ImpressionAdapter(context, impressions);
			impressionGrid.setAdapter(impressionAdapter);
			topics = topicDao.getAllTopicData(context);
			// A new adapter is built on each resume with the same selectedTopics map and an empty
			// last argument.
			topicAdapter = new ImpressSelectAdapter(context, topics,
					selectedTopics, "");
			topicGrid.setAdapter(topicAdapter);
		}
	}

}
