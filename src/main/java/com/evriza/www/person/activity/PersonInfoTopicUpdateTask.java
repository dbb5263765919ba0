package com.evriza.www.person.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Topic;
import com.evriza.www.request.MeterApi;

import java.util.Iterator;

final class PersonInfoTopicUpdateTask extends AsyncTask {
	final PersonInfoTopicActivity activity;

	PersonInfoTopicUpdateTask(PersonInfoTopicActivity personinfotopicactivity)
	{
		super();
		activity = personinfotopicactivity;
	}

	@Override
	protected final Object doInBackground(Object aobj[])
	{
		Iterator iterator;
		activity.topicNames = "";
		activity.topicIds = "";
		if (activity.selectedTopics != null)
		{
			// Appends each selected topic's name and id, each followed by a comma, onto the
			// emptied strings; the update step only prints the names so far.
			for (iterator = activity.selectedTopics.keySet().iterator(); iterator.hasNext(); System.out.println((new StringBuilder(String.valueOf(activity.topicNames))).append("--").toString()))
			{
				Integer integer = (Integer)iterator.next();
				activity.topicNames = (new StringBuilder(String.valueOf(activity.topicNames))).append(((Topic)activity.selectedTopics.get(integer)).getContent()).append(",").toString();
				activity.topicIds = (new StringBuilder(String.valueOf(activity.topicIds))).append(((Topic)activity.selectedTopics.get(integer)).getId()).append(",").toString();
			}

		}
		// Both strings need at least one character here; the last one is dropped. For example, ids
		// 3 and 7 give "3,7," and become "3,7".
		activity.topicNames = activity.topicNames.substring(0, -1 + activity.topicNames.length());
		activity.topicIds = activity.topicIds.substring(0, -1 + activity.topicIds.length());
		ActionResult actionResult = MeterApi.updateTopicReq(String.valueOf(AppConfig.userNum),activity.topicIds);
		// what carries the server's success value and obj its event text. A null result is sent
		// with what 0.
		Message message = activity.handler.obtainMessage();
		if (actionResult != null)
		{
			message.what = actionResult.getSuccess();
			message.obj = actionResult.getEvent();
		} else
		{
			message.what = 0;
		}
		message.sendToTarget();
		return null;
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
	}

}
