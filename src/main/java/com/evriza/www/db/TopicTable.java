/*
 * Gives TopicDao access to the topic_data table: insert with a caller-supplied id, select one id
 * or all rows in ascending id order, and delete every row. Queries return an open Cursor that the
 * caller closes, and all methods are synchronized on this helper.
 */
package com.evriza.www.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class TopicTable extends CallmeDbHelper {

	public TopicTable(Context context) {
		super(context);
	}

	/**
	 * 插入一条记录数据
	 * 
	 */
	public synchronized long insertTopicData(int id, String topicName) {
		long itemId;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("topicName", topicName);
		// Returns the row id, or -1 when SQLite rejects the insert, for example a duplicate id.
		itemId = db.insert("topic_data", null, values);
		return itemId;

	}

	/**
	 * 查询ID的表中的记录
	 * 
	 */
	public synchronized Cursor selectTopicDataById(int id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String selection = "id=" + id;
		String orderBy = "id asc";
		Cursor cursor = db.query("topic_data", null, selection, null,
				null, null, orderBy);
		return cursor;

	}

	/**
	 * 查询表中的所有记录
	 * 
	 */
	public synchronized Cursor selectAllTopicData() {
		SQLiteDatabase db = this.getReadableDatabase();
		String orderBy = "id asc";
		Cursor cursor = db.query("topic_data", null, null, null, null,
				null, orderBy);
		return cursor;

	}

	/**
	 * 删除表中的所有记录
	 * 
	 */
	public synchronized int deleteAllTopicData() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Returns how many rows were removed.
		return db.delete("topic_data", null, null);
	}

}
