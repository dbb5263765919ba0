package com.evriza.www.fragment;

import android.os.AsyncTask;

import com.evriza.www.request.FriendListApi;

/**
 * Loads HallRegListFriendFrag's newly registered users (/HallRegListAction.aspx). With refreshing set
 * when the task is made, page 1 replaces allData; otherwise page nextPage is fetched into moreData
 * and appended to allData. The handler gets message 0.
 */
final class RegFriendLoadTask extends AsyncTask<Void, Void, Void> {
    final HallRegListFriendFrag fragment;
    // taken when the task is made, so a later message can't turn a refresh into a load-more
    private final boolean refresh;

    RegFriendLoadTask(HallRegListFriendFrag fragment) {
        this.fragment = fragment;
        refresh = fragment.refreshing;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        try {
            if (refresh) {
                fragment.moreData = null;
                fragment.allData = FriendListApi.regListFriend(fragment.refreshMode, fragment.page, fragment.listType);
            } else {
                fragment.moreData = FriendListApi.regListFriend(fragment.refreshMode, fragment.nextPage, fragment.listType);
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
