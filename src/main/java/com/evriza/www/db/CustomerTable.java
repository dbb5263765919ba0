/*
 * Gives CustomerDao row-level access to the customers table in the shared database: insert a user,
 * query all rows or by account, delete all, and change a password. Methods are synchronized on the
 * helper instance, and query methods hand back an open Cursor that the caller must close.
 */
package com.evriza.www.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evriza.www.entity.AppConfig;

public final class CustomerTable extends CallmeDbHelper {

	public CustomerTable(Context context) {
		super(context);
	}

	/**
	 * 插入一条记录数据
	 */
	public synchronized long insertCustomerData(String account,
			String passWord, String ident, String avatar, String nickName,
			long loginTime, String sex, String unionid) {
		long id;
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("account", account);
		values.put("passWord", passWord);
		values.put("ident", ident);
		values.put("avatar", avatar);
		values.put("nickName", nickName);
		// The column is text, so the long is stored as its decimal string, e.g. 12345 becomes
		// "12345".
		values.put("loginTime", loginTime + "");
		values.put("sex", sex);
		values.put("unionid", unionid);
		// Returns the new autoincrement row id, or -1 if SQLite rejects the row.
		id = db.insert("customers", null, values);
		return id;
	}

	/**
	 * 查询表中的所有记录
	 */
	public synchronized Cursor selectAllCustomerData() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query("customers", null, null, null, null, null,
				"id asc");
		return cursor;
	}

	/**
	 * 查询ID的表中的记录
	 */
	public synchronized Cursor selectCustomerDataByAccount(String account) {
		SQLiteDatabase db = this.getReadableDatabase();
		// 账号作为参数绑定，null 时不匹配任何记录
		String selection = account == null ? "account=null" : "account=?";
		String[] selectionArgs = account == null ? null : new String[] { account };
		String orderBy = "id asc";
		Cursor cursor = db.query("customers", null, selection, selectionArgs, null,
				null, orderBy);
		return cursor;
	}

	/**
	 * 删除表中的所有记录
	 */
	public synchronized int deleteAllCustomerData() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause removes every row, and the return value is the number of rows
		// deleted.
		return db.delete("customers", null, null);
	}

	/**
	 * 修改密码
	 */
	public synchronized int setNewPwd(String pwd) {
		SQLiteDatabase db = this.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("passWord", pwd);
		int i = -1;
		String strs = "account=?";
		// Targets rows whose account equals AppConfig.userNum, so that field must be set first;
		// returns how many rows changed, 0 if none match.
		i = db.update("customers", values, strs,
				new String[] { AppConfig.userNum });
		return i;
	}
}
