package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.MoneyDetail;
import com.evriza.www.request.MeterApi;

import java.util.List;

/**
 * Loads one page: page 1 replaces details, later pages are appended. A later page shorter than ten
 * sends 4 (no more); every load ends with 0.
 */
final class PersonMoneyDetailLoadTask extends AsyncTask<Object, Void, Object> {
	final PersonMoneyDetail activity;

	PersonMoneyDetailLoadTask(PersonMoneyDetail personMoneyDetail) {
		this.activity = personMoneyDetail;
	}

	protected final Object doInBackground(Object... params) {
		List<MoneyDetail> list = MeterApi.reqPersonMoneyList(AppConfig.userNum, activity.page);
		if (list != null) {
			if (activity.page == 1) {
				activity.details = list;
			} else {
				activity.details.addAll(list);
				if (list.size() < 10)
					activity.handler.sendEmptyMessage(4);
			}
		}
		activity.handler.sendEmptyMessage(0);
		return null;
	}
}
