/*
 * Edits the call ranges of one weekday. onCreate reads the day and the caller's position, builds
 * the views and starts ChatTimeLoadTask, whose list is shown through showTimes. Adding checks both
 * fields, sets the activity result, shows a loading dialog and saves on a new thread through
 * ChatTimeAddRunnable. Deleting goes through ChatTimeDeleteClickListener. Both report to handler,
 * and their worker threads read wd, begin, end and deletePosition from these package-private
 * fields.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evriza.www.R;
import com.evriza.www.entity.CallInfo;
import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Call time ranges of one weekday (key_wd, 1-7): lists them, adds one and deletes one. The last
 * range added goes back as RESULT_OK with key_position, key_week (0-based), key_startDt and
 * key_endDt.
 */
public class PersonAddChatTimeActivity extends Activity implements View.OnClickListener {

	Context context;
	Dialog loadingDialog;
	boolean deleteMode = false;
	View emptyView;
	List<CallInfo> timeList = new ArrayList<CallInfo>();
	/**
	 * Set by ChatTimeDeleteClickListener just before its delete request.
	 */
	int deletePosition;
	/**
	 * Weekday from key_wd, 1 to 7, defaulting to 1; it is sent to the server as is.
	 */
	int wd;
	/**
	 * Set on the UI thread before the save thread starts, which then reads them.
	 */
	String begin, end;
	/**
	 * From key_position, defaulting to -1, and returned unchanged in the result.
	 */
	private int position;
	private EditText beginEdit, endEdit;
	private ChatTimeAdapter adapter;
	private String pageName = "PersonAddChatTimeActivity";

	/**
	 * Created during construction on the main thread, so messages sent from worker threads are
	 * handled there.
	 */
	Handler handler = new AddChatTimeHandler(this);

	/**
	 * Reloads the day's ranges from the server.
	 */
	void loadData() {
		new ChatTimeLoadTask(this).execute();
	}

	void showTimes(List<CallInfo> list) {
		// A failed or empty load leaves an empty list, so the adapter and the size check below
		// never see null.
		timeList = list != null ? list : new ArrayList<CallInfo>();
		adapter.notifyDataChanged(timeList);
		// The view from linear_listView is visible only when at least one range exists.
		emptyView.setVisibility(timeList.size() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:
			finish();
			break;
		case R.id.tv_add_time:
			begin = beginEdit.getText().toString().trim();
			end = endEdit.getText().toString().trim();
			// Both values are trimmed and must be non-empty; their time format is not checked
			// here.
			if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) {
				ToastUtil.showToast(context, "请输入开始和结束时间");
				break;
			}
			// The result is set before the save starts and stays set whatever the server answers.
			// key_week is 0-based, so wd 3 gives 2.
			setResult(RESULT_OK, new Intent().putExtra("key_position", position).putExtra("key_week", wd - 1)
					.putExtra("key_startDt", begin).putExtra("key_endDt", end));
			loadingDialog = DialogUtil.createDialog(context);
			loadingDialog.show();
			new Thread(new ChatTimeAddRunnable(this)).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_chat_time);
		context = this;
		wd = getIntent().getIntExtra("key_wd", 1);
		position = getIntent().getIntExtra("key_position", -1);

		Button backButton = (Button) findViewById(R.id.btn_title_back);
		backButton.setBackgroundResource(R.drawable.left_back_selector);
		((TextView) findViewById(R.id.tv_title_name)).setText("通话时段");
		// Values outside 1 to 7 leave the weekday label unset, which keeps getWeekOfDate's 0-based
		// index in range.
		if (wd >= 1 && wd <= 7)
			((TextView) findViewById(R.id.tv_week)).setText(ToastUtil.getWeekOfDate(wd - 1));
		beginEdit = (EditText) findViewById(R.id.et_begin_time);
		endEdit = (EditText) findViewById(R.id.et_end_time);
		emptyView = findViewById(R.id.linear_listView);
		ListView listView = (ListView) findViewById(R.id.lv_time_fragment);
		adapter = new ChatTimeAdapter(this, context);
		listView.setAdapter(adapter);

		backButton.setOnClickListener(this);
		findViewById(R.id.tv_add_time).setOnClickListener(this);
		// Runs last because showTimes needs adapter and emptyView to exist already.
		loadData();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng page timing: onPageEnd here pairs with onPageStart in onResume under the same
		// pageName.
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
