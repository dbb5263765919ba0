/*
 * Shows account transaction history in a pull-to-refresh list backed by TransactionRecordAdapter.
 * onResume and a pull refresh both reset to page 1 and start PersonMoneyDetailLoadTask, and
 * onLoadMore increments page and runs the same task. The lists, page, loading flag and summary,
 * filter and loading layouts are package-visible so the task and handler can use them. The
 * recharge button opens PersonPayActivity.
 */
package com.evriza.www.person.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evriza.www.R;
import com.evriza.www.adapter.TransactionRecordAdapter;
import com.evriza.www.entity.MoneyDetail;
import com.evriza.www.view.PullListViewListener;
import com.evriza.www.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PersonMoneyDetail extends Activity implements View.OnClickListener, PullListViewListener {

	private Button backButton;
	
	private Button rechargeButton;
	
	private Context context;

	PullToRefreshListView listView;
	
	TransactionRecordAdapter adapter;

	List<MoneyDetail> details = new ArrayList<MoneyDetail>();
	
	List<MoneyDetail> moreDetails = new ArrayList<MoneyDetail>();
	
	LinearLayout loadingLayout;
	
	LinearLayout summaryLayout;
	
	LinearLayout filterLayout;
	
	boolean loading = false;
	
	int page = 1;
	
	private String pageName = "PersonMoneyDetail";

	protected Handler handler = new PersonMoneyDetailHandler(this);

	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			
			case R.id.btn_title_back:
				finish();
				break;
			// rechargeButton is set to GONE in onCreate, so this case can only fire after the
			// button is made visible again.
			case R.id.btn_title_forum://充值
				startActivity(new Intent(context, PersonPayActivity.class));
				break;
		}
		
	}

	/**
	 * Always restarts at page 1 and marks a load as in progress.
	 */
	private void loadDetails() {
		loading = true;
		page = 1;
		new PersonMoneyDetailLoadTask(this).execute();
		
	}

	@Override
	public void onLoadMore() {
		// Advances the page before starting the task, for example from 1 to 2. The loading flag is
		// not changed here.
		page += 1;
		new PersonMoneyDetailLoadTask(this).execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_account_detail);
		
		context = this;

        adapter = new TransactionRecordAdapter(context);

		backButton = (Button) findViewById(R.id.btn_title_back);

		rechargeButton = (Button) findViewById(R.id.btn_title_forum);

		backButton.setBackgroundResource(R.drawable.left_back_selector);

		rechargeButton.setBackgroundResource(R.drawable.right_recharge);
		// Hidden right after its background is set, so the recharge entry does not show on this
		// screen by default.
		rechargeButton.setVisibility(View.GONE);
		summaryLayout = (LinearLayout) findViewById(R.id.layout_summary);
		filterLayout = (LinearLayout) findViewById(R.id.layout_transaction_filters);
		loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);

		((TextView) findViewById(R.id.tv_title_name)).setText("账户明细");

		backButton.setOnClickListener(this);
		rechargeButton.setOnClickListener(this);

		listView=(PullToRefreshListView)findViewById(R.id.listview_transaction_records);
		listView.setPullListViewListener(this);
		listView.setFastScrollEnabled(false);
		listView.setPullLoadVisible(false);
		listView.setAdapter(adapter);

	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onRefresh() {
		loadDetails();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
		// onCreate starts no load, so this call also makes the first request. Every later resume
		// reloads page 1.
		loadDetails();
	}
}
