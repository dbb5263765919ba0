/*
 * Fetches the province and city lists from AccountApi and keeps them on the activity. It writes
 * each row into the local province and city tables, then sends message 2 to the activity's
 * handler.
 */
package com.evriza.www.activity.start;

import android.os.AsyncTask;

import com.evriza.www.request.AccountApi;

/**
 * 下载省市数据并写入本地数据库
 *
 */
public final class RegionDataTask extends AsyncTask{
	final RegisterThreeActivity activity;
	public RegionDataTask(RegisterThreeActivity activity) {
         super();  
         this.activity = activity;
  }  

	@Override
	protected final Object doInBackground(Object... arg0) {
		activity.provinces = AccountApi.getPro();
		activity.cities = AccountApi.getCity();				
		// If either list is null, nothing is written and no message is sent.
		if (activity.provinces != null && activity.cities != null) {
			for (int i = 0; i < activity.provinces.size(); i++) {
				// Ids are parsed as ints; a non-numeric id throws NumberFormatException, and the
				// rows inserted before it stay in the table.
				activity.provinceDb.insertProvinceData(Integer.parseInt(activity.provinces.get(i).getId()),activity.provinces.get(i).getCity_name());
			}
			for (int i = 0; i < activity.cities.size(); i++) {
				activity.cityDb.insertCityData( Integer.parseInt(activity.cities.get(i).getId()),Integer.parseInt(activity.cities.get(i).getParentId()),activity.cities.get(i).getCity_name());				
			}
			activity.handler.sendEmptyMessage(2);
		}
		return null;
	}

	}
