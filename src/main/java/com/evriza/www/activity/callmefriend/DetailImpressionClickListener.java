/*
 * Keeps at most one impression selected in the impression grid and records its position in
 * selectedImpressionIndex, with -1 meaning none.
 */
package com.evriza.www.activity.callmefriend;

import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.entity.ImpressTag;

final class DetailImpressionClickListener implements AdapterView.OnItemClickListener {
    final DetailCallEvaluateActivity activity;

    DetailImpressionClickListener(DetailCallEvaluateActivity detailCallEvaluateActivity) {
        activity = detailCallEvaluateActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        // Impressions stay null until the load task fills them, so clicks before then do nothing.
        if (activity.impressions != null) {
            ImpressTag impress = activity.impressions.get(position);
            // Tapping an unselected item clears every other flag first; tapping the selected one
            // deselects it, so each item toggles.
            if (!impress.isSelected()) {
                for (int i = 0; i < activity.impressions.size(); i++) {
                    activity.impressions.get(i).setSelected(false);
                }
                impress.setSelected(true);
                activity.selectedImpressionIndex = position;
            } else {
                activity.selectedImpressionIndex = -1;
                impress.setSelected(false);
            }
            // This is the adapter the evaluation handler builds for the filtered list.
            activity.impressionAdapter.notifyDataSetChanged();
        }
    }
}
