/*
 * Fetches the evaluation counts and one page of evaluations for the activity's phone number on a
 * worker thread, then formats the tab captions and sets the list's load-more state. The worker
 * writes the counts and the list straight into activity fields and signals DetailEvaluateHandler
 * with what 4 for an empty next page and what 2 when data is ready; onPostExecute then sends what
 * 0 to draw the captions. When refreshing is true the fetched page replaces the list, otherwise it
 * is appended. The page asked for is whatever pageIndex holds when the task runs.
 */
package com.evriza.www.activity;

import android.os.AsyncTask;

import com.evriza.www.R;
import com.evriza.www.entity.ChatCount;
import com.evriza.www.entity.ChatEvaluate;
import com.evriza.www.request.EvaluateService;
import com.evriza.www.request.GiftService;

import java.util.List;

final class DetailEvaluateLoadTask extends AsyncTask{

	final DetailEvaluateActivity activity;
	DetailEvaluateLoadTask(final DetailEvaluateActivity outer){
		activity = outer;
	}

	private ChatCount loadEvaluateInfo() {
		try {
			// The reply is read by position: index 0 is the total, 1 the good count, 2 the bad
			// count. With fewer than three entries this throws and lands in the catch.
			List<Integer> counts = GiftService.reqEvalNum(activity.phoneNumber);
			activity.allCount = (Integer) counts.get(0);
			activity.goodCount = (Integer) counts.get(1);
			activity.badCount = (Integer) counts.get(2);
			// filterType picks which list is fetched, and it is sent as a string. The values 2, 1
			// and 0 match the all, good and bad counts that onPostExecute compares against. Any
			// other value fetches nothing but still sends what 2.
			if (activity.filterType == 2) {
				if (activity.refreshing) {
					activity.evaluates = EvaluateService.detailEvaluateInfoReq(String.valueOf(activity.phoneNumber), String.valueOf(activity.filterType), activity.pageIndex);
				} else {
					List<ChatEvaluate> list = EvaluateService.detailEvaluateInfoReq(String.valueOf(activity.phoneNumber), String.valueOf(activity.filterType), activity.pageIndex);
					// An empty page leaves evaluates as it was and queues what 4 ahead of the
					// final what 2, so the handler first changes the load-more state and then
					// redraws.
					if (list.size() == 0) {
						activity.handler.sendEmptyMessage(4);
					} else {
						activity.evaluates.addAll(list);
					}
				}
			} else if (activity.filterType == 1) {
				if (activity.refreshing) {
					activity
							.evaluates = EvaluateService.detailEvaluateInfoReq(String.valueOf(activity.phoneNumber), String.valueOf(activity.filterType), activity.pageIndex);
				} else {
					List<ChatEvaluate> list = EvaluateService.detailEvaluateInfoReq(String.valueOf(activity.phoneNumber), String.valueOf(activity.filterType), activity.pageIndex);
					if (list.size() == 0) {
						activity.handler.sendEmptyMessage(4);
					} else {
						activity.evaluates.addAll(list);
					}
				}
			} else if (activity.filterType == 0) {
				if (activity.refreshing) {
					activity
							.evaluates = EvaluateService.detailEvaluateInfoReq(String.valueOf(activity.phoneNumber), String.valueOf(activity.filterType), activity.pageIndex);
				} else {
					List<ChatEvaluate> list = EvaluateService.detailEvaluateInfoReq(String.valueOf(activity.phoneNumber), String.valueOf(activity.filterType), activity.pageIndex);
					if (list.size() == 0) {
						activity.handler.sendEmptyMessage(4);
					} else {
						activity.evaluates.addAll(list);
					}
				}
			}

			activity.handler.sendEmptyMessage(2);
		} catch (Exception e) {
			e.printStackTrace();
			// a failed load still closes the loading view, and a failed next page is asked for again
			if (!activity.refreshing) {
				activity.pageIndex--;
			}
			activity.handler.sendEmptyMessage(2);
		}
		return null;
	}
	@Override
	protected final Object doInBackground(final Object... params) {
		return loadEvaluateInfo();
	}
	@Override
	protected final void onPostExecute(final Object result) {
		// Each caption is a format string filled with one count. If the request failed, the counts
		// keep their earlier values.
		activity.allTabText = String.format(activity.context.getString(R.string.evaluate_count_nickname), activity.allCount);
		activity.goodTabText = String.format(activity.context.getString(R.string.evaluate_count_content), activity.goodCount);
		activity.badTabText = String.format(activity.context.getString(R.string.evaluate_count_time), activity.badCount);
		activity.handler.sendEmptyMessage(0);
		// The load-more state is 1 while fewer items are held than the matching count, and
		// otherwise a per-filter end value of 2, 3 or 4. For example, filterType 1 with goodCount
		// 25 and 20 evaluates gives 1; with 25 evaluates it gives 3. A null list also gets the end
		// value.
		if (activity.listView != null && activity.adapter != null) {
			activity.listView.stopRefresh();
			if (activity.filterType == 2) {
				if (activity.evaluates != null && activity.evaluates.size() < activity.allCount) {
					activity.listView.setPullLoadMore(1);
				} else {
					activity.listView.setPullLoadMore(2);
				}
			} else if (activity.filterType == 1) {
				if (activity.evaluates != null && activity.evaluates.size() < activity.goodCount) {
					activity.listView.setPullLoadMore(1);
				} else {
					activity.listView.setPullLoadMore(3);
				}
			} else if (activity.filterType == 0) {
				if (activity.evaluates != null && activity.evaluates.size() < activity.badCount) {
					activity.listView.setPullLoadMore(1);
				} else {
					activity.listView.setPullLoadMore(4);
				}
			}
			activity.adapter.notifyDataSetChanged();
		}
	}


}
