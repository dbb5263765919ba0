package com.evriza.www.person.activity;

import android.os.AsyncTask;

import com.evriza.www.entity.AppConfig;
import com.evriza.www.entity.Gift;
import com.evriza.www.request.GiftService;

import java.util.List;

/**
 * Loads one page of the current tab (type 1 received, type 2 sent): page 1 replaces giftList,
 * later pages are appended. A later page shorter than ten sends 4 (no more); every load ends
 * with 0.
 */
final class PersonGiftPageTask extends AsyncTask<Object, Void, Object> {
	final PersonGiftActivity activity;

	PersonGiftPageTask(PersonGiftActivity personGiftActivity) {
		this.activity = personGiftActivity;
	}

	protected final Object doInBackground(Object... params) {
		List<Gift> list;
		if (activity.type == 1)
			list = GiftService.reqGiftInfoListData(AppConfig.userNum, String.valueOf(activity.page));
		else
			list = GiftService.reqOutGiftInfoListData(AppConfig.userNum, String.valueOf(activity.page));
		if (list != null) {
			if (activity.page == 1) {
				activity.giftList = list;
			} else {
				activity.giftList.addAll(list);
				if (list.size() < 10)
					activity.handler.sendEmptyMessage(4);
			}
		}
		activity.handler.sendEmptyMessage(0);
		return null;
	}
}
