package com.evriza.www.adapter;

import android.os.Message;

import com.evriza.www.entity.ActionResult;
import com.evriza.www.request.FriendService;

/**
 * Takes one user off the blacklist and reports success and the server's message to the adapter's
 * handler.
 */
final class RemoveBadManTask implements Runnable {

	private final String id;
	final BadManAdapter adapter;

	RemoveBadManTask(BadManAdapter adapter, String id) {
		this.adapter = adapter;
		this.id = id;
	}

	@Override
	public final void run() {
		ActionResult result = FriendService.removeBlackList(id);
		Message msg = adapter.handler.obtainMessage();
		msg.what = result != null ? result.getSuccess() : 0;
		msg.obj = result != null ? result.getEvent() : null;
		adapter.handler.sendMessage(msg);
	}

}
