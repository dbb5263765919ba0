/*
 * Handles a tap in the CallMe drop-down menu. It picks a refresh mode, and for some cases a list
 * type, from the tapped item and the current page, refreshes that page's fragment, loads its data
 * and closes the menu. refreshMode and listType are written back onto the activity, so they
 * persist between taps.
 */
package com.evriza.www.activity.hall;

import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.fragment.BaseFragment;

/**
 * 菜单项点击监听
 */
final class CallMeMenuItemClickListener implements AdapterView.OnItemClickListener {
	private final CallMe activity;

	CallMeMenuItemClickListener(CallMe activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// On page 2, items 0 and 1 map one mode lower than on other pages: item 0 gives 0 there
		// and 1 elsewhere, and item 1 gives 1 there and 2 elsewhere.
		switch (position) {
		case 0:
			if (activity.selectedPosition == 2) {
				activity.refreshMode = 0;
			} else {
				activity.refreshMode = 1;
			}
			// Page 3 uses the two-argument refresh, with listType reset to -1 for items 0 to 2.
			if (activity.selectedPosition == 3) {
				activity.listType = -1;
				((BaseFragment) activity.fragments
						.get(activity.selectedPosition)).refreshData(
						activity.refreshMode, activity.listType);
			} else {
				((BaseFragment) activity.fragments
						.get(activity.selectedPosition))
						.refreshData(activity.refreshMode);
			}
			break;
		case 1:
			if (activity.selectedPosition == 2) {
				activity.refreshMode = 1;
			} else {
				activity.refreshMode = 2;
			}
			if (activity.selectedPosition == 3) {
				activity.listType = -1;
				((BaseFragment) activity.fragments
						.get(activity.selectedPosition)).refreshData(
						activity.refreshMode, activity.listType);
			} else {
				((BaseFragment) activity.fragments
						.get(activity.selectedPosition))
						.refreshData(activity.refreshMode);
			}
			break;
		case 2:
			activity.refreshMode = 0;
			if (activity.selectedPosition == 3) {
				activity.listType = -1;
				((BaseFragment) activity.fragments
						.get(activity.selectedPosition)).refreshData(
						activity.refreshMode, activity.listType);
			} else {
				((BaseFragment) activity.fragments
						.get(activity.selectedPosition))
						.refreshData(activity.refreshMode);
			}
			break;
		case 3:
			// Item 3 always uses the two-argument refresh with listType 1, whatever the current
			// page is.
			activity.listType = 1;
			activity.refreshMode = 0;
			((BaseFragment) activity.fragments.get(activity.selectedPosition))
					.refreshData(activity.refreshMode, activity.listType);
			break;
		}
		((BaseFragment) activity.fragments.get(activity.selectedPosition))
				.loadAllData();
		activity.dropDownMenu.dismiss();

	}
}
