/*
 * Handles a click in the hot tag grid. It marks that tag selected and clears every other hot tag
 * and every recent tag, so one tag is chosen across both grids. It then redraws both grids and
 * searches by the tag's id.
 */
package com.evriza.www.activity.callmefriend;

import android.view.View;
import android.widget.AdapterView;

final class FriendFastFirstItemClickListener implements AdapterView.OnItemClickListener {
    final FriendFastFragment fragment;

    FriendFastFirstItemClickListener(FriendFastFragment friendFastFragment) {
        fragment = friendFastFragment;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The loop below skips the clicked position, so the flag set here stays true.
        fragment.hotList.get(position).setSelected(true);
        for (int i = 0; i < fragment.hotList.size(); i++) {
            if (i != position) {
                fragment.hotList.get(i).setSelected(false);
            }
        }
        for (int i = 0; i < fragment.recentList.size(); i++) {
            fragment.recentList.get(i).setSelected(false);
        }
        fragment.recentAdapter.notifyDataSetChanged();
        fragment.hotAdapter.notifyDataSetChanged();
        // The numeric id is turned into a string for searchByTag.
        fragment.searchByTag(fragment.hotList.get(position).getId() + "");
    }
}
