/*
 * Lists the user's gift-exchange records in a pull-to-refresh list and loads them page by page.
 * loadFirstPage resets page to 1 and sets loading before it starts a LoadRecordsTask with this
 * activity. onLoadMore increments page before starting another one, so page must be current by the
 * time the task is created. The first page is requested on resume and on pull-to-refresh, and a
 * DetailHandler built with this activity is kept in handler.
 */
package com.evriza.www.activity.giftexch;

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
import com.evriza.www.adapter.OrderListAdapter;
import com.evriza.www.entity.Order;
import com.evriza.www.view.PullListViewListener;
import com.evriza.www.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * File description：查看兑换记录
 */

public class DetailGiftExchangeActivity extends Activity implements View.OnClickListener,PullListViewListener{
	
	/**标题栏*/
	private TextView titleView;
	/**返回按钮*/
	private Button backButton;
	LinearLayout headerLayout;
	private TextView headerLeftView;
	TextView headerRightView;
	PullToRefreshListView recordList;
	List<Order>records;
	OrderListAdapter recordAdapter;
	private Context context;
	List<Order> loadedRecords=new ArrayList<Order>();
	private String pageName="DetailGiftExchangeActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gift_exch_detail);
		context=this;
		titleView=(TextView) findViewById(R.id.txt_title);
		titleView.setText("消费明细");
		backButton=(Button) findViewById(R.id.btn_title_left);
		backButton.setBackgroundResource(R.drawable.btn_back_selector);
		headerLayout=(LinearLayout) findViewById(R.id.layout_header);
		headerLayout.setVisibility(View.VISIBLE);
		headerLeftView=(TextView) findViewById(R.id.txt_subtile);
		headerRightView=(TextView) findViewById(R.id.txt_more);
		headerLeftView.setVisibility(View.VISIBLE);
		headerRightView.setVisibility(View.VISIBLE);
		recordAdapter=new OrderListAdapter(context);
		recordList=(PullToRefreshListView) findViewById(R.id.lv_exchrecord);
		recordList.setPullListViewListener(this);
		recordList.setFastScrollEnabled(false);
		recordList.setPullLoadVisible(false);
		recordList.setAdapter(recordAdapter);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.btn_title_left:
			finish();
			break;
		}
	}
	/**
	 * 为true时，onResume跳过一次首页加载。
	 */
	private boolean skipNextRefresh = false;
	
	boolean loading=false;
	int page=1;
	
	/**
	 * Shared by onRefresh and onResume, so a pull and a return to the screen both start over from
	 * page 1.
	 */
	private void loadFirstPage() {
		loading=true;
		page = 1;
		new LoadRecordsTask(this).execute();
	}
	
	@Override
	public void onRefresh() {
		loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		// After a first load page is 1; the first load-more asks for page 2 and the next for page
		// 3. Unlike loadFirstPage, this path does not set loading.
		page++;
		new LoadRecordsTask(this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		// The flag is cleared as soon as it is used, so each time it is set only one resume is
		// skipped.
		if (skipNextRefresh) {
			skipNextRefresh = false;
		} else {
			loadFirstPage();
		}
	}
	
	protected Handler handler=new DetailHandler(this);
}
