/*
 * Each start command starts a background thread. It fills the province and city tables from the
 * server when the province table is empty, then fills the topic table when that is empty, and
 * stops itself. Tables that already hold rows are left alone, so a later start downloads only what
 * is still missing.
 */
package com.evriza.www.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evriza.www.database.CityDao;
import com.evriza.www.database.ProvinceDao;
import com.evriza.www.database.TopicDao;
import com.evriza.www.entity.Region;
import com.evriza.www.entity.Topic;
import com.evriza.www.request.AccountApi;
import com.evriza.www.request.TopicService;

import java.util.List;

/**
 * 下载基础数据（省、市、话题）写入本地数据库，完成后停止
 */
public class DownDataService extends Service implements Runnable {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread(this).start();
		return START_NOT_STICKY;
	}

	@Override
	public void run() {
		ProvinceDao provinceDao = new ProvinceDao(this);
		CityDao cityDao = new CityDao(this);
		if (provinceDao.getProvinceData(this).size() <= 0) {
			List<Region> provinces = AccountApi.getPro();
			List<Region> cities = AccountApi.getCity();
			// Nothing is written unless both lists arrive, so a null province or city list leaves
			// the province table empty and the next start downloads both again.
			if (provinces != null && cities != null) {
				for (int i = 0; i < provinces.size(); i++) {
					provinceDao.insertProvinceData(Integer.parseInt(provinces.get(i).getId()), provinces.get(i).getCity_name());
				}
				for (int i = 0; i < cities.size(); i++) {
					// The parentId is the id of the city's province, the key CityPicker matches a
					// province's id against when it lists that province's cities.
					cityDao.insertCityData(Integer.parseInt(cities.get(i).getId()), Integer.parseInt(cities.get(i).getParentId()), cities.get(i).getCity_name());
				}
			}
		}
		TopicDao topicDao = new TopicDao(this);
		if (topicDao.getAllTopicData(this).size() <= 0) {
			List<Topic> topics = TopicService.reqTopicData();
			if (topics != null) {
				for (int i = 0; i < topics.size(); i++) {
					topicDao.insertTopicData(topics.get(i).getId(), topics.get(i).getContent());
				}
			}
		}
		stopSelf();
	}
}
