/*
 * Routes the two pull gestures on HallRegListFriendFrag's list to that fragment's loading code.
 */
package com.evriza.www.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the first page, pull up loads the next one.
 */
final class RegFriendRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final HallRegListFriendFrag fragment;

    RegFriendRefreshListener(HallRegListFriendFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refresh();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Cleared before the task is made because RegFriendLoadTask copies refreshing in its
        // constructor; left true, this pull would fetch page 1 again instead of nextPage.
        fragment.refreshing = false;
        new RegFriendLoadTask(fragment).execute();
    }
}
