/*
 * Feedback form. A submit tap validates the text and, if it passes, starts a background thread
 * that runs submitTask; both that task and resultHandler are built with this activity.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;

import com.evriza.www.R;
import com.evriza.www.util.ToastUtil;

public class SuggestionActivity extends Activity implements View.OnClickListener {

	private Button submitButton, backButton;
	EditText feedbackInput;
	Context context;

	String feedbackText;

	private static String pageName = "SuggestionActivity";

	/***提交用户反馈信息线程***/
	private Runnable submitTask = new SuggestionSubmitTask(this);

	Handler resultHandler = new SuggestionHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.suggestion_btn:
			// The text is stored in the feedbackText field before any thread starts.
			feedbackText = feedbackInput.getText().toString();
			// A length of 101 is rejected with a toast and 100 passes; empty text is rejected
			// next, so only non-empty text of at most 100 characters reaches the thread.
			if (feedbackText.length() > 100) {
				ToastUtil.showToast(this, "请不要超过100字");
			} else if (feedbackText == null || "".equals(feedbackText))
				ToastUtil.showToast(context, "请填写意见反馈!");
			else {
				// The same Runnable is reused, but each accepted tap starts a new thread with it.
				Thread thread = new Thread(submitTask);
				thread.start();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		setContentView(R.layout.suggestion_layout);
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setBackgroundResource(R.drawable.title_btn_back_selector);

		TextView title = (TextView) findViewById(R.id.common_title_text);
		title.setText("意见反馈");

		submitButton = (Button) findViewById(R.id.suggestion_btn);
		feedbackInput = (EditText) findViewById(R.id.et_sug);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

}
