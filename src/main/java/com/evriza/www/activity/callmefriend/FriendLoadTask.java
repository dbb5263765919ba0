/*
 * Runs the FriendService call off the main thread and writes the result straight into the
 * activity's friends field. It reports to the main thread through the activity's handler: 1 when a
 * recent-views replace returns null, 4 when an appended page is short, and 0 after every load that
 * does not throw. onPostExecute then reads shownFriends, which the handler has refilled, to choose
 * the empty view and the load-more state.
 */
package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;
import android.view.View;

import com.evriza.www.entity.Friend;
import com.evriza.www.request.FriendService;

import java.util.List;

/**
 * Fetches friends for FriendMyActivity. tabType 1 loads my friends and any other value loads
 * recent views. isLoading, as it stands when the task is made, replaces the list; otherwise the
 * fetched page is appended.
 */
final class FriendLoadTask
  extends AsyncTask
{
  final FriendMyActivity activity;
  private final boolean replace;

  FriendLoadTask(FriendMyActivity activity)
  {
    this.activity = activity;
    this.replace = activity.isLoading;
  }
  
  private Void loadFriends()
  {
    try
    {
      if (this.activity.tabType == 1)
      {
        if (this.replace)
        {
        	this.activity.friends = FriendService.myFriend(this.activity.refreshedType, this.activity.pageIndex, this.activity.refreshedTab);
        }
        else
        {
          List<Friend> tempFriend = FriendService.myFriend(this.activity.refreshedType, this.activity.pageIndex, this.activity.refreshedTab);
          if (tempFriend != null)
          {
        	this.activity.friends.addAll(tempFriend);
            // A page under 10 items is taken as the last one. For example, 7 new friends sends
            // message 4, which turns load-more off.
            if (tempFriend.size() < 10) {
            	this.activity.handler.sendEmptyMessage(4);
            }
          }
        }
      }
      else if (this.replace)
      {
        this.activity.friends = FriendService.recentViewFriend(this.activity.pageIndex, this.activity.refreshedTab);
        // Only this path reports a null result, with message 1. Message 0 still follows at the end
        // of the try block.
        if (this.activity.friends == null) {
        	this.activity.handler.sendEmptyMessage(1);
        }
      }
      else
      {
        List<Friend> tempFriend = FriendService.recentViewFriend(this.activity.pageIndex, this.activity.refreshedTab);
        if (tempFriend != null)
        {
        	this.activity.friends.addAll(tempFriend);
          if (tempFriend.size() < 10) {
        	  this.activity.handler.sendEmptyMessage(4);
          }
        }
      }
      // Skipped when a service call throws, so neither the list copy nor finishLoading happens for
      // that load, while onPostExecute still runs.
      this.activity.handler.sendEmptyMessage(0);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  protected final Object doInBackground(Object... objects)
  {
    return loadFriends();
  }
  
  protected final void onPostExecute(Object result)
  {
    // Messages sent from doInBackground are already queued on the main thread, so the handler has
    // refilled shownFriends before this runs.
    super.onPostExecute((Void)result);
    if ((this.activity.friendList != null) && (this.activity.adapter != null))
    {   
    	this.activity.friendList.stopRefresh();  
    	// Example: 7 shown friends turns load-more off and hides the empty view, 0 shows the empty
    	// view, and 10 or more turns load-more on.
    	if((this.activity.shownFriends != null) && (this.activity.shownFriends.size() > 0) && (this.activity.shownFriends.size() < 10)){
    		this.activity.friendList.setPullLoadMore(0);
    		this.activity.emptyView.setVisibility(View.GONE);
    	}else if(this.activity.shownFriends.size() <= 0){
    		this.activity.emptyView.setVisibility(View.VISIBLE);
    		
    	}else{
    		this.activity.emptyView.setVisibility(View.GONE);
    		this.activity.friendList.setPullLoadMore(1);
    	}    
    	this.activity.adapter.notifyDataSetChanged();
    }
  }
}
