/*
 * A system message detail screen. onCreate takes key_tid and key_type from the intent (0 when
 * absent), shows the loading layout and starts DetailSystemMessageLoadTask. That task fills
 * timeText and contentText and sets the result. The back button only finishes.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.www.R;

/**
 * 系统消息详情：读取后回传 key_success=1（已读）
 */
public class DetailSystemMessageActivity extends Activity implements View.OnClickListener {

	TextView timeText, contentText;
	LinearLayout loadingLayout;
	private Button backButton;
	int tid, type;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_system_message_layout);
		backButton = (Button) findViewById(R.id.btn_back);
		TextView title = (TextView) findViewById(R.id.common_title_text);
		title.setText("消息详情");
		timeText = (TextView) findViewById(R.id.system_message_time);
		contentText = (TextView) findViewById(R.id.system_message_content);
		loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);
		backButton.setOnClickListener(this);
		// tid and type must be set before the task starts, because its background step reads them.
		tid = getIntent().getIntExtra("key_tid", 0);
		type = getIntent().getIntExtra("key_type", 0);
		loadingLayout.setVisibility(View.VISIBLE);
		new DetailSystemMessageLoadTask(this).execute();
	}
}
