/*
 * Reads and writes the users table through the shared DbOpenHelper. getContactList turns every row
 * into a User keyed by lowercase hid. saveContact writes one User's five cached columns,
 * overwriting any row with the same HID.
 */
package com.zenlelin.opp.im.tool.chart;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系人缓存表：按聊天 hid 保存昵称、头像、备注。
 */
public class UserDao {
	public static final String TABLE_NAME = "users";
	public static final String COLUMN_HID = "HID";
	public static final String COLUMN_UID = "UID";
	public static final String COLUMN_NICKNAME = "NICKNAME";
	public static final String COLUMN_AVATAR = "AVATAR";
	public static final String COLUMN_NOTE = "NOTE";

	private DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 标题：获取联系人列表，键为小写 hid
	 */
	public Map<String, User> getContactList() {
		// Opens through the shared helper and leaves the database open afterwards, because other
		// DAOs share it.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, User> users = new HashMap<String, User>();
		// Null arguments select every column of every row, in no set order.
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			User user = new User();
			user.setHid(cursor.getString(cursor.getColumnIndex(COLUMN_HID)));
			user.setUid(cursor.getString(cursor.getColumnIndex(COLUMN_UID)));
			user.setNickname(cursor.getString(cursor.getColumnIndex(COLUMN_NICKNAME)));
			user.setAvatar(cursor.getString(cursor.getColumnIndex(COLUMN_AVATAR)));
			user.setNote(cursor.getString(cursor.getColumnIndex(COLUMN_NOTE)));
			// Keys are lowercased, so two HIDs differing only in case share one key and the later
			// row wins; a null HID would throw here.
			users.put(user.getHid().toLowerCase(), user);
		}
		// Closing the cursor releases its window; returning an empty map means the table has no
		// rows.
		cursor.close();
		return users;
	}

	/**
	 * 保存一个联系人，hid 相同则替换
	 */
	public void saveContact(User user) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLUMN_HID, user.getHid());
		values.put(COLUMN_UID, user.getUid());
		values.put(COLUMN_NICKNAME, user.getNickname());
		values.put(COLUMN_AVATAR, user.getAvatar());
		values.put(COLUMN_NOTE, user.getNote());
		// replace is SQLite INSERT OR REPLACE keyed on the HID primary key, so a second save
		// overwrites all five columns, nulls included.
		db.replace(TABLE_NAME, null, values);
	}
}
