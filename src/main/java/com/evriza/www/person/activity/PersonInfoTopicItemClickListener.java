/*
 * Toggles a topic's selection when its grid cell is tapped, keeping the selectedTopics map, keyed
 * by position, in step with the topic's own selected flag, with at most three picks.
 */
package com.evriza.www.person.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evriza.www.entity.Topic;
import com.evriza.www.util.ToastUtil;

final class PersonInfoTopicItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final PersonInfoTopicActivity activity;

	PersonInfoTopicItemClickListener(PersonInfoTopicActivity personinfotopicactivity)
	{
		activity = personinfotopicactivity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if (activity.topics != null)
		{
			Topic topic = activity.topics.get(position);
			if (topic.isSelected())
			{
				activity.selectedTopics.remove(Integer.valueOf(position));
				topic.setSelected(false);
			}
			else
			if (activity.selectedTopics.size() == 3)
				ToastUtil.showToast(activity.context,"\u6700\u591a\u53ef\u9009\u62e9\u4e09\u9879");
			else
			{
				activity.selectedTopics.put(position, topic);
				topic.setSelected(true);
			}
			activity.topicAdapter.notifyDataSetChanged();
		}
	}
}
