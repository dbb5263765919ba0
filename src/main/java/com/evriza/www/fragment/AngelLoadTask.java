package com.evriza.www.fragment;

import android.os.AsyncTask;

import com.evriza.www.entity.Friend;
import com.evriza.www.request.FriendListApi;

import java.util.List;

/**
 * Loads HallAngelFrag's list (/HallDischargeAngelAction.aspx). With loading set, the page replaces
 * allData; otherwise it is appended.
 */
final class AngelLoadTask extends AsyncTask<Void, Void, Void> {
    final HallAngelFrag fragment;

    AngelLoadTask(HallAngelFrag fragment, byte flag) {
        this.fragment = fragment;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        try {
            if (fragment.loading) {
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
