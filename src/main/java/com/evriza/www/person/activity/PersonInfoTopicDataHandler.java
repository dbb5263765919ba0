/*
 * Receives the topic load result: code 2 stores each topic's id and content through topicDao and
 * puts a new ImpressSelectAdapter on the grid, while any other code shows a fixed error toast.
 */
package com.evriza.www.person.activity;

import android.os.Handler;
import android.os.Message;

import com.evriza.www.adapter.ImpressSelectAdapter;
import com.evriza.www.entity.Topic;
import com.evriza.www.util.ToastUtil;

final class PersonInfoTopicDataHandler extends Handler {
	final PersonInfoTopicActivity activity;

	PersonInfoTopicDataHandler(PersonInfoTopicActivity personinfotopicactivity) {
		super();
		activity = personinfotopicactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		default:
			ToastUtil.showToast(activity.context,
					"\u521d\u59cb\u5316\u6570\u636e\u5931\u8d25\uff01\u8bf7\u8054\u7f51...");
			break;
		case 2:
			// topicDao is assigned by PersonInfoTopicLoadTask before it sends 2, so it is set
			// here; the adapter is given the same selectedTopics and currentTopic the activity
			// holds.
			if (activity.topics != null) 
			{
				for (int i = 0; i < activity.topics.size(); i++)
				{
					activity.topicDao.insertTopicData(
							((Topic) activity.topics.get(i)).getId(),
							((Topic) activity.topics.get(i)).getContent());
				}
				activity.topicAdapter = new ImpressSelectAdapter(activity.context,
						activity.topics, activity.selectedTopics, activity.currentTopic);
				activity.topicGrid.setAdapter(activity.topicAdapter);
			}
			break;
		}
	}
}
