package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.CallRecord;
import com.evriza.www.request.MeterApi;

import java.util.List;

/**
 * Loads one page of the current tab: page 1 replaces records, later pages are appended. A later
 * page shorter than ten sends 4 (no more); every load ends with 0.
 */
final class PersonCallRecordsLoadTask extends AsyncTask<Object, Void, Object> {
	final PersonCallRecordsActivity activity;

	PersonCallRecordsLoadTask(PersonCallRecordsActivity personCallRecordsActivity) {
		this.activity = personCallRecordsActivity;
	}

	protected final Object doInBackground(Object... params) {
		List<CallRecord> list;
		if (activity.callType == 1)
			list = MeterApi.reqCallList(AppConfig.userNum, activity.page);
		else
			list = MeterApi.reqCallAnswerList(AppConfig.userNum, activity.page);
		if (list != null) {
			if (activity.page == 1) {
				activity.records = list;
			} else {
				activity.records.addAll(list);
				if (list.size() < 10)
					activity.handler.sendEmptyMessage(4);
			}
		}
		activity.handler.sendEmptyMessage(0);
		return null;
	}
}
