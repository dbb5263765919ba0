/*
 * Loads the friend's profile and call-time settings in the background, stores them on
 * FriendPersonActivity and reports through the activity's handler. The background step posts
 * message 5 once everything has loaded. onPostExecute then posts 1 for valid data, 3 with the
 * server's event text, or 2 when no friend was loaded.
 */
package com.evriza.www.activity.callmefriend;

import android.os.AsyncTask;
import android.os.Message;

import com.evriza.www.entity.CallInfo;
import com.evriza.www.entity.WeekSchedule;
import com.evriza.www.request.FriendService;
import com.evriza.www.request.MeterApi;

import java.util.Collections;
import java.util.List;

final class LoadFriendDataTask extends AsyncTask<Object, Object, Object> { // 异步执行
	final FriendPersonActivity activity;
	LoadFriendDataTask(FriendPersonActivity activity) {
		this.activity = activity;
	}

	// 异步执行获取朋友信息
	private Void loadFriendData() {

		try {
			// Any exception counts as a failed load: friend is cleared, so message 5 is not sent and
			// onPostExecute reports no friend (2).
			activity.intent = activity.getIntent();
			activity.friend = FriendService.getDetailUserData(activity.intent.getStringExtra("num"));// 获取当前用户朋友圈信息
			activity.callInfo = MeterApi.reqMeterDetailPhoneSetData(activity.intent.getStringExtra("num"));// 获取当前用户通话记录信息
			if (null == activity.callInfo) {
				activity.callInfo = new CallInfo();
			}
			// 补齐一周中缺少的日期
			if (activity.callInfo.getCalltimesList().size() < 7) {
				// Pads the schedule to one entry per weekday: the wd values are joined into one
				// string, and each digit 1 to 7 not found in it gets a default WeekSchedule. The
				// list is then sorted by WeekSchedule's natural order. For example, entries with
				// wd 1 and 3 give "13", so entries for 2, 4, 5, 6 and 7 are added and the list
				// ends with seven.
				List<WeekSchedule> currentList =activity. callInfo.getCalltimesList();
				String week = "";
				for (int i = 0; i < currentList.size(); i++) {
					week += currentList.get(i).getWd();
				}
				if (!week.contains("1")) {
					currentList.add(new WeekSchedule(1, "1", "", ""));
				}
				if (!week.contains("2")) {
					currentList.add(new WeekSchedule(2, "1", "", ""));
				}

				if (!week.contains("3")) {
					currentList.add(new WeekSchedule(3, "1", "", ""));
				}
				if (!week.contains("4")) {
					currentList.add(new WeekSchedule(4, "1", "", ""));
				}
				if (!week.contains("5")) {
					currentList.add(new WeekSchedule(5, "1", "", ""));
				}
				if (!week.contains("6")) {
					currentList.add(new WeekSchedule(6, "1", "", ""));
				}
				if (!week.contains("7")) {
					currentList.add(new WeekSchedule(7, "1", "", ""));
				}
				Collections.sort(currentList);
				activity.callInfo.setCalltimesList(currentList);
			}
			activity.handler.sendEmptyMessage(5);
		} catch (Exception e) {
			activity.friend = null;
		}
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadFriendData();
	}

	@Override
	protected void onPostExecute(Object result) {
		Message msg = activity.handler.obtainMessage();
		if (activity.friend == null) {
			msg.what = 2; // 获取数据失败
		} else {
			// Any non-empty event string is treated as an error even though a friend object came
			// back, and its text travels in msg.obj.
			if (!activity.friend.getEvent().equals("")) { // 获取数据中出现错误
				msg.obj = activity.friend.getEvent();
				msg.what = 3;
			} else {
				msg.what = 1; // 获取了合法数据
			}
		}

		msg.sendToTarget();
		// 将消息发生到Handler
	}

}
