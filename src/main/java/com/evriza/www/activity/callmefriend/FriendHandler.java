/*
 * Applies the results of a friend load to FriendMyActivity on the main thread. Message 0 copies
 * friends into shownFriends, hands them to the adapter, hides the loading view and ends loading.
 * Message 4 does the same copy, then turns load-more off and shows a toast.
 */
package com.evriza.www.activity.callmefriend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class FriendHandler
  extends Handler
{
  final FriendMyActivity activity;

  FriendHandler(FriendMyActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    if (message.what == 0)
    {
      if (this.activity.friends != null)
      {
        // shownFriends is refilled as a copy of friends, and FriendLoadTask.onPostExecute decides
        // the empty view and load-more state from its size.
        this.activity.shownFriends.clear();
        this.activity.shownFriends.addAll(this.activity.friends);
        this.activity.adapter.notifyDataChanged(this.activity.friends);
      }
      this.activity.loadingView.setVisibility(View.GONE);
      this.activity.finishLoading();
    }
    else if (message.what == 4)
    {
      if (this.activity.friends != null)
      {
        this.activity.shownFriends.clear();
        this.activity.shownFriends.addAll(this.activity.friends);
        this.activity.adapter.notifyDataChanged(this.activity.friends);
      }
      // FriendLoadTask queues message 4 before message 0 in the same load, so the list is copied
      // twice and loading still ends through case 0.
      this.activity.friendList.setPullLoadMore(0);
      ToastUtil.showToast(this.activity.context, "暂无更多内容");
    }
  }
}
