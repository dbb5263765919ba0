/*
 * On what 1 removes the entry at the adapter's lastPosition from its contacts list and redraws
 * with that list; any other what shows a fixed failure toast.
 */
package com.evriza.www.adapter;

import android.os.Handler;
import android.os.Message;

import com.evriza.www.util.ToastUtil;

final class DeleteHandler extends Handler {
	
	final ContactSwipeAdapter adapter;
	
	DeleteHandler(ContactSwipeAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			adapter.contacts.remove(adapter.lastPosition);
			adapter.notifyDataSetChanged(adapter.contacts);
			break;
		default :
			ToastUtil.showToast(adapter.context, "删除失败");
			break;
		}
	}

}
