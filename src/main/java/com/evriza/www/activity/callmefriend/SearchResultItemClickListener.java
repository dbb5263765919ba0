/*
 * Maps a tap to the friend at that row of displayedResults, so the rows follow whichever filter is
 * selected, and opens FriendPersonActivity with that friend's number.
 */
package com.evriza.www.activity.callmefriend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.entity.Friend;

/**
 * Opens the profile of the tapped result. Row 0 is the list's pull header.
 */
final class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
	final SearchFriendResultActivity activity;

	SearchResultItemClickListener(SearchFriendResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The first result sits at position 1, which gives pos 0. A tap on the header gives -1 and
		// is ignored, and so is any position past the end of the list.
		int pos = position - 1;
		if (pos >= 0 && activity.displayedResults != null && pos < activity.displayedResults.size()) {
			Friend friend = activity.displayedResults.get(pos);
			Intent intent = new Intent(activity.context, FriendPersonActivity.class);
			intent.putExtra("num", friend.getNum());
			activity.startActivity(intent);
		}
	}
}
