package com.evriza.www.fragment;

import android.os.AsyncTask;

import com.evriza.www.request.FriendListApi;

/**
 * Loads HallRegListFriendFrag's newly registered users (/HallRegListAction.aspx). With loading set, page 1 replaces allData; otherwise
 * page pageSize is fetched into moreData and appended to allData. The handler gets message 0.
 */
final class RegFriendLoadTask extends AsyncTask<Void, Void, Void> {
    final HallRegListFriendFrag fragment;

    RegFriendLoadTask(HallRegListFriendFrag fragment, byte flag) {
        this.fragment = fragment;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        try {
            if (fragment.loading) {
                fragment.moreData = null;
                fragment.allData = FriendListApi.regListFriend(fragment.refreshMode, fragment.page, fragment.listType);
            } else {
                fragment.moreData = FriendListApi.regListFriend(fragment.refreshMode, fragment.pageSize, fragment.listType);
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
