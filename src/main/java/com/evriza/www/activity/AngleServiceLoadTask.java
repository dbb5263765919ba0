/*
 * Loads the angel service list on a worker thread and stores it in the activity's angels field. It
 * then sends the activity's handler what 1 when the list is non-null, otherwise what 2.
 */
package com.evriza.www.activity;

import com.evriza.www.request.TopicService;

// 加载天使服务列表
final class AngleServiceLoadTask implements Runnable {

	final AngleSeviceActivity activity;

	AngleServiceLoadTask(AngleSeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.angels = TopicService.reqAngleServiceData();
		activity.handler.sendEmptyMessage(activity.angels != null ? 1 : 2);
	}
}
