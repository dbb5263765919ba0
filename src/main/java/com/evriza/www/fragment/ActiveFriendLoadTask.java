package com.evriza.www.fragment;

import android.os.AsyncTask;

import com.evriza.www.request.FriendListApi;

/**
 * Loads HallActiveFriendFrag's list (/HallActiveAction.aspx). With refreshing set when the task is
 * made, page 1 replaces allData; otherwise page nextPage is fetched into moreData and appended to
 * allData. The handler gets message 0.
 */
final class ActiveFriendLoadTask extends AsyncTask<Void, Void, Void> {
    final HallActiveFriendFrag fragment;
    // taken when the task is made, so a later message can't turn a refresh into a load-more
    private final boolean refresh;

    ActiveFriendLoadTask(HallActiveFriendFrag fragment) {
        this.fragment = fragment;
        refresh = fragment.refreshing;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        try {
            if (refresh) {
                fragment.moreData = null;
                fragment.allData = FriendListApi.activeFriend(fragment.refreshMode, fragment.page);
            } else {
                fragment.moreData = FriendListApi.activeFriend(fragment.refreshMode, fragment.nextPage);
                if (fragment.moreData != null && fragment.allData != null) {
                    fragment.allData.addAll(fragment.moreData);
                }
            }
            fragment.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
