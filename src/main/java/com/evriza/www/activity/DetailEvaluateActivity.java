/*
 * An evaluation list with three filter tabs (all, positive, negative) over a pull-to-refresh list.
 * Each tab click or pull-down goes through loadTab, which resets paging, marks the chosen tab,
 * shows the loading layout and starts DetailEvaluateLoadTask. Load-more advances pageIndex and
 * starts the same task with refreshing false. filterType, pageIndex and refreshing are always set
 * before a task starts, and checkData toggles the empty text from evaluates.
 */
package com.evriza.www.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.adapter.RecordListAdapter;
import com.evriza.www.entity.ChatEvaluate;
import com.evriza.www.view.PullListViewListener;
import com.evriza.www.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价列表：全部 / 好评 / 差评
 */
public class DetailEvaluateActivity extends Activity implements View.OnClickListener,
		PullListViewListener {

	Context context;
	TextView tabAll, tabPositive, tabNegative;
	// 三个标签的文字（全部/好评/差评及数量）
	String allTabText, goodTabText, badTabText;
	RecordListAdapter adapter;
	List<ChatEvaluate> evaluates = new ArrayList<ChatEvaluate>();
	PullToRefreshListView listView;
	View loadingLayout;
	private TextView emptyText;
	private Button backButton;
	Handler handler = new DetailEvaluateHandler(this);
	// 全部、好评、差评的数量
	int allCount, goodCount, badCount;
	String phoneNumber;
	// 2 全部，1 好评，0 差评
	int filterType = 2;
	/**
	 * True for a fresh first page, false when onLoadMore appends another page.
	 */
	boolean refreshing = true;
	/**
	 * A 1-based page number; loadTab resets it to 1 and onLoadMore increments it.
	 */
	int pageIndex = 1;

	void checkData() {
		// A null list and an empty list both show the empty text.
		if (evaluates == null || evaluates.size() == 0) {
			emptyText.setVisibility(View.VISIBLE);
		} else {
			emptyText.setVisibility(View.GONE);
		}
	}

	private void loadTab(int type) {
		filterType = type;
		pageIndex = 1;
		refreshing = true;
		// Exactly one tab is selected for types 0, 1 and 2; for example, type 1 selects only the
		// positive tab.
		tabAll.setSelected(type == 2);
		tabPositive.setSelected(type == 1);
		tabNegative.setSelected(type == 0);
		loadingLayout.setVisibility(View.VISIBLE);
		new DetailEvaluateLoadTask(this).execute();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.evaluate_tab_all:
			loadTab(2);
			break;
		case R.id.evaluate_tab_good:
			loadTab(1);
			break;
		case R.id.evaluate_tab_bad:
			loadTab(0);
			break;
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads the current filter from page 1.
		loadTab(filterType);
	}

	@Override
	public void onLoadMore() {
		// The page advances before the task starts, so after page 1 a load-more requests page 2.
		pageIndex++;
		refreshing = false;
		new DetailEvaluateLoadTask(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.detail_evaluate_layout);
		backButton = (Button) findViewById(R.id.btn_back);
		TextView title = (TextView) findViewById(R.id.common_title_text);
		title.setText("评价");
		tabAll = (TextView) findViewById(R.id.evaluate_tab_all);
		tabPositive = (TextView) findViewById(R.id.evaluate_tab_good);
		tabNegative = (TextView) findViewById(R.id.evaluate_tab_bad);
		loadingLayout = findViewById(R.id.layout_loading);
		emptyText = (TextView) findViewById(R.id.evaluate_empty_text);
		// key_num and key_isself come from the caller's intent; key_isself defaults to false.
		phoneNumber = getIntent().getStringExtra("key_num");
		adapter = new RecordListAdapter(context);
		adapter.setSelf(getIntent().getBooleanExtra("key_isself", false));
		listView = (PullToRefreshListView) findViewById(R.id.evaluate_list);
		listView.setPullListViewListener(this);
		listView.setPullRefreshEnable(true);
		// Load-more starts disabled; only pull refresh is on here.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		tabAll.setOnClickListener(this);
		tabPositive.setOnClickListener(this);
		tabNegative.setOnClickListener(this);
		// The first load shows the all tab.
		loadTab(2);
	}
}
