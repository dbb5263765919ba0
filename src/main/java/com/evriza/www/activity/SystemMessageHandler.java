/*
 * Applies loaded system messages to SystemMessageActivity. Codes 0 and 4 both copy the activity's
 * messages into cachedMessages and refresh the adapter with that list. Code 0 also swaps the empty
 * view for the list and calls onMessagesLoaded. Code 4 calls setPullLoadMore(0) and toasts that
 * there is no more content. Other codes are ignored.
 */
package com.evriza.www.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class SystemMessageHandler extends Handler
{
  final SystemMessageActivity activity;

  SystemMessageHandler(SystemMessageActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message message)
  {
    // What 0 means messages loaded, so the list replaces the empty view.
    if (message.what == 0)
    {
      this.activity.emptyView.setVisibility(View.GONE);
      this.activity.listView.setVisibility(View.VISIBLE);
      if (this.activity.messages != null)
      {
        // Clearing before addAll makes the cache mirror messages instead of growing on each
        // reload. If messages is null, the old cache stays on screen.
        this.activity.cachedMessages.clear();
        this.activity.cachedMessages.addAll(this.activity.messages);
        this.activity.adapter.notifyDataChanged(this.activity.cachedMessages);
      }
      SystemMessageActivity.onMessagesLoaded(this.activity);
    }
    else if (message.what == 4)
    {
      if (this.activity.messages != null)
      {
        // The same copy-and-refresh runs here, so the rows already fetched are shown before the
        // no-more-content toast.
        this.activity.cachedMessages.clear();
        this.activity.cachedMessages.addAll(this.activity.messages);
        this.activity.adapter.notifyDataChanged(this.activity.cachedMessages);
      }
      this.activity.listView.setPullLoadMore(0);
      ToastUtil.showToast(this.activity.context, "暂无更多内容");
    }
  }
}
