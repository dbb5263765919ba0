/*
 * Handles the version-check reply and always closes the update dialog first. For what 1 it
 * compares the version in the message bundle with the installed one. An arg1 of 1 only shows or
 * hides the update row; any other arg1 either offers the upgrade dialog or reports that the app is
 * current. Any other what shows a request-failed toast.
 */
package com.evriza.www.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evriza.www.util.DialogUtil;
import com.evriza.www.util.ToastUtil;

final class MoreUpdateHandler extends Handler{

	final MoreActivity activity;
	MoreUpdateHandler(final MoreActivity outer){
		activity = outer;
	}

	@Override
	public final void handleMessage(final Message paramMessage) {
		DialogUtil.cancelDialog(activity.updateDialog);
		switch (paramMessage.what) {
			case 1:
				String version = paramMessage.getData().getString("key_version");
				String currentVersion = ToastUtil.getAppVersion(activity.context);
				String url = paramMessage.getData().getString("key_url");
				String msg = paramMessage.getData().getString("key_msg");
				String size = paramMessage.getData().getString("key_size");
				if (paramMessage.arg1 == 1) {
					if (!TextUtils.isEmpty(version)) {
						// A negative compareVersion result is taken to mean an update is
						// available.
						if (ToastUtil.compareVersion(currentVersion, version) < 0) {
							activity.updateRow.setVisibility(View.VISIBLE);
						} else {
							activity.updateRow.setVisibility(View.GONE);
						}
					}
				} else {
					// An empty version skips both outcomes, so the user gets no feedback.
					if (!TextUtils.isEmpty(version)) {
						if (ToastUtil.compareVersion(currentVersion, version) < 0) {
							// The dialog text joins the version, the size in M and the change
							// notes, each on its own line.
							String messageStr= "最新版本："+version+"\n最新版本大小:"+size+"M"+"\n更新内容：\n"+msg;
							activity.showUpgradeDialog(url, messageStr);
						} else {
							ToastUtil.showToast(activity.context, "当前版本为最新版本");
						}
					}
				}
				break;
	
			default:
				ToastUtil.showToast(activity.context, "请求失败");
				break;
		}
	}

}
