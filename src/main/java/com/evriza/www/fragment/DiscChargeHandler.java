package com.evriza.www.fragment;

import android.os.Handler;
import android.os.Message;

import com.evriza.www.util.ToastUtil;

/**
 * Applies the lists DiscChargeTask stored on the fragment. Only message 0, which the task sends
 * after a fetch, does anything.
 */
final class DiscChargeHandler extends Handler
{
  final HallDiscChargeFrag fragment;

  DiscChargeHandler(HallDiscChargeFrag fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void handleMessage(Message message)
  {
    if (message.what != 0)
      return;
    this.fragment.loadingView.setVisibility(8);
    if (this.fragment.friendList != null)
    {
      // An empty list shows the empty view and returns before the next-page check runs.
      if (this.fragment.friendList.size() == 0)
      {
        this.fragment.displayList.clear();
        this.fragment.displayList.addAll(this.fragment.friendList);
        this.fragment.friendAdapter.notifyDataChanged(this.fragment.displayList);
        this.fragment.emptyView.setVisibility(0);
        return;
      }
      this.fragment.onFriendListLoaded();
      this.fragment.emptyView.setVisibility(8);
      this.fragment.displayList.clear();
      this.fragment.displayList.addAll(this.fragment.friendList);
      this.fragment.friendAdapter.notifyDataChanged(this.fragment.displayList);
    }
    if (this.fragment.nextPageList != null)
    {
      if (this.fragment.nextPageList.size() == 0)
      {
        ToastUtil.showToast(this.fragment.context, "暂无更多内容");
      }
      else
      {
        this.fragment.loadedPageCount++;
        // friendList already holds these items, so nulling nextPageList stops a later message from
        // counting the same page again.
        this.fragment.nextPageList.clear();
        this.fragment.nextPageList = null;
      }
    }
  }
}
