/*
 * Lists gifts in a pull-to-refresh list with two tabs: type 1 on the left tab view and type 2 on
 * the right. The tab labels are formatted from receivedCount and sentCount. Switching tabs swaps
 * in a new GiftListAdapter for that type and reloads page 1 through PersonGiftPageTask, and
 * onLoadMore fetches later pages with the same task. Each onResume also runs PersonGiftLoadTask,
 * kept in loadTask. The gift lists, page and loading flag are package-visible so the tasks and
 * handler can use them, and stopRefresh resets loading and stops the refresh indicator.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evriza.www.R;
import com.evriza.www.adapter.GiftListAdapter;
import com.evriza.www.entity.Gift;
import com.evriza.www.view.PullListViewListener;
import com.evriza.www.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PersonGiftActivity extends Activity implements View.OnClickListener,
		PullListViewListener {

	Context context;
	
	LinearLayout loadingLayout;
	
	private LinearLayout tabLayout;
	
	GiftListAdapter adapter;
	
	PullToRefreshListView listView;
	
	private Button backButton;
	
	TextView receivedTab, sentTab;
	
	String receivedText, sentText;
	
	/**
	 * Both counts are still 0 when onCreate formats the tab labels, and nothing in this class sets
	 * the labels again.
	 */
	int receivedCount, sentCount;
	
	/**
	 * Selects which list the adapter and page task work on: 1 for the left tab, 2 for the right
	 * tab.
	 */
	int type = 1;
	
	boolean loading = false;
	
	private PersonGiftLoadTask loadTask;
	
	int page = 1;
	
	List<Gift> giftList = new ArrayList<Gift>();
	List<Gift> extraGiftList = new ArrayList<Gift>();

	private String pageName = "PersonInGiftListActivity";

	protected Handler handler = new PersonGiftHandler(this);

	/**
	 * Resets the page and shows the loading overlay before starting the task, so a tab switch or
	 * pull refresh always begins again at page 1.
	 */
	private void loadGifts() {
		
		loading = true;
		
		page = 1;

		loadingLayout.setVisibility(View.VISIBLE);		
		
		new PersonGiftPageTask(this).execute();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_title_back:
				finish();
				break;
			// The tab views reuse the call-record tab ids, so these cases match the receivedTab
			// and sentTab views looked up in onCreate.
			case R.id.tv_call_dial_tab:
				
				type = 1;
				adapter = new GiftListAdapter(context, type);
				listView.setAdapter(adapter);

				receivedTab.setBackgroundResource(R.drawable.tab2_left_select);
				sentTab.setBackgroundResource(R.drawable.tab2_right_unselect);
				
				receivedTab.setTextColor(getResources().getColorStateList(R.color.num_color));
				sentTab.setTextColor(getResources().getColorStateList(R.color.white));
				
				onRefresh();
				
				break;
			case R.id.tv_call_answer_tab:
				
				type = 2;
				adapter = new GiftListAdapter(context, type);
				listView.setAdapter(adapter);

				receivedTab.setBackgroundResource(R.drawable.tab2_left_unselect);
				sentTab.setBackgroundResource(R.drawable.tab2_right_select);
				
				receivedTab.setTextColor(getResources().getColorStateList(R.color.white));
				sentTab.setTextColor(getResources().getColorStateList(R.color.num_color));
				
				onRefresh();
				
				break;
		}
		

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_presents_details);
		
		context = this;

		
		tabLayout=(LinearLayout)findViewById(R.id.layout_tabs);
		backButton=(Button)findViewById(R.id.btn_title_back);
		backButton.setBackgroundResource(R.drawable.left_back_selector);
		((TextView)findViewById(R.id.tv_title_name)).setText("礼物列表");
		receivedTab=(TextView)findViewById(R.id.tv_call_dial_tab);
		sentTab=(TextView)findViewById(R.id.tv_call_answer_tab);
		
		

		// String.format fills each resource pattern with its count. The pattern therefore has to
		// accept an integer argument.
		receivedText = String.format(context.getString(R.string.num_gift),
				receivedCount);
		
		sentText = String.format(context.getString(R.string.count_gift),
				sentCount);
		receivedTab.setText(receivedText);
		sentTab.setText(sentText);
		
		backButton.setOnClickListener(this);
		
		receivedTab.setOnClickListener(this);
		sentTab.setOnClickListener(this);
		
		adapter = new GiftListAdapter(context, type);
		listView=(PullToRefreshListView)findViewById(R.id.lv_presents_details);
		loadingLayout=(LinearLayout)findViewById(R.id.layout_loading);
		listView.setAdapter(adapter);
		listView.setPullListViewListener(this);
		listView.setFastScrollEnabled(false);
		listView.setPullLoadEnable(false);
		listView.setPullLoadVisible(false);
		
		listView.setOnItemClickListener(new PersonGiftItemClickListener(this));
		
		// onResume runs right after onCreate, so at startup both PersonGiftPageTask (from here)
		// and PersonGiftLoadTask (from onResume) are started.
		loadGifts();

	}
	static void stopRefresh(PersonGiftActivity activity) {
		activity.loading = false;
		activity.listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		page += 1;
		new PersonGiftPageTask(this).execute();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onRefresh() {
		loadGifts();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		// A new task object is created on every resume rather than reusing the previous one in
		// loadTask.
		loadTask = new PersonGiftLoadTask(this);
		loadTask.execute();
		loadingLayout.setVisibility(View.VISIBLE);
	}
}
