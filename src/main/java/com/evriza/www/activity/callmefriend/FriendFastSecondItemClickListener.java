/*
 * Works like the hot grid listener, but for the recent tag grid. It selects the clicked recent
 * tag, clears the other recent tags and all hot tags, refreshes both adapters and searches with
 * the tag's id.
 */
package com.evriza.www.activity.callmefriend;

import android.view.View;
import android.widget.AdapterView;

final class FriendFastSecondItemClickListener implements AdapterView.OnItemClickListener {
    final FriendFastFragment fragment;

    FriendFastSecondItemClickListener(FriendFastFragment friendFastFragment) {
        fragment = friendFastFragment;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.recentList.get(position).setSelected(true);
        for (int i = 0; i < fragment.recentList.size(); i++) {
            if (i != position) {
                fragment.recentList.get(i).setSelected(false);
            }
        }
        for (int i = 0; i < fragment.hotList.size(); i++) {
            fragment.hotList.get(i).setSelected(false);
        }
        // Both adapters must redraw because a hot tag that was selected may have just been
        // cleared.
        fragment.recentAdapter.notifyDataSetChanged();
        fragment.hotAdapter.notifyDataSetChanged();
        fragment.searchByTag(fragment.recentList.get(position).getId() + "");
    }
}
