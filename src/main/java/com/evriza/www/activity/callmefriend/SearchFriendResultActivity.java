/*
 * Lists friend search results in a pull-to-refresh list, and each load starts a new SearchLoadTask
 * built with this activity. A pull refresh puts page back to 1 and sets isRefresh, while load-more
 * moves page forward. The select button opens a popup of search_friend_popMenu items whose taps go
 * to SearchResultTabClickListener, and list taps go to SearchResultItemClickListener. Fields
 * without private are package-visible, so those classes and SearchResultHandler can reach them.
 */
package com.evriza.www.activity.callmefriend;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evriza.www.R;
import com.evriza.www.adapter.UserListAdapter;
import com.evriza.www.entity.Friend;
import com.evriza.www.view.ActionPopup;
import com.evriza.www.view.PullListViewListener;
import com.evriza.www.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows friend search results. searchType decides which extras make up the query: 0 uses keywords,
 * 1 uses stid, and any other value uses sex, age, area and role.
 */
public class SearchFriendResultActivity
  extends Activity
  implements View.OnClickListener, PullListViewListener
{
  String age;
  String area;
  private Button backButton;
  UserListAdapter adapter;
  LinearLayout emptyView;
  Context context;
  private SearchLoadTask loadTask;
  PullToRefreshListView listView;
  LinearLayout loadingView;
  private Button moreButton;
  ActionPopup moreMenu;
  private String[] 	menuItems;
 
  TextView 	 		emptyText;
  int page = 1;
  int searchType = 0;
  /**
   * Starts at 1 here, but becomes 0 when read from an intent that has no key_sex.
   */
  int sex = 1;
  int role = 0;
  int selectedIndex = -1;
  protected Handler handler = new SearchResultHandler(this);
  String stid;
  private TextView titleText;
  String keywords;
  List<Friend> friends = new ArrayList();
  boolean isRefresh = true;
  int count = 0;
  
  /**
   * callableResults and displayedResults are created in onCreate, while allResults stays null in
   * this class.
   */
  List<Friend> callableResults;
  List<Friend> allResults;
  List<Friend> displayedResults;
 
  AdapterView.OnItemClickListener itemClickListener = new SearchResultTabClickListener(this);
  /**
   * A fresh task is built on each call, since an AsyncTask can be executed only once.
   */
  private void loadFriends()
  {
    this.loadTask = new SearchLoadTask(this);
    this.loadTask.execute();
  }

  /**
   * Static helper that clears isRefresh until onRefresh sets it again.
   */
  static void clearRefresh(SearchFriendResultActivity activity)
  {
    activity.isRefresh = false;
  }

  /**
   * Called once results are shown: the empty view of an earlier failed or empty search goes.
   */
  void hideEmptyView()
  {
    this.emptyView.setVisibility(View.GONE);
  }

  public void onClick(View view)
  {
	  int i = view.getId();
      switch (i)
      {   
      case R.id.btn_return: 
        finish();
        break;
      case R.id.btn_select: 
        // The popup drops down anchored to the tapped select button.
        this.moreMenu.showAsDropDown(view);
        break;
      }
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);   
    setContentView(R.layout.search_friend_result_layout);
    this.callableResults = new ArrayList();
	this.displayedResults = new ArrayList();
    this.context = this;
    Resources res = getResources();
    this.moreMenu = new ActionPopup(this.context, 0);
    this.menuItems = res.getStringArray(R.array.search_friend_popMenu);
    this.moreMenu.addItems(this.menuItems);
    this.moreMenu.setOnItemClickListener(this.itemClickListener);
    this.backButton = ((Button)findViewById(R.id.btn_return));
    this.moreButton = ((Button)findViewById(R.id.btn_select));
    this.backButton.setOnClickListener(this);
    this.moreButton.setVisibility(View.VISIBLE);
    this.moreButton.setOnClickListener(this);
    this.emptyView = ((LinearLayout)findViewById(R.id.noResultLinearLayout));
    this.emptyText = ((TextView)findViewById(R.id.tv_no_search_result));  
    this.backButton.setBackgroundResource(R.drawable.title_back_button);    
    // Defaults to 0, the keyword search, when the extra is missing. It is also passed to
    // UserListAdapter.
    this.searchType = getIntent().getIntExtra("key_type", 0);
    if (this.searchType == 0)
    {
      this.keywords = getIntent().getStringExtra("key_keywords");
    }
    else if (this.searchType == 1)
    {
      this.stid = getIntent().getStringExtra("key_stid");
    }
    else
    {
      this.sex = getIntent().getIntExtra("key_sex", 0);
      this.age = getIntent().getStringExtra("key_age");
      this.area = getIntent().getStringExtra("key_area");
      this.role = getIntent().getIntExtra("key_role", 0);
    }
    this.titleText = ((TextView)findViewById(R.id.title_tx));
    this.titleText.setText("搜索结果");
   
    this.listView = ((PullToRefreshListView)findViewById(R.id.search_friend_list));
    this.listView.setPullListViewListener(this);
    this.listView.setFastScrollEnabled(false);
    this.listView.setPullLoadVisible(false);
    this.loadingView = ((LinearLayout)findViewById(R.id.rl_loading_layout));
    this.loadingView.setVisibility(View.VISIBLE);
    this.adapter = new UserListAdapter(this, this.searchType);
    this.listView.setAdapter(this.adapter);
    // List rows use this listener, while the popup's taps use itemClickListener, which is built at
    // field initialization.
    this.listView.setOnItemClickListener(new SearchResultItemClickListener(this));
    loadFriends();
  }
  
  public void onLoadMore()
  {
    // Example: from page 1, a load-more asks for page 2, and onRefresh puts it back to 1.
    this.page += 1;
    loadFriends();
  }
  
  public void onRefresh()
  {
    // Both fields change before loadFriends, so the new task is created after they are set.
    this.isRefresh = true;
    this.page = 1;
    loadFriends();
  }
}
