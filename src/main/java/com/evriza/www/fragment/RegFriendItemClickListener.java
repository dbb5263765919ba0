package com.evriza.www.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evriza.www.activity.callmefriend.FriendPersonActivity;
import com.evriza.www.entity.Friend;

/**
 * Opens the profile of the tapped user. needReload keeps the list as it is when the page comes
 * back.
 */
final class RegFriendItemClickListener implements AdapterView.OnItemClickListener {
    final HallRegListFriendFrag fragment;

    RegFriendItemClickListener(HallRegListFriendFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.dataList != null && fragment.dataList.size() > 0) {
            // rows start after the list's header views (the pull-to-refresh header)
            int pos = position - ((ListView) parent).getHeaderViewsCount();
            if (pos >= 0 && pos < fragment.dataList.size()) {
                Friend friend = fragment.dataList.get(pos);
                if (friend != null) {
                    fragment.needReload = true;
                    Intent intent = new Intent(fragment.context, FriendPersonActivity.class);
                    intent.putExtra("num", friend.getNum());
                    fragment.startActivity(intent);
                }
            }
        }
    }
}
