/*
 * Runs after a fetch posts message 0: hides the loading view and copies the fragment's allData
 * into the displayed dataList. A non-empty moreData page then moves nextPage on, while an empty
 * one shows a toast.
 */
package com.evriza.www.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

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
    this.fragment.loadingLayout.setVisibility(View.GONE);
    if (this.fragment.allData != null)
    {
      // An empty first list still clears the view and shows the empty text, then returns before
      // moreData is looked at, so refreshing keeps its value.
      if (this.fragment.allData.size() == 0)
      {
        this.fragment.dataList.clear();
        this.fragment.dataList.addAll(this.fragment.allData);
        this.fragment.listAdapter.notifyDataChanged(this.fragment.dataList);
        this.fragment.emptyText.setVisibility(View.VISIBLE);
        return;
      }
      this.fragment.refreshing = false;
      this.fragment.emptyText.setVisibility(View.GONE);
      this.fragment.dataList.clear();
      this.fragment.dataList.addAll(this.fragment.allData);
      this.fragment.listAdapter.notifyDataChanged(this.fragment.dataList);
    }
    if (this.fragment.moreData != null)
    {
      if (this.fragment.moreData.size() == 0)
      {
        ToastUtil.showToast(this.fragment.context, "暂无更多内容");
      }
      else
      {
        this.fragment.nextPage++;
        // allData already holds these items, so nulling moreData stops a later message from
        // counting the same page again.
        this.fragment.moreData.clear();
        this.fragment.moreData = null;
      }
    }
  }
}
