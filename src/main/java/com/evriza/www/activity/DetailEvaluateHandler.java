/*
 * Applies DetailEvaluateLoadTask results on the UI thread. What 0 writes the three tab captions,
 * what 2 hands the evaluations to the adapter and swaps the loading view for the list, and what 4
 * sets load-more state 0 with a no-more-content toast.
 */
package com.evriza.www.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class DetailEvaluateHandler extends Handler{

	final DetailEvaluateActivity activity;
	DetailEvaluateHandler(final DetailEvaluateActivity outer){
		activity = outer;
	}

	@Override
	public final void handleMessage(final Message paramMessage) {
		switch (paramMessage.what) {
			case 0:
				activity.tabAll.setText(activity.allTabText);
				activity.tabPositive.setText(activity.goodTabText);
				activity.tabNegative.setText(activity.badTabText);
				break;
			case 2:
				activity.adapter.notifyDataChanged(activity.evaluates);
				activity.listView.setVisibility(View.VISIBLE);
				activity.loadingLayout.setVisibility(View.GONE);
				activity.checkData();
				break;
			case 4:
				activity.listView.setPullLoadMore(0);
				ToastUtil.showToast(activity, "暂无更多内容");
				break;
		}
	}

}
