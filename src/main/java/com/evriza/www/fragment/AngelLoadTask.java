package com.evriza.www.fragment;

import android.os.AsyncTask;

import com.evriza.www.entity.Friend;
import com.evriza.www.request.FriendListApi;

import java.util.List;

/**
 * Loads HallAngelFrag's list (/HallDischargeAngelAction.aspx). With refreshing set when the task is
 * made, the page replaces allData; otherwise it is appended.
 */
final class AngelLoadTask extends AsyncTask<Void, Void, Void> {
    final HallAngelFrag fragment;
    // taken when the task is made, so a later message can't turn a refresh into a load-more
    private final boolean refresh;

    AngelLoadTask(HallAngelFrag fragment) {
        this.fragment = fragment;
        refresh = fragment.refreshing;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        try {
            if (refresh) {
                fragment.allData = FriendListApi.angelFriend(fragment.refreshMode, fragment.page);
            } else {
                List<Friend> more = FriendListApi.angelFriend(fragment.refreshMode, fragment.page);
                if (more != null && fragment.allData != null) {
                    fragment.allData.addAll(more);
                }
            }
            fragment.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
