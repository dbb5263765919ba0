/*
 * Marks the clicked header tab as selected and all others as unselected, and switches the view
 * pager to the clicked tab's page.
 */
package com.evriza.www.activity.hall;

import android.view.View;

import com.evriza.www.R;
import com.evriza.www.view.HallScrollTextView;

/**
 * 切换页卡中的头部按钮点击监听
 */
final class CallMeTabClickListener implements View.OnClickListener {

	private final CallMe activity;

	CallMeTabClickListener(CallMe activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		HallScrollTextView tab;
		for (int i = 0; i < activity.tabContainer.getChildCount(); i++) {
			tab = (HallScrollTextView) activity.tabContainer.getChildAt(i);
			if (tab != view) {
				tab.setSelected(false);
				tab.setTextColor(activity.getResources().getColor(
						R.color.call_me_color_act_tab_default));
				tab.setLineShown(false);
			} else {
				tab.setSelected(true);
				tab.setTextColor(activity.getResources().getColor(
						R.color.call_me_color_act_tab_selected));
				// The child index is used as the page index, so tab order must match page order,
				// and every child must be a HallScrollTextView for the cast above.
				activity.viewPager.setCurrentItem(i);
			}

		}

	}

}
