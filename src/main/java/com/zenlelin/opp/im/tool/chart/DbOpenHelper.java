/*
 * Opens the local chat SQLite file through a single app-wide helper and creates the users and
 * groups tables on first use. Column names come from UserDao and GroupDao constants, so those
 * classes and these CREATE statements must stay in step.
 */
package com.zenlelin.opp.im.tool.chart;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地聊天数据库：联系人表（UserDao）和群表（GroupDao）。
 */
public class DbOpenHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "im_chat.db";

	private static final int DATABASE_VERSION = 1;

	private static final String USER_TABLE_CREATE = "CREATE TABLE " + UserDao.TABLE_NAME + " ("
			+ UserDao.COLUMN_HID + " TEXT PRIMARY KEY, "
			+ UserDao.COLUMN_UID + " TEXT, "
			+ UserDao.COLUMN_NICKNAME + " TEXT, "
			+ UserDao.COLUMN_AVATAR + " TEXT, "
			+ UserDao.COLUMN_NOTE + " TEXT)";

	private static final String GROUP_TABLE_CREATE = "CREATE TABLE " + GroupDao.TABLE_NAME + " ("
			+ GroupDao.GROUP_ID + " TEXT PRIMARY KEY, "
			+ GroupDao._ID + " INTEGER, "
			+ GroupDao.GROUP_NAME + " TEXT, "
			+ GroupDao.GROUP_AVATAR + " TEXT, "
			+ GroupDao.GROUP_TYPE + " INTEGER)";

	private static DbOpenHelper instance;

	private DbOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Synchronized so two threads cannot create two helpers; the application context is stored so
	 * no Activity is held by the static instance.
	 */
	public static synchronized DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Runs only when the database file does not yet exist.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(USER_TABLE_CREATE);
		db.execSQL(GROUP_TABLE_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 关闭数据库（退出登录时）；之后的读写会重新打开它。
	 */
	public void closeDB() {
		close();
	}
}
