package com.evriza.www.activity.callmefriend;

import android.view.View;

import com.evriza.www.R;

/**
 * Selects tab 3. The time view is highlighted in blue and the title and nick views are greyed.
 */
final class DetailTabThreeClickListener implements View.OnClickListener {
    final DetailCallEvaluateActivity activity;

    DetailTabThreeClickListener(DetailCallEvaluateActivity detailCallEvaluateActivity) {
        activity = detailCallEvaluateActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.evaluateLevel = 3;
        activity.titleView.setTextColor(activity.getResources().getColorStateList(R.color.grey_color_bg0));
        activity.titleView.setBackgroundResource(R.drawable.type_bg_grey_0);
        activity.nickView.setTextColor(activity.getResources().getColorStateList(R.color.grey_color_bg0));
        activity.nickView.setBackgroundResource(R.drawable.type_bg_grey);
        activity.timeView.setTextColor(activity.getResources().getColorStateList(R.color.blue_color_bg));
        activity.timeView.setBackgroundResource(R.drawable.type_bg_blue_2);
    }
}
