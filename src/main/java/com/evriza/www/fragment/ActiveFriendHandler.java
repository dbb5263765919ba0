/*
 * Runs on the thread that created it and applies a finished load to HallActiveFriendFrag. On
 * message 0 it ends the pull animation, hides the loading view, clears refreshing, copies allData
 * into the list, and advances nextPage when a non-empty batch of more data arrived.
 */
package com.evriza.www.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class ActiveFriendHandler extends Handler {
    final HallActiveFriendFrag fragment;

    ActiveFriendHandler(HallActiveFriendFrag hallActiveFriendFrag) {
        super();
        fragment = hallActiveFriendFrag;
    }

    @Override
    public final void handleMessage(Message msg) {
        // 初始化数据
        if (msg.what == 0) {
            // Other what values fall through with no effect.
            fragment.pullListView.onRefreshComplete();
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.refreshing = false;
            if (fragment.allData != null) {
                // dataList is replaced, not appended to, so the list shows exactly allData; for
                // example, 20 old rows and 15 new ones leave 15.
                fragment.dataList.clear();
                fragment.dataList.addAll(fragment.allData);
                fragment.listAdapter.notifyDataChanged(fragment.dataList);
            }
            if (fragment.moreData != null) {
                // An empty batch only shows the no-more-content toast and leaves nextPage
                // unchanged.
                if (fragment.moreData.size() == 0) {
                    ToastUtil.showToast(fragment.context, "暂无更多内容");
                } else {
                    fragment.nextPage += 1;
                    // Nulling moreData after counting stops a later message with no new batch from
                    // raising nextPage again.
                    fragment.moreData.clear();
                    fragment.moreData = null;
                }
            }
        }
    }
}
