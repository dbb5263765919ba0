/*
 * Same province and city import as code 2 in BaseInfoHandler, but for the first data load: it does
 * not open the city dialog. loadingLayout is hidden for every message. Any code other than 2 shows
 * a toast asking the user to connect to the network.
 */
package com.evriza.www.person.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class BaseInfoInitHandler extends Handler {
	final PersonBaseInfoActivity activity;

	BaseInfoInitHandler(PersonBaseInfoActivity personBaseInfoActivity) {
		this.activity = personBaseInfoActivity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Hidden before the switch, so a failed load also clears the overlay.
		activity.loadingLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 2:
			// Both lists are needed; if either is null the import is skipped silently and no toast
			// is shown.
			if (null != activity.provinceList && null != activity.cityList) {
				for (int i = 0; i < activity.provinceList.size(); i++) {
					// Integer.parseInt on a non-numeric id throws, which ends the loop part way
					// through.
					activity.provinceDao.insertProvinceData(
							Integer.parseInt(activity.provinceList.get(i)
									.getId()), activity.provinceList.get(i)
									.getCity_name());
				}
				for (int i = 0; i < activity.cityList.size(); i++) {
					activity.cityDao.insertCityData(Integer
							.parseInt(activity.cityList.get(i).getId()), Integer
							.parseInt(activity.cityList.get(i)
									.getParentId()), activity.cityList.get(i)
							.getCity_name());
				}
			}
			break;
		default:
			ToastUtil.showToast(activity.context, "初始化数据失败！请联网...");
			break;
		}
	}
}
