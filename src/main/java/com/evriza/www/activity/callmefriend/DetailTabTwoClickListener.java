/*
 * Sets evaluateLevel to 2 and rewrites the colours and backgrounds of all three tabs together,
 * following the same pattern as the level 1 and 3 listeners.
 */
package com.evriza.www.activity.callmefriend;

import android.view.View;

import com.evriza.www.R;

/**
 * Selects the neutral rating (level 2): its tab turns blue and the other two grey.
 */
final class DetailTabTwoClickListener implements View.OnClickListener {
    final DetailCallEvaluateActivity activity;

    DetailTabTwoClickListener(DetailCallEvaluateActivity detailCallEvaluateActivity) {
        activity = detailCallEvaluateActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.evaluateLevel = 2;
        // Grey drawables are per tab, not shared: the good tab always greys with type_bg_grey_0
        // and the bad tab with type_bg_grey_1, so a new tab style must be added in all three
        // listeners.
        activity.goodTab.setTextColor(activity.getResources().getColorStateList(R.color.grey_color_bg0));
        activity.goodTab.setBackgroundResource(R.drawable.type_bg_grey_0);
        activity.neutralTab.setTextColor(activity.getResources().getColorStateList(R.color.blue_color_bg));
        // type_bg_blue_1 is the neutral tab's selected background.
        activity.neutralTab.setBackgroundResource(R.drawable.type_bg_blue_1);
        activity.badTab.setTextColor(activity.getResources().getColorStateList(R.color.grey_color_bg0));
        activity.badTab.setBackgroundResource(R.drawable.type_bg_grey_1);
    }
}
