/*
 * Manages the topic_data table through a TopicTable helper: insert, delete all, fetch a name by
 * id, list every topic in id order and count rows. Each method closes the shared cursor and the
 * helper in finally, so the database is opened again on the next call. Only getAllTopicData is
 * synchronized, and it locks on this DAO instance.
 */
package com.evriza.www.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.evriza.www.db.TopicTable;
import com.evriza.www.entity.Topic;

import java.util.ArrayList;
import java.util.List;

public final class TopicDao {
	private Context context;
	private TopicTable topicTable = null;
	private Cursor cursor = null;

	public TopicDao(Context context) {
		this.context = context;
		topicTable = new TopicTable(this.context);
	}

	/**
	 * 删除所有话题库数据
	 */
	public void deleteAllTopicData() {
		try {
			topicTable.deleteAllTopicData();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB();
		}
	}

	/**
	 * 增加正常关闭数据库连接
	 */
	public void closeDB() {
		if (cursor != null) {
			cursor.close();
		}
		if (topicTable != null) {
			topicTable.close();
		}
	}

	/**
	 * 根据话题库id获取话题名称
	 */
	public String getTopicDataByTopicID(int id) {
		try {
			cursor = topicTable.selectTopicDataById(id);
			// Returns the first matching name straight from inside the loop, and finally still
			// closes the cursor. With no row, or after a SQLiteException, the method falls through
			// to the empty-string result.
			while (cursor.moveToNext()) {
				return cursor.getString(cursor.getColumnIndex("topicName"));
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			closeDB();
		}
		return "";
	}

	/**
	 * 获取所有话题库
	 */
	public synchronized List<Topic> getAllTopicData(Context context) {
		List<Topic> topicList = new ArrayList<Topic>();
		try {
			cursor = topicTable.selectAllTopicData();
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String topicName = cursor.getString(cursor.getColumnIndex("topicName"));
				Topic topic = new Topic(id, topicName);
				topicList.add(topic);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			closeDB();
		}
		return topicList;
	}

	/**
	 * 获取话题库记录数
	 */
	public int getTopicDataCount(Context context) {
		int num = 0;
		try {
			cursor = topicTable.selectAllTopicData();
			// Counts by loading every row and reading getCount; num stays 0 on error.
			if (cursor != null)
				num = cursor.getCount();
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			closeDB();
		}
		return num;
	}

	/**
	 * 插入话题库数据
	 */
	public long insertTopicData(int id, String topicName) {
		long itemId = -1;
		try {
			itemId = topicTable.insertTopicData(id, topicName);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB();
		}
		return itemId;
	}
}
