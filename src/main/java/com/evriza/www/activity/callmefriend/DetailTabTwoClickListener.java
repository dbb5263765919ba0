package com.evriza.www.activity.callmefriend;

import android.view.View;

import com.evriza.www.R;

/**
 * Selects tab 2. The nick view is highlighted in blue and the title and time views are greyed.
 */
final class DetailTabTwoClickListener implements View.OnClickListener {
    final DetailCallEvaluateActivity activity;

    DetailTabTwoClickListener(DetailCallEvaluateActivity detailCallEvaluateActivity) {
        activity = detailCallEvaluateActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.evaluateLevel = 2;
        activity.titleView.setTextColor(activity.getResources().getColorStateList(R.color.grey_color_bg0));
        activity.titleView.setBackgroundResource(R.drawable.type_bg_grey_0);
        activity.nickView.setTextColor(activity.getResources().getColorStateList(R.color.blue_color_bg));
        activity.nickView.setBackgroundResource(R.drawable.type_bg_blue_1);
        activity.timeView.setTextColor(activity.getResources().getColorStateList(R.color.grey_color_bg0));
        activity.timeView.setBackgroundResource(R.drawable.type_bg_grey_1);
    }
}
