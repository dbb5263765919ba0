/*
 * Switches the search result list between callable results at position 0 and all results at
 * position 1, then dismisses the menu on any tap. After a switch, when the list view and adapter
 * exist, the list is refreshed and scrolled back to the first row.
 */
package com.evriza.www.activity.callmefriend;

import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.util.ToastUtil;

final class SearchResultTabClickListener implements
AdapterView.OnItemClickListener {
final SearchFriendResultActivity activity;
SearchResultTabClickListener(SearchFriendResultActivity activity) {
	this.activity = activity;
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// 根据单击的子项，重新显示该项信息
	switch (position) {
	case 0:
		// selectedIndex is set even when there are no callable results and the list stays unchanged.
		activity.selectedIndex = 1;
		// 可通话结果
		if ((activity.callableResults != null) && (activity.callableResults.size() > 0)) {
			activity.displayedResults = activity.callableResults;
			
			if ((activity.listView != null) && (activity.adapter != null)) {
				activity.adapter.notifyDataChanged(activity.displayedResults);
				activity.listView.requestFocusFromTouch();  
				activity.listView.setSelection(0);
			}
		} else {
			ToastUtil.showToast(activity.context, "暂无搜索到“可通话”米友");
		}
		
		break;
		
	// 所有结果
	case 1:
		// -1 marks the all-results view, while 1 marks the callable filter.
		activity.selectedIndex = -1;
		
		// A null allResults leaves displayedResults as it was, yet the adapter is still refreshed
		// with that list below.
		if (activity.allResults != null)
			activity.displayedResults = activity.allResults;
		
		if ((activity.listView != null) && (activity.adapter != null)) {
			activity.adapter.notifyDataChanged(activity.displayedResults);
			activity.listView.requestFocusFromTouch();  
			activity.listView.setSelection(0);
		}

		break;
	default:
		break;
	}
	
	activity.moreMenu.dismiss(); // 关闭弹出列表
}

}
