package com.evriza.www.fragment;

import android.os.AsyncTask;

import com.evriza.www.request.FriendListApi;

/**
 * Loads HallActiveFriendFrag's list (/HallActiveAction.aspx). With loading set, page 1 replaces allData; otherwise
 * page pageSize is fetched into moreData and appended to allData. The handler gets message 0.
 */
final class ActiveFriendLoadTask extends AsyncTask<Void, Void, Void> {
    final HallActiveFriendFrag fragment;

    ActiveFriendLoadTask(HallActiveFriendFrag fragment, byte flag) {
        this.fragment = fragment;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        try {
            if (fragment.loading) {
                fragment.moreData = null;
                fragment.allData = FriendListApi.activeFriend(fragment.refreshMode, fragment.page);
            } else {
                fragment.moreData = FriendListApi.activeFriend(fragment.refreshMode, fragment.pageSize);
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
