/*
 * Shows the finished search on SearchFriendResultActivity when message 0 arrives, first hiding the
 * loading view. A null allResults is shown as a network error and an empty list as no results.
 * Otherwise displayedResults is copied into friends and pushed to the adapter.
 */
package com.evriza.www.activity.callmefriend;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

/**
 * 显示搜索结果
 * 
 */
final class SearchResultHandler extends Handler {
	final SearchFriendResultActivity activity;
    SearchResultHandler(SearchFriendResultActivity activity) {
    	this.activity = activity;
    }
    
    @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (msg.what == 0) {
			// 搜索结束
			activity.loadingView.setVisibility(View.GONE);	
			
			if (activity.allResults == null) { // null表示返回异常
				activity.emptyText.setText("网络连接异常");
				activity.emptyView.setVisibility(View.VISIBLE);	
				
				ToastUtil.showToast(activity.context, "网络连接异常，点击返回搜索");
			} else if (activity.allResults.size() == 0) {
				activity.emptyText.setText("未搜索到相关数据，点击返回搜索");
				activity.emptyView.setVisibility(View.VISIBLE);	
				
				ToastUtil.showToast(activity.context, "未搜索到相关数据，点击后将返回上一页");
			} else {
				// friends is cleared and refilled rather than reassigned, so the same list object
				// keeps going to the adapter; the emptiness check above uses allResults, while the
				// rows come from displayedResults.
				activity.friends.clear();
				activity.friends.addAll(activity.displayedResults);
				activity.adapter.notifyDataChanged(activity.friends);
			
				activity.hideEmptyView();
			}
		}
	}
}
