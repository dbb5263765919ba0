package com.evriza.www.fragment;

import android.os.AsyncTask;

import com.evriza.www.request.FriendListApi;

/**
 * Loads HallGiftListFrag's gift ranking (/HallGiftTopListAction.aspx). With refreshing set when the
 * task is made, page 1 replaces allData; otherwise page nextPage is fetched into moreData and
 * appended to allData. The handler gets message 0.
 */
final class GiftListLoadTask extends AsyncTask<Void, Void, Void> {
    final HallGiftListFrag fragment;
    // taken when the task is made, so a later message can't turn a refresh into a load-more
    private final boolean refresh;

    GiftListLoadTask(HallGiftListFrag fragment) {
        this.fragment = fragment;
        refresh = fragment.refreshing;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        try {
            if (refresh) {
                fragment.moreData = null;
                fragment.allData = FriendListApi.giftListFriend(fragment.refreshMode, fragment.page);
            } else {
                fragment.moreData = FriendListApi.giftListFriend(fragment.refreshMode, fragment.nextPage);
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
