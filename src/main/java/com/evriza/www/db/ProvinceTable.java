/*
 * Gives ProvinceDao access to the province table: insert with a caller-supplied id, select by id
 * or all rows, and delete all. Query methods return an open Cursor for the caller to close, and
 * every method is synchronized on this helper.
 */
package com.evriza.www.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class ProvinceTable extends CallmeDbHelper {

	public ProvinceTable(Context context) {
		super(context);
	}

	/**
	 * 插入一条记录数据
	 */
	public synchronized long insertProvinceData(int id, String provinceName) {
		long itemId;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("provinceName", provinceName);
		// Returns the row id, or -1 when SQLite rejects the row, such as a second row with the
		// same id.
		itemId = db.insert("province", null, values);
		return itemId;

	}

	/**
	 * 查询ID的表中的记录
	 */
	public synchronized Cursor selectProvinceById(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String selection = "id=" + id;
		Cursor cursor = db.query("province", null, selection, null,
				null, null, null);
		return cursor;

	}

	/**
	 * 查询表中的所有记录
	 */
	public synchronized Cursor selectAllProData() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("province", null, null, null, null,
				null, null);
		return cursor;

	}

	/**
	 * 删除表中的所有记录
	 */
	public synchronized int deleteAllProData() {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("province", null, null);
	}

}
