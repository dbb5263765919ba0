/*
 * Shows a pull-to-refresh list of gifts for the friend number passed as key_num.
 * FriendGiftLoadTask does the fetching and is given this activity. The handler field holds a
 * FriendGiftHandler built on this activity. isLoading, pageIndex, gifts and the loading view are
 * package-visible state shared with them. loadGifts starts a full load from page 1 and shows the
 * loading view; onLoadMore only advances the page and starts another task. Analytics page start
 * and end are recorded on resume and pause.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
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

public class FriendGiftActivity extends Activity implements OnClickListener,PullListViewListener{
	private Context context; 
	private Button backButton; 
	LinearLayout loadingView;

	PullToRefreshListView giftList;
	GiftListAdapter giftAdapter;
	
	/**
	 * Set by loadGifts; cleared only through finishLoading, which nothing in this class calls.
	 */
	boolean isLoading = false;
	List<Gift> gifts = new ArrayList<Gift>();
	/**
	 * Pages count from 1. loadGifts resets to 1, and onLoadMore increments before starting its
	 * task, so the first load-more leaves it at 2.
	 */
	int pageIndex = 1;
	int giftCount;
	/**
	 * Used only as the second argument of the GiftListAdapter constructor.
	 */
	private int pageSize = 1;
	private String pageName = "FriendGiftActivity";
	String friendNum;
	
	protected Handler handler = new FriendGiftHandler(this);
	
	private void loadGifts(){
		// Flag, page reset and loading view are all set before the task starts, so they already
		// hold when it begins.
		this.isLoading = true;
		this.pageIndex = 1;
		this.loadingView.setVisibility(View.VISIBLE);
		new FriendGiftLoadTask(this).execute();
	}
	
	void finishLoading(){
		this.isLoading = false;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_left:
			//点击返回 
			FriendGiftActivity.this.finish();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_gift_list);
		context = this;
		friendNum = getIntent().getStringExtra("key_num");
		backButton = (Button)findViewById(R.id.btn_left);
		TextView titleText = (TextView)findViewById(R.id.text_title);
		backButton.setBackgroundResource(R.drawable.btn_back_selector);
		titleText.setText("礼物列表");
		backButton.setOnClickListener(this);
		
		giftAdapter = new GiftListAdapter(context,pageSize); 		
		giftList = (PullToRefreshListView)findViewById(R.id.giftList);		
		loadingView = (LinearLayout)findViewById(R.id.loadingView);

		giftList.setAdapter(giftAdapter);
		giftList.setPullListViewListener(this);  
		//取消滚动时快速定位功能对UI的影响  
		giftList.setFastScrollEnabled(false);  
		//去掉底部加载更多
		giftList.setPullLoadEnable(false);
		//隐藏底部加载更多
		giftList.setPullLoadVisible(false);
		//加载礼物列表
		loadGifts();
	}
	@Override
	public void onLoadMore() {
		// Unlike loadGifts, this neither sets isLoading nor shows the loading view.
		pageIndex++;
		
		new FriendGiftLoadTask(this).execute();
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
		// Requests start only from onCreate, refresh and load-more, so the loading view shows on
		// resume only while a full load is still running.
		if (isLoading) loadingView.setVisibility(View.VISIBLE);
	}

}
