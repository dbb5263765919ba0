/*
 * Makes the topic grid single-select: a click selects one topic and clears the rest, or deselects
 * the one already chosen. The position goes into selectedTopicIndex, with -1 for none.
 */
package com.evriza.www.activity.callmefriend;

import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.entity.Topic;

final class DetailTopicClickListener implements AdapterView.OnItemClickListener {
    final DetailCallEvaluateActivity activity;

    DetailTopicClickListener(DetailCallEvaluateActivity detailCallEvaluateActivity) {
        activity = detailCallEvaluateActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Topics are null until the load task has fetched them; clicks in the meantime are
        // ignored.
        if (activity.topics != null) {
            Topic topic = activity.topics.get(position);
            if (!topic.isSelected()) {
                for (int i = 0; i < activity.topics.size(); i++) {
                    activity.topics.get(i).setSelected(false);
                }
                activity.selectedTopicIndex = position;
                topic.setSelected(true);
            } else {
                activity.selectedTopicIndex = -1;
                topic.setSelected(false);
            }
            // The flags live on the Topic objects the handler passed to the topic adapter, so a
            // redraw shows the new state.
            activity.topicAdapter.notifyDataSetChanged();
        }
    }
}
