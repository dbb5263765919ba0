/*
 * Reads and writes the city table through the database helper it extends. One method inserts a row
 * of id, parent id and name, the other returns a cursor over every row, and both synchronize on
 * this object.
 */
package com.evriza.www.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class CityTable extends CallmeDbHelper {

	public CityTable(Context context) {
		super(context);
	}

	/**
	 * 插入一条记录数据
	 */
	public synchronized long insertCityData(int id, int parentId, String cityName) {
		long itemId;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("parentId", parentId);
		values.put("cityName", cityName);
		// insert returns the new row id, or -1 on error.
		itemId = db.insert("city", null, values);
		return itemId;
	}

	/**
	 * 查询表中的所有记录
	 */
	public synchronized Cursor selectAllCityData() {
		SQLiteDatabase db = this.getReadableDatabase();
		// The caller must close the returned cursor, and the query has no filter, order or limit.
		Cursor cursor = db.query("city", null, null, null, null,
				null, null);
		return cursor;
	}
}
