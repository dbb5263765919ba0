/*
 * Handles result messages for BadManAdapter: every message first cancels the adapter's dialog,
 * then what 1 shows a success toast and refreshes the activity if one is set, and any other what
 * toasts msg.obj as a String, or a fixed failure message when that is null or empty.
 */
package com.evriza.www.adapter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class BadManHandler extends Handler {	
	
	final BadManAdapter adapter;
	
	BadManHandler(BadManAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		DialogUtil.cancelDialog(adapter.dialog);
		switch (msg.what) {
		case 1:
			ToastUtil.showToast(adapter.context, "成功！");
			if (adapter.activity != null) {
				adapter.activity.onRefresh();
			}
			break;
		default :
			String event = (String)msg.obj;
			if (!TextUtils.isEmpty(event)) {
				ToastUtil.showToast(adapter.context, event);
			} else {
				ToastUtil.showToast(adapter.context, "失败！");
			}
			break;
		}
	}

}
