package com.evriza.www.fragment;

import android.os.AsyncTask;

import com.evriza.www.request.FriendListApi;

final class DiscChargeTask extends AsyncTask
{
  final HallDiscChargeFrag fragment;

  private DiscChargeTask(HallDiscChargeFrag fragment)
  {
    this.fragment = fragment;
  }

  DiscChargeTask(HallDiscChargeFrag fragment, byte flag)
  {
    this(fragment);
  }

  /**
   * A refresh replaces friendList with page pageIndex. Otherwise the next page is appended, but
   * only once a first list exists. An exception skips the handler message and leaves the lists as
   * they were.
   */
  private Void fetchData()
  {
    try
    {
      if (this.fragment.isRefresh)
      {
        this.fragment.friendList = FriendListApi.discChargeFriend(this.fragment.userNum, this.fragment.pageIndex);
      }
      else if (this.fragment.friendList != null)
      {
        this.fragment.pageIndex++;
        this.fragment.nextPageList = FriendListApi.discChargeFriend(this.fragment.userNum, this.fragment.pageIndex);
        if (this.fragment.nextPageList != null)
          this.fragment.friendList.addAll(this.fragment.nextPageList);
      }
      // The lists are applied to the views through the handler, not here on the worker thread.
      this.fragment.handler.sendEmptyMessage(0);
    }
    catch (Exception e)
    {
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    return fetchData();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    if (this.fragment.refreshListView != null && this.fragment.friendAdapter != null)
    {
      this.fragment.refreshListView.onRefreshComplete();
      this.fragment.friendAdapter.notifyDataSetChanged();
    }
  }
}
