/*
 * Reads and writes the city table through a CityTable helper, turning each row into a Region whose
 * id and parentId are strings. Every public operation closes the last cursor and the helper in its
 * finally block, so one instance can be reused because the helper opens the database again on its
 * next call.
 */
package com.evriza.www.database;

import android.content.Context;
import android.database.Cursor;

import com.evriza.www.db.CityTable;
import com.evriza.www.entity.Region;

import java.util.ArrayList;
import java.util.List;

public final class CityDao {
	private Context context;
	private CityTable cityTable;
	/**
	 * Holds the last query cursor, and closeDB closes whichever one is stored here.
	 */
	private Cursor cursor;

	/**
	 * 构造函数
	 */
	public CityDao(Context context) {
		this.context = context;
		cityTable = new CityTable(context);
	}

	/**
	 * 获取城市数据
	 */
	public List<Region> getCityData(Context context) {
		List<Region> cityList = null;
		try {
			cityList = new ArrayList<Region>();
			cursor = cityTable.selectAllCityData();
			while (cursor.moveToNext()) {
				int cityId = cursor.getInt(cursor.getColumnIndex("id"));
				int parentId = cursor.getInt(cursor.getColumnIndex("parentId"));
				String cityName = cursor.getString(cursor
						.getColumnIndex("cityName"));
				Region region = new Region();
				region.setId(cityId + "");
				region.setCity_name(cityName);
				// Ids become strings by concatenation, e.g. parentId 11 becomes "11".
				region.setParentId(parentId + "");
				cityList.add(region);
			}
		} catch (Exception e) {
			// Any failure returns null, while an empty table returns an empty list.
			return null;
		} finally {
			closeDB();
		}
		return cityList;
	}

	/**
	 * 增加正常关闭数据库连接
	 */
	public void closeDB() {
		if (cursor != null) {
			cursor.close();
		}
		if (cityTable != null) {
			cityTable.close();
		}
	}

	/**
	 * 插入城市数据
	 * @param cityId 城市id
	 * @param parentId 父id
	 * @param cityName 城市名称
	 */
	public long insertCityData(int cityId, int parentId, String cityName) {
		long itemId = -1;
		try {
			itemId = cityTable.insertCityData(cityId, parentId, cityName);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB();
		}
		return itemId;
	}
}
