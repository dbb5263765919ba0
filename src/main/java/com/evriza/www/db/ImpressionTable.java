/*
 * Gives ImpressionDao access to the impression_data table: inserting a tag with a caller-supplied
 * id, selecting by id, by sex or all rows, deleting all rows and counting them. Query methods
 * return an open Cursor that the caller closes, and every method is synchronized on this helper.
 */
package com.evriza.www.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

public final class ImpressionTable extends CallmeDbHelper {

	public ImpressionTable(Context context) {
		super(context);
	}

	/**
	 * 插入一条记录数据
	 */
	public synchronized long insertImpressionData(int id, String impressionName, int sex) {
		long itemId;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("impressionName", impressionName);
		values.put("sex", sex);
		itemId = db.insert("impression_data", null, values);
		return itemId;

	}

	/**
	 * 查询ID的表中的记录
	 */
	public synchronized Cursor selectImpressionById(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The int is placed straight into the where clause, e.g. 7 gives id=7, so no selection
		// args are needed.
		String selection = "id=" + id;
		Cursor cursor = db.query("impression_data", null, selection, null,
				null, null, null);
		return cursor;

	}
	/**
	 * 查询性别的表中的记录
	 */
	public synchronized Cursor selectImpressionBySex(int sex) {
		SQLiteDatabase db = this.getReadableDatabase();
		String selection = "sex=" + sex;
		Cursor cursor = db.query("impression_data", null, selection, null,
				null, null, null);
		return cursor;

	}
	/**
	 * 查询表中的所有记录
	 */
	public synchronized Cursor selectAllImpData() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("impression_data", null, null, null, null,
				null, null);
		return cursor;

	}

	/**
	 * 删除表中的所有记录
	 */
	public synchronized int deleteAllImpData() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns the number of rows deleted.
		return db.delete("impression_data", null, null);
	}

	/**
	 * 印象库记录数
	 */
	public synchronized long impressionCount()
	{
		String sql="Select count(*) from impression_data";
		SQLiteStatement statement = this.getReadableDatabase().compileStatement(sql);
		// simpleQueryForLong reads the single count(*) value; the statement is closed before
		// returning, and the count is also written to the log.
		long count = statement.simpleQueryForLong();
		statement.close();
		Log.i("zzj","count:" + count);
		return count;
	}
}
