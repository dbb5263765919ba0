/*
 * Carries out the steps of PersonBaseInfoActivity after background work ends. Code 0 shows the
 * loaded profile, 1 commits a new birthday, 2 imports downloaded provinces and cities into the
 * local DAOs and then builds the city dialog, and 3 commits a new address. Any other code shows
 * the error text or a generic failure toast. When there is no error text, the birthday label is
 * also restored from the profile.
 */
package com.evriza.www.person.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evriza.www.util.ToastUtil;

final class BaseInfoHandler extends Handler {
	final PersonBaseInfoActivity activity;

	BaseInfoHandler(PersonBaseInfoActivity personBaseInfoActivity) {
		this.activity = personBaseInfoActivity;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.showUserInfo(activity.userProfile);
			break;
		case 1:
			ToastUtil.showToast(activity.context, "生日修改成功！");
			// The pending birthday goes into userProfile only once the server has confirmed it,
			// and the label is then refreshed from the profile.
			activity.userProfile.setBirthday(activity.birthday);
			activity.birthdayText.setText(activity.userProfile.getBirthday());
			break;
		case 2:
			// Both lists must be non-null before anything is inserted. If either is null, no rows
			// are written, but initCityDialog still runs.
			if (null != activity.provinceList && null != activity.cityList) {
				for (int i = 0; i < activity.provinceList.size(); i++) {
					// Ids come as strings and must parse as integers; Integer.parseInt throws on a
					// non-numeric id, and the rest of the import and initCityDialog are skipped.
					activity.provinceDao.insertProvinceData(
							Integer.parseInt(activity.provinceList.get(i)
									.getId()), activity.provinceList.get(i)
									.getCity_name());
				}
				for (int i = 0; i < activity.cityList.size(); i++) {
					// Each city is stored with its parentId parsed to an int, which links it to a
					// province row.
					activity.cityDao.insertCityData(Integer
							.parseInt(activity.cityList.get(i).getId()), Integer
							.parseInt(activity.cityList.get(i)
									.getParentId()), activity.cityList.get(i)
							.getCity_name());
				}
			}

			activity.initCityDialog();
			break;
		case 3:
			ToastUtil.showToast(activity.context, "所在地修改成功！");
			// Like the birthday, the address is written to the profile only after the server has
			// confirmed it.
			activity.userProfile.setAddr(activity.addr);
			activity.addrText.setText(activity.userProfile.getAddr());
			break;
		default:
			//开放错误信息
			String errorText = (String) msg.obj;
			
			if (!TextUtils.isEmpty(errorText)) 
				ToastUtil.showToast(activity.context, errorText);
			else {
				ToastUtil.showToast(activity.context, "修改失败！");
				
				// The null check protects a failure that arrives before any profile has loaded;
				// the label is set back to the stored birthday.
				if (activity.userProfile != null)
					activity.birthdayText.setText(activity.userProfile
							.getBirthday());
			}
		}
	}
}
