/*
 * Fragment that lists the user's friends in a pull-to-refresh list with two tabs: followed friends
 * (tabType 1) and recently viewed (tabType 2). Loading runs through FriendLoadTask, which is given
 * this fragment. The handler field holds a FriendHandler. friends, shownFriends, pageIndex,
 * isLoading, tabType, the refreshed markers and the adapter are package-visible state shared with
 * them. A load starts when the view is created, on every resume unless skipRefresh is set, on a
 * tab switch, on pull-to-refresh, on a tap of the loading view, and from refreshData. The right
 * button opens FriendFindFragActivity; the left one opens MainActivity's sliding menu.
 */
package com.evriza.www.activity.callmefriend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evriza.www.R;
import com.evriza.www.activity.hall.MainActivity;
import com.evriza.www.adapter.ChatRoomAdapter;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Friend;
import com.evriza.www.view.PullListViewListener;
import com.evriza.www.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友 -我的
 */

@SuppressLint("HandlerLeak")
public class FriendMyActivity  extends Fragment implements OnClickListener,PullListViewListener{
	private View rootView; 
	
	Context context; 
	private Button backButton; 
	private Button addButton;
	private TextView titleText;
	private TextView followTab; 
	private TextView recentTab; 
	RelativeLayout emptyView; 
	
	LinearLayout loadingView;
	PullToRefreshListView friendList;
	ChatRoomAdapter adapter; 
	
	/**
	 * friends is emptied on each tab switch before reloading; shownFriends is never cleared here.
	 */
	List<Friend> friends = new ArrayList<Friend>(); 
	List<Friend> shownFriends = new ArrayList<Friend>();
	
	boolean isLoading = false;
	int pageIndex = 1;
	/**
	 * Written only by refreshData. The -1 start for refreshedTab means no refreshData call has
	 * happened yet.
	 */
	int refreshedType = 0;
	int refreshedTab = -1; //哪个tab刷新了
	int tabType = 1; //1--我关注的好友,2--最近浏览
	
	/**
	 * Captured from AppConfig when the fragment is constructed; only refreshData replaces it.
	 */
	private String userNum = AppConfig.userNum; 
	/**
	 * Set by skipNextRefresh and consumed by the next onResume, so one resume skips its reload.
	 */
	boolean skipRefresh = false;
	
	private String tag = "FriendMyActivity";
	
	AdapterView.OnItemClickListener itemListener = new FriendItemClickListener(this);
	
	protected Handler handler = new FriendHandler(this);
	
	private void loadFriends(){
		isLoading = true;
		// Unlike refreshData, this does not show the loading view.
		this.pageIndex = 1;
		new FriendLoadTask(this).execute();
	}
	
	void skipNextRefresh(){
		skipRefresh = true;
	}
	
	void finishLoading(){
		isLoading = false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Android delivers this result before onResume. So request 6 with result 9 and isAddBadMan
		// true clears a pending skip, and the coming resume reloads the list.
		if(requestCode == 6){
			switch (resultCode) {
			case 9:
				boolean isAddBadMan = data.getBooleanExtra("isAddBadMan", false);
				if(isAddBadMan){
					skipRefresh = false;
				}	
				break;
			default:
				break;
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_right:
			startActivity(new Intent(context,FriendFindFragActivity.class));
			break;
		case R.id.btn_left:
			MainActivity.showSlidingMenu();
			break;
		case R.id.tab_msg:
			tabType = 1;
			// The old rows are dropped before onRefresh reloads from page 1 for the new tabType.
			if(this.friends!=null){
				this.friends.clear();
			}
			
			followTab.setBackgroundResource(R.drawable.bg_friend_tab_select);
			recentTab.setBackgroundResource(R.drawable.bg_friend_tab_disabled);
			
			followTab.setTextColor(this.getResources().getColorStateList(R.color.blue));
			recentTab.setTextColor(this.getResources().getColorStateList(R.color.alert_dialog_cancel_text_selector));
			
			onRefresh();
			break;
		case R.id.tab_call:
			tabType = 2;
			
			if(this.friends!=null){
				this.friends.clear();
			}
			followTab.setBackgroundResource(R.drawable.bg_friend_tab_select_right);
			recentTab.setBackgroundResource(R.drawable.bg_friend_tab_disabled_right);
			
			followTab.setTextColor(this.getResources().getColorStateList(R.color.alert_dialog_cancel_text_selector));
			recentTab.setTextColor(this.getResources().getColorStateList(R.color.blue));
			
			onRefresh();
			break; 
		case R.id.loadingView:
			// A retry: it reruns the task at the current pageIndex without resetting it or setting
			// isLoading.
			new FriendLoadTask(this).execute(); 
			break;
		}
	}
	
	
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		context = this.getActivity();
        LayoutInflater inflatermain = LayoutInflater.from(context); 
        rootView = inflatermain.inflate(R.layout.activity_friend_main, null); 
		
		backButton = (Button)rootView.findViewById(R.id.btn_left);
		addButton = (Button)rootView.findViewById(R.id.btn_right);
		addButton.setBackgroundResource(R.drawable.btn_friend_add_selector); 
		addButton.setVisibility(View.VISIBLE);
		
		titleText = (TextView)rootView.findViewById(R.id.text_title);
		titleText.setText("我的好友");
		followTab = (TextView)rootView.findViewById(R.id.tab_msg);
		recentTab = (TextView)rootView.findViewById(R.id.tab_call);
		followTab.setText("我关注的好友");
		recentTab.setText("最近浏览");
		
		friendList = (PullToRefreshListView)rootView.findViewById(R.id.roomList); 
 
		
		friendList.setPullListViewListener(this);  
		//取消滚动时快速定位功能对UI的影响  
		friendList.setFastScrollEnabled(false);  
		//隐藏底部加载更多
		friendList.setPullLoadVisible(false);
		
		adapter = new ChatRoomAdapter(context); 
		friendList.setAdapter(adapter);
		
		loadingView = (LinearLayout)rootView.findViewById(R.id.loadingView);
		emptyView = (RelativeLayout)rootView.findViewById(R.id.emptyView);
		emptyView.setVisibility(View.GONE);
		
		followTab.setOnClickListener(this);
		recentTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this); 
		loadingView.setOnClickListener(this);
		friendList.setOnItemClickListener(itemListener);
		// onResume follows onCreateView and also loads unless skipRefresh is set, so a first
		// display can start two loads.
		loadFriends();
		
		return rootView;
	}



	@Override
	public void onRefresh() {
		loadFriends();
	}

	@Override
	public void onLoadMore() {
		// Advances the page before the task starts, without touching isLoading.
		pageIndex++;
		new FriendLoadTask(this).execute();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);

		if (skipRefresh) {
			skipRefresh = false;
		} else {
			// 加载好友数据
			loadFriends();
		}
	}
	/**
	 * 刷新数据
	 */
	public void refreshData(int refreshType, int tabType, String userNum) {
		// The tabType parameter shadows the field. It is stored only in refreshedTab, and the
		// field tabType keeps its value.
		this.refreshedType = refreshType;
		this.refreshedTab = tabType;
		this.userNum = userNum;
		// The loading view is made visible here before reloading from page 1; no code in this
		// class hides it again.
		loadingView.setVisibility(View.VISIBLE);
		loadFriends();
	}
}
