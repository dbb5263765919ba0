/*
 * Downloads the province and city lists in the background and keeps both on the activity. It
 * writes each entry through the activity's DAOs, then sends message 2 to regionHandler.
 */
package com.evriza.www.activity.start;

import android.os.AsyncTask;

import com.evriza.www.request.AccountApi;

public final class InitDataTask extends AsyncTask {

    final WeixinCompleteMsgActivity activity;

    public InitDataTask(WeixinCompleteMsgActivity weixincompletemsgactivity) {
        super();
        this.activity = weixincompletemsgactivity;
    }

    protected final Object doInBackground(Object aobj[]) {
    	activity.provinces = AccountApi.getPro();
    	activity.cities = AccountApi.getCity();
            // If either list is null, nothing is stored and no message is sent.
            if(activity.provinces != null && activity.cities != null) {
                for(int i = 0; i < activity.provinces.size(); i++)
                {
                    // Ids arrive as strings and are parsed with Integer.parseInt, so a non-numeric
                    // id throws and stops the loop. Cities also parse their parent id.
                    activity.provinceDao.insertProvinceData(Integer.parseInt(activity.provinces.get(i).getId()), activity.provinces.get(i).getCity_name());
                }

                for(int j = 0; j < activity.cities.size(); j++)
                {
                	activity.cityDao.insertCityData(Integer.parseInt(activity.cities.get(j).getId()), Integer.parseInt(activity.cities.get(j).getParentId()), activity.cities.get(j).getCity_name());
                }

                activity.regionHandler.sendEmptyMessage(2);
            }
            return null;
    }
}
