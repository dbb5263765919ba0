/*
 * Defines the single SQLite database that every table helper subclass opens, by name and schema
 * version. On a fresh install onCreate builds eight tables: customers with an autoincrement id,
 * and seven lookup tables whose id comes from the caller. When the stored version is lower than
 * the current one, onUpgrade adds the sex column to impression_data and the unionid column to
 * customers.
 */
package com.evriza.www.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CallmeDbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this triggers onUpgrade on devices holding an older database; SQLiteOpenHelper
	 * requires it to be at least 1.
	 */
	private static int version = 2;//版本号
	private static String name = "callme6_db";//数据库名
	public CallmeDbHelper(Context context) {
		super(context, name, null, version);
	}

	public void onCreate(SQLiteDatabase db) {

		/**
		 * 创建注册的表
		 */
		String sql = "create table customers(" +
				"id integer primary key autoincrement," +
				"account text," +
				"passWord text," +
				"ident text," +
				"avatar text," +
				"nickName text," +
				"loginTime text," +
				"sex text," +
				"unionid text" +
				")";
		db.execSQL(sql);

		/**
		 * 创建省份表：
		 * province
		 */
		sql = "create table province(" +
				"id integer primary key," +
				"provinceName text" +
				")";
		db.execSQL(sql);

		/**
		 * 创建城市表：city
		 */
		sql = "create table city(" +
				"id integer primary key," +
				"parentId integer," +
				"cityName text" +
				")";
		db.execSQL(sql);

		/**
		 * 创建印象库impression_data
		 */
		sql = "create table impression_data(" +
				"id integer primary key," +
				"impressionName text," +
				"sex text" +
				")";
		db.execSQL(sql);

		/**
		 * 创建话题库topic_data
		 */
		sql = "create table topic_data(" +
				"id integer primary key," +
				"topicName text" +
				")";
		db.execSQL(sql);

		/**
		 * 创建目的库aim_data
		 */
		sql = "create table aim_data(id integer primary key," +
				"aimName text" +
				")";
		db.execSQL(sql);

		/**
		 * 创建角色服务库angleservice_data
		 */
		sql = "create table angleservice_data(id integer primary key," +
				"serviceName text" +
				")";
		db.execSQL(sql);

		/**
		 * 创建义工服务库volunteerservice_data
		 */
		sql = "create table volunteerservice_data(id integer primary key," +
				"serviceName text" +
				")";
		db.execSQL(sql);
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgraded installs get these two columns, which onCreate already includes for new
		// installs.
		String sql = "alter table impression_data add sex text";
		db.execSQL(sql);
		sql="alter table customers add unionid text";
		db.execSQL(sql);
	}
}
