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
		switch (position) {
		case 0:
			if (activity.selectedPosition == 2) {
				activity.lastTabIndex = 0;
			} else {
				activity.lastTabIndex = 1;
			}
			if (activity.selectedPosition == 3) {
				activity.lastIndex = -1;
				((BaseFragment) activity.fragments
						.get(activity.selectedPosition)).refreshData(
						activity.lastTabIndex, activity.lastIndex);
			} else {
				((BaseFragment) activity.fragments
						.get(activity.selectedPosition))
						.refreshData(activity.lastTabIndex);
			}
			break;
		case 1:
			if (activity.selectedPosition == 2) {
				activity.lastTabIndex = 1;
			} else {
				activity.lastTabIndex = 2;
			}
			if (activity.selectedPosition == 3) {
				activity.lastIndex = -1;
				((BaseFragment) activity.fragments
						.get(activity.selectedPosition)).refreshData(
						activity.lastTabIndex, activity.lastIndex);
			} else {
				((BaseFragment) activity.fragments
						.get(activity.selectedPosition))
						.refreshData(activity.lastTabIndex);
			}
			break;
		case 2:
			activity.lastTabIndex = 0;
			if (activity.selectedPosition == 3) {
				activity.lastIndex = -1;
				((BaseFragment) activity.fragments
						.get(activity.selectedPosition)).refreshData(
						activity.lastTabIndex, activity.lastIndex);
			} else {
				((BaseFragment) activity.fragments
						.get(activity.selectedPosition))
						.refreshData(activity.lastTabIndex);
			}
			break;
		case 3:
			activity.lastIndex = 1;
			activity.lastTabIndex = 0;
			((BaseFragment) activity.fragments.get(activity.selectedPosition))
					.refreshData(activity.lastTabIndex, activity.lastIndex);
			break;
		}
		((BaseFragment) activity.fragments.get(activity.selectedPosition))
				.loadAllData();
		activity.dropDownMenu.dismiss();

	}
}
