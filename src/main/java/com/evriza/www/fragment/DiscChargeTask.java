package com.evriza.www.fragment;

import android.os.AsyncTask;

import com.evriza.www.request.FriendListApi;

final class DiscChargeTask extends AsyncTask
{
  final HallDiscChargeFrag fragment;

  DiscChargeTask(HallDiscChargeFrag fragment)
  {
    this.fragment = fragment;
  }

  /**
   * A refresh replaces allData with page 1. Otherwise page nextPage is appended, but only once a
   * first list exists; the handler moves nextPage on only after a page came back, so a failed page
   * is asked for again. An exception skips the handler message and leaves the lists as
   * they were.
   */
  private Void fetchData()
  {
    try
    {
      if (this.fragment.refreshing)
      {
        this.fragment.moreData = null;
        this.fragment.allData = FriendListApi.discChargeFriend(this.fragment.refreshMode, this.fragment.page);
      }
      else if (this.fragment.allData != null)
      {
        this.fragment.moreData = FriendListApi.discChargeFriend(this.fragment.refreshMode, this.fragment.nextPage);
        if (this.fragment.moreData != null)
          this.fragment.allData.addAll(this.fragment.moreData);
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
    if (this.fragment.pullListView != null && this.fragment.listAdapter != null)
    {
      this.fragment.pullListView.onRefreshComplete();
      this.fragment.listAdapter.notifyDataSetChanged();
    }
  }
}
