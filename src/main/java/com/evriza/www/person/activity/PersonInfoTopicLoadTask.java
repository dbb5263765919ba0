/*
 * Fetches the topic list off the main thread, storing it and a new TopicDao on the activity, then
 * posts code 2 to resultHandler when topics arrived or 0 when they are null.
 */
package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.database.TopicDao;
import com.evriza.www.request.EvaluateService;

public final class PersonInfoTopicLoadTask extends AsyncTask {
	final PersonInfoTopicActivity activity;

	public PersonInfoTopicLoadTask(PersonInfoTopicActivity personinfotopicactivity) {
		super();
		activity = personinfotopicactivity;
	}

	@Override
	protected final Object doInBackground(Object...objects) {
		activity.topicDao = new TopicDao(activity.context);
		activity.topics = EvaluateService.getTopic();
		activity.resultHandler.sendEmptyMessage(activity.topics != null ? 2 : 0);
		return null;
	}
}
