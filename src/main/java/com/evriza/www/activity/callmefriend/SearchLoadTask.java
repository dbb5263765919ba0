package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;

import com.evriza.www.entity.Friend;
import com.evriza.www.request.FriendService;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the search the activity was opened for (0 keywords, 1 tag, other condition) at page
 * activity.page. A refresh replaces the results, a later page is appended; callableResults keeps
 * the callable ones (state 2 or 5) and displayedResults what the selected filter shows. A failed
 * first page leaves allResults null, which the handler reports as a network error.
 */
final class SearchLoadTask extends AsyncTask<Void, Void, List<Friend>> {
	final SearchFriendResultActivity activity;

	SearchLoadTask(SearchFriendResultActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<Friend> doInBackground(Void... params) {
		// All results are asked for (cancall -1); the callable filter works on them locally.
		int cancall = -1;
		if (activity.searchType == 0) {
			return FriendService.searchFriendByKeywords(cancall, activity.keywords, activity.page);
		} else if (activity.searchType == 1) {
			return FriendService.searchFriendByTag(cancall, activity.stid, activity.page);
		}
		return FriendService.searchFriendByCondition(cancall, activity.sex, activity.age, activity.area, activity.role, activity.page);
	}

	@Override
	protected void onPostExecute(List<Friend> list) {
		super.onPostExecute(list);
		if (activity.isRefresh) {
			activity.allResults = list;
			SearchFriendResultActivity.clearRefresh(activity);
		} else if (list != null) {
			if (activity.allResults == null) {
				activity.allResults = new ArrayList<Friend>();
			}
			activity.allResults.addAll(list);
		}
		if (activity.allResults != null) {
			activity.callableResults = new ArrayList<Friend>();
			for (Friend friend : activity.allResults) {
				if (friend.getState() == 2 || friend.getState() == 5) {
					activity.callableResults.add(friend);
				}
			}
			activity.displayedResults = activity.selectedIndex == 1 ? activity.callableResults : activity.allResults;
		}
		activity.handler.sendEmptyMessage(0);
		activity.listView.stopRefresh();
		// A full page of 10 may have a next one.
		activity.listView.setPullLoadMore(list != null && list.size() >= 10 ? 1 : 0);
	}
}
