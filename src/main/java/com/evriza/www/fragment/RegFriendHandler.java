/*
 * Handles message 0 from RegFriendLoadTask on the creating thread. It ends the pull animation,
 * hides the loading view and clears refreshing. It then copies allData into dataList for the
 * adapter, and finally uses moreData to decide whether paging moves on.
 */
package com.evriza.www.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.entity.Friend;
import com.evriza.www.util.ToastUtil;

import java.util.ArrayList;

/**
 * Applies the lists RegFriendLoadTask stored on the fragment, as ActiveFriendHandler does.
 */
final class RegFriendHandler extends Handler {
    final HallRegListFriendFrag fragment;

    RegFriendHandler(HallRegListFriendFrag fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            fragment.pullListView.onRefreshComplete();
            fragment.loadingLayout.setVisibility(View.GONE);
            fragment.refreshing = false;
            // When allData is null the rows already shown stay as they are.
            if (fragment.allData != null) {
                // the fragment never creates dataList
                if (fragment.dataList == null) {
                    fragment.dataList = new ArrayList<Friend>();
                }
                fragment.dataList.clear();
                fragment.dataList.addAll(fragment.allData);
                fragment.listAdapter.notifyDataChanged(fragment.dataList);
            }
            // moreData is non-null only after a load-more, because a refresh sets it to null. An
            // empty page shows the toast and leaves nextPage alone, so the next pull asks for the
            // same page again.
            if (fragment.moreData != null) {
                if (fragment.moreData.size() == 0) {
                    ToastUtil.showToast(fragment.context, "暂无更多内容");
                } else {
                    // For example, after page 2 arrives with rows, nextPage becomes 3. Clearing
                    // moreData is safe because its rows were already added to allData.
                    fragment.nextPage += 1;
                    fragment.moreData.clear();
                    fragment.moreData = null;
                }
            }
        }
    }
}
