/*
 * Lists blacklisted friends through BadManAdapter and loads them with BadManLoadTask, first in
 * onCreate and again on each onRefresh call. showBadMen takes a loaded list, pushes it to the
 * adapter and shows a message panel when the list is empty or could not be loaded. Only a
 * successful load sets the activity result, so a failed reload leaves the earlier count in place.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evriza.www.R;
import com.evriza.www.adapter.BadManAdapter;
import com.evriza.www.entity.Friend;

import java.util.List;

/**
 * The blacklist. Every load returns the current count with result code 8 under key_badman.
 */
public class PersonBadManActivity extends Activity implements View.OnClickListener {

	Context context;
	BadManAdapter adapter;
	LinearLayout messageLayout;
	TextView messageText;
	private String pageName = "PersonBadManActivity";

	/**
	 * Reloads the list; BadManAdapter calls it after a removal.
	 */
	public void onRefresh() {
		new BadManLoadTask(this).execute();
	}

	/**
	 * A null list means the load failed: the count is 0, the panel shows the failure text and no
	 * result is set. An empty list shows the no-entries text and sets count 0. A list of three
	 * entries hides the panel and returns 3.
	 */
	void showBadMen(List<Friend> badMen) {
		adapter.notifyDataChanged(badMen);
		int count = badMen != null ? badMen.size() : 0;
		messageText.setText(badMen == null ? "加载失败" : "暂无黑名单");
		messageLayout.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
		if (badMen != null)
			setResult(8, new Intent().putExtra("key_badman", count));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_badman);
		context = this;
		Button backButton = (Button) findViewById(R.id.btn_title_back);
		backButton.setBackgroundResource(R.drawable.left_back_selector);
		((TextView) findViewById(R.id.tv_title_name)).setText("黑名单");
		messageLayout = (LinearLayout) findViewById(R.id.linear_msg);
		messageText = (TextView) findViewById(R.id.tv_bad_msg);
		ListView listView = (ListView) findViewById(R.id.badManList);
		adapter = new BadManAdapter(context, this);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		// The first load starts only after the adapter and message views exist, because showing
		// the result needs both.
		onRefresh();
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
