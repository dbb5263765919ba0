/*
 * Writes the shared evaluateLevel field and restyles all three tabs on every click, so the result
 * does not depend on which tab was selected before.
 */
package com.evriza.www.activity.callmefriend;

import android.view.View;

import com.evriza.www.R;

/**
 * Selects the good rating (level 1): its tab turns blue and the other two grey.
 */
final class DetailTabOneClickListener implements View.OnClickListener {
    final DetailCallEvaluateActivity activity;

    DetailTabOneClickListener(DetailCallEvaluateActivity detailCallEvaluateActivity) {
        activity = detailCallEvaluateActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.evaluateLevel = 1;
        // Each tab has its own drawables: the good, neutral and bad tabs grey with type_bg_grey_0,
        // type_bg_grey and type_bg_grey_1, and turn blue with type_bg_blue, type_bg_blue_1 and
        // type_bg_blue_2.
        activity.goodTab.setTextColor(activity.getResources().getColorStateList(R.color.blue_color_bg));
        activity.goodTab.setBackgroundResource(R.drawable.type_bg_blue);
        activity.neutralTab.setTextColor(activity.getResources().getColorStateList(R.color.grey_color_bg0));
        activity.neutralTab.setBackgroundResource(R.drawable.type_bg_grey);
        activity.badTab.setTextColor(activity.getResources().getColorStateList(R.color.grey_color_bg0));
        activity.badTab.setBackgroundResource(R.drawable.type_bg_grey_1);
    }
}
