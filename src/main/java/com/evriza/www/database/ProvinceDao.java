/*
 * Reads and inserts provinces in the province table through a ProvinceTable helper, returning each
 * row as a Region with a string id and the name stored in its city_name field; no parentId is set.
 * Each call closes the cursor and helper in finally, and the helper reopens the database when next
 * used.
 */
package com.evriza.www.database;

import android.content.Context;
import android.database.Cursor;

import com.evriza.www.db.ProvinceTable;
import com.evriza.www.entity.Region;

import java.util.ArrayList;
import java.util.List;

public final class ProvinceDao {
	private Context context;
	private ProvinceTable provinceTable;
	private Cursor cursor;

	public ProvinceDao(Context context) {
		this.context = context;
		provinceTable = new ProvinceTable(context);
	}

	/**
	 * 获取省份数据。
	 */
	public List<Region> getProvinceData(Context context) {
		List<Region> provinceList = null;
		try {
			provinceList = new ArrayList<Region>();
			cursor = provinceTable.selectAllProData();
			while (cursor.moveToNext()) {
				Region region = new Region();
				int proId = cursor.getInt(cursor.getColumnIndex("id"));
				String provinceName = cursor.getString(cursor
						.getColumnIndex("provinceName"));
				region.setId(proId + "");
				region.setCity_name(provinceName);
				provinceList.add(region);
			}
		} catch (Exception e) {
			// Any failure yields null, while an empty table yields an empty list.
			return null;
		} finally {
			closeDB();
		}
		return provinceList;
	}

	/**
	 * 插入一条省份数据
	 */
	public long insertProvinceData(int proId, String proName) {
		// Stays -1 when the insert throws or SQLite rejects it, such as a repeated id.
		long itemId = -1;
		try {
			itemId = provinceTable.insertProvinceData(proId, proName);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB();
		}
		return itemId;
	}

	/**
	 * 增加正常关闭数据库连接
	 */
	public void closeDB() {
		if (cursor != null) {
			cursor.close();
		}
		if (provinceTable != null) {
			provinceTable.close();
		}
	}
}
