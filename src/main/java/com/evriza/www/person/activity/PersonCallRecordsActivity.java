/*
 * Shows call records in a pull-to-refresh list with two tabs: outgoing (callType 1) and incoming
 * (callType 0). Clicking a tab builds a fresh CallRecordAdapter for that type, restyles both tabs,
 * relabels the column headers and reloads from page 1. Loading is done by
 * PersonCallRecordsLoadTask, which receives this activity and so can reach its package-private
 * page, callType and record lists. stopRefresh ends a load cycle by clearing loading and stopping
 * the list's refresh indicator.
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
import com.evriza.www.adapter.CallRecordAdapter;
import com.evriza.www.entity.CallRecord;
import com.evriza.www.view.PullListViewListener;
import com.evriza.www.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PersonCallRecordsActivity extends Activity implements
		View.OnClickListener, PullListViewListener {

	Context context;
	
	PullToRefreshListView listView;
	
	CallRecordAdapter adapter;
	
	LinearLayout loadingLayout;
	
	private Button backButton;
	
	private TextView titleBar;
	
	private TextView dialTab;
	
	private TextView answerTab;
	
	//通话对象
	private TextView titleCall;
	
	//通话时长
	private TextView titleDuration;
	
	//通话时间
	private TextView titleTime;
	
	//消费金额
	private TextView titleCost;
	
	private TextView titleExtra;
	
	private View divider1;
	
	private View divider2;
	
	private View divider3;
	
	private View divider4;
	
	/**
	 * Package-private, like page and loading, so the load task and handler in this package can
	 * reach these lists.
	 */
	List<CallRecord> records=new ArrayList<CallRecord>();
	
	List<CallRecord> pendingRecords=new ArrayList<CallRecord>();
	
	/**
	 * Set to true whenever a load starts from page 1, and cleared only by stopRefresh.
	 */
	boolean loading=false;
	
	/**
	 * Page counter starting at 1. loadRecords resets it and onLoadMore increments it.
	 */
	int page=1;
	
	//默认为呼出记录
	int callType=1;
	
	private String pageName="PersonCallRecordsActivity";

	protected Handler handler = new PersonCallRecordsHandler(this);

	/**
	 * Always restarts at the first page. For example, after two onLoadMore calls page is 3, and a
	 * refresh sets it back to 1.
	 */
	private void loadRecords() {
		
		loading = true;
		page = 1;
		new PersonCallRecordsLoadTask(this).execute();
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_title_back:
				finish();
				break;
			case R.id.tv_call_dial_tab://打电话记录
			
				
				callType=1;
				
				// A new adapter is created on every tab switch, replacing the one built for the
				// other type.
				adapter=new CallRecordAdapter(context, callType);
				
				listView.setAdapter(adapter);
				
				dialTab.setBackgroundResource(R.drawable.tab2_left_select);
				answerTab.setBackgroundResource(R.drawable.tab2_right_unselect);
				
				dialTab.setTextColor(getResources().getColorStateList(R.color.num_color));
				answerTab.setTextColor(getResources().getColorStateList(R.color.white));
				
				// Reloads the new type from page 1 before the header labels are updated below.
				onRefresh();
				
				// callType was just set to 1, so this branch always runs. It restores the time,
				// cost and extra columns that the incoming tab hides.
				if(callType==1){		
					
					titleCall.setText("呼叫对象");
					titleDuration.setText("通话时长");
					titleTime.setText("呼叫时间");
					
					divider3.setVisibility(View.VISIBLE);
					titleTime.setVisibility(View.VISIBLE);
					
					titleCost.setVisibility(View.VISIBLE);
					
					titleExtra.setVisibility(View.VISIBLE);
					
					titleCost.setText("消费金额");					

				}				
				
				break;
			case R.id.tv_call_answer_tab://接听记录
				
				
				callType=0;
				adapter=new CallRecordAdapter(context, callType);
				listView.setAdapter(adapter);

				
				dialTab.setBackgroundResource(R.drawable.tab2_left_unselect);
				answerTab.setBackgroundResource(R.drawable.tab2_right_select);
				
				dialTab.setTextColor(getResources().getColorStateList(R.color.white));
				answerTab.setTextColor(getResources().getColorStateList(R.color.num_color));
				
				onRefresh();
				
				// The incoming layout hides the time column, its divider and the extra column, and
				// reuses the cost header to show the answer time.
				if(callType==0){
					
					divider3.setVisibility(View.GONE);
					
				    titleTime.setVisibility(View.GONE);			    

					titleExtra.setVisibility(View.GONE);
					
				    titleCall.setText("接听对象");
				    titleDuration.setText("接听时长");
				    titleCost.setText("接听时间");					

				}			
				
				break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_callrecords);
		
		context=this;
		
		backButton=(Button)findViewById(R.id.btn_title_back);
		backButton.setBackgroundResource(R.drawable.left_back_selector);
		
		titleBar=(TextView)findViewById(R.id.tv_title_name);
		
		dialTab=(TextView)findViewById(R.id.tv_call_dial_tab);
		
		answerTab=(TextView)findViewById(R.id.tv_call_answer_tab);
		
		titleBar.setText("通话记录");
		dialTab.setText("呼叫记录");
		answerTab.setText("接听记录");
		
		// No load is started in onCreate. The first load comes from onResume, which always
		// follows.
		adapter=new CallRecordAdapter(context, callType);
		
		loadingLayout=(LinearLayout)findViewById(R.id.layout_loading);
		
		titleCall=(TextView)findViewById(R.id.tv_title_call);
		
		titleDuration=(TextView)findViewById(R.id.tv_title_duration);
		
		titleTime=(TextView)findViewById(R.id.tv_title_time);
		
		titleCost=(TextView)findViewById(R.id.tv_title_cost);
		
		titleExtra=(TextView)findViewById(R.id.tv_title_extra);
		
		listView=(PullToRefreshListView)findViewById(R.id.listview_call_records);
		listView.setPullListViewListener(this);
		listView.setFastScrollEnabled(false);
		listView.setPullLoadVisible(false);
		listView.setAdapter(adapter);
		
		divider1=findViewById(R.id.iv_divider1);
		
		divider2=findViewById(R.id.iv_divider2);
		
		divider3=findViewById(R.id.iv_divider3);
		
		divider4=findViewById(R.id.iv_divider4);
		
		

		backButton.setOnClickListener(this);
		dialTab.setOnClickListener(this);
		answerTab.setOnClickListener(this);		

	}
	/**
	 * Static and package-private, so the task or handler can end a load by passing in the
	 * activity.
	 */
	static void stopRefresh(PersonCallRecordsActivity activity) {
		activity.loading = false;
		activity.listView.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		// Advances the page before starting the task, so the task sees the next page number.
		// Unlike loadRecords, this does not set loading.
		page += 1;
		new PersonCallRecordsLoadTask(this).execute();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
	}

	@Override
	public void onRefresh() {
		loadRecords();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		// Every resume shows the loading overlay and reloads page 1, so returning from another
		// screen refreshes the list.
		loadingLayout.setVisibility(View.VISIBLE);
		loadRecords();
	}
}
