/*
 * Keeps the signed-in user's record in the customers table and loads it into the static AppConfig
 * fields. getCustomerData copies the first row into AppConfig, and setCustomerPwd updates the row
 * whose account matches AppConfig.userNum, so that field must be set first. Each operation closes
 * the cursor and the CustomerTable helper in finally, and the helper reopens the database on the
 * next call.
 */
package com.evriza.www.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.evriza.www.db.CustomerTable;
import com.evriza.www.entity.AppConfig;

public final class CustomerDao {
	private Context context;
	private CustomerTable customerTable;
	private Cursor cursor;

	public CustomerDao(Context context) {
		this.context = context;
		customerTable = new CustomerTable(context);
	}

	/**
	 * 修改密码
	 */
	public void setCustomerPwd(String pwd) {
		try {
			customerTable.setNewPwd(pwd);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB();
		}
	}

	/**
	 * 获取用户信息。
	 *
	 */
	public boolean getCustomerData(Context context) {
		try {
			cursor = customerTable.selectAllCustomerData();
			// An empty table means no stored login. Only the first row in id order is read, so
			// with several rows the lowest id wins.
			if (!cursor.moveToNext()) {
				return false;
			}
			// 这里保存到公共变量中
			String account = cursor.getString(cursor
					.getColumnIndex("account"));
			String nickName = cursor.getString(cursor
					.getColumnIndex("nickName"));
			String ident = cursor.getString(cursor.getColumnIndex("ident"));
			String avatar = cursor.getString(cursor.getColumnIndex("avatar"));
			// loginTime is stored as text, and getLong reads it back as a number, e.g. stored
			// "12345" gives 12345.
			long loginTime = cursor.getLong(cursor
					.getColumnIndex("loginTime"));
			String sex = cursor.getString(cursor.getColumnIndex("sex"));
			String passWord = cursor.getString(cursor.getColumnIndex("passWord"));
			String unionid=cursor.getString(cursor.getColumnIndex("unionid"));
			AppConfig.nickname = nickName;
			AppConfig.userNum = account;
			AppConfig.password=passWord;
			AppConfig.userToken = ident;
			AppConfig.loginTime = loginTime;
			AppConfig.avatar = avatar;
			AppConfig.userSex = sex;
			AppConfig.unionid = unionid;
			return true;
		} catch (SQLiteException e) {
			e.printStackTrace();
			return false;
		} finally {
			closeDB();
		}
	}

	/**
	 * 删除数据
	 */
	public void deleteAllCustomerData() {
		try {
			customerTable.deleteAllCustomerData();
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
		if (customerTable != null) {
			customerTable.close();
		}
	}

	/**
	 * 插入用户信息
	 */
	public long insertCustomerData(String account, String passWord,
			String ident, String avatar, String nickName, long loginTime,
			String sex,String unionid) {
		// Stays -1 if the insert throws; SQLiteDatabase.insert also returns -1 on failure and
		// otherwise the new row id.
		long itemId = -1;
		try {
			itemId = customerTable.insertCustomerData(account, passWord,
					ident, avatar, nickName, loginTime, sex,unionid);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDB();
		}
		return itemId;
	}
}
