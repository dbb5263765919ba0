package com.evriza.www.activity.callmefriend;

import android.view.View;

import com.evriza.www.R;

/**
 * Selects tab 1. The title view is highlighted in blue and the nick and time views are greyed.
 */
final class DetailTabOneClickListener implements View.OnClickListener {
    final DetailCallEvaluateActivity activity;

    DetailTabOneClickListener(DetailCallEvaluateActivity detailCallEvaluateActivity) {
        activity = detailCallEvaluateActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.evaluateLevel = 1;
        activity.titleView.setTextColor(activity.getResources().getColorStateList(R.color.blue_color_bg));
        activity.titleView.setBackgroundResource(R.drawable.type_bg_blue);
        activity.nickView.setTextColor(activity.getResources().getColorStateList(R.color.grey_color_bg0));
        activity.nickView.setBackgroundResource(R.drawable.type_bg_grey);
        activity.timeView.setTextColor(activity.getResources().getColorStateList(R.color.grey_color_bg0));
        activity.timeView.setBackgroundResource(R.drawable.type_bg_grey_1);
    }
}
