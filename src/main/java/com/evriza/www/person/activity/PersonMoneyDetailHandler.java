/*
 * Applies the results of a money-detail page load to PersonMoneyDetail's list and loading views on
 * the main thread.
 */
package com.evriza.www.person.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class PersonMoneyDetailHandler extends Handler {
	final PersonMoneyDetail activity;

	PersonMoneyDetailHandler(PersonMoneyDetail personMoneyDetail) {
		this.activity = personMoneyDetail;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// what 0: the fetched details replace the shown ones; what 4: no more pages.
		if (message.what == 0) {
			if (activity.details != null) {
				// moreDetails is cleared and refilled rather than replaced, so the adapter keeps
				// the same list object. A null details leaves the shown rows unchanged.
				activity.moreDetails.clear();
				activity.moreDetails.addAll(activity.details);
				activity.adapter.notifyDataChanged(activity.moreDetails);
			}
			// These steps run even when details is null, so a failed load still ends the loading
			// state and stops the refresh indicator.
			activity.loadingLayout.setVisibility(View.GONE);
			activity.loading = false;
			activity.listView.stopRefresh();
		} else if (message.what == 4) {
			activity.listView.setPullLoadMore(0);
			ToastUtil.showToast(activity, "暂无更多内容");
		}
	}
}
