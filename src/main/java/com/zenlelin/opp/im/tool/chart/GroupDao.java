/*
 * Stores and reads chat groups in the SQLite table "groups" through the helper from
 * DbOpenHelper.getInstance. Each method gets a database, checks that it is open and runs a single
 * select, delete or replace. saveGroup and getGroupList lower-case the group id, but getById and
 * deleteGroup match the id exactly as passed, so callers should pass it lower-cased. Cursors are
 * closed once read.
 */
package com.zenlelin.opp.im.tool.chart;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * 群聊工具类
 */
public class GroupDao {
	public static final String TABLE_NAME = "groups";
	/**
	 * The server id lives in the SERVER_ID column and is read and written as an int.
	 */
	public static final String _ID = "SERVER_ID";
	public static final String GROUP_ID = "GROUP_ID";
	public static final String GROUP_NAME = "GROUP_NAME";
	public static final String GROUP_AVATAR = "GROUP_AVATAR";
	public static final String GROUP_TYPE = "GROUP_TYPE";

	private DbOpenHelper dbHelper;

	public GroupDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/**
	 * 标题：获取群聊列表
	 * @return
	 */
	public Map<String, Group> getGroupList() {
		// If the database is not open, the method returns an empty map, not null.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Map<String, Group> users = new HashMap<String, Group>();
		Group user = null;
		if (db.isOpen()) {
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME, null);

			while (cursor.moveToNext()) {
				// Lower-casing keeps map keys in the same form saveGroup stores. A row with a null
				// GROUP_ID would throw a NullPointerException here.
				String groupId = cursor.getString(cursor.getColumnIndex(GROUP_ID)).toLowerCase();
				String name = cursor.getString(cursor.getColumnIndex(GROUP_NAME));
				String avatar = cursor.getString(cursor.getColumnIndex(GROUP_AVATAR));
				int id = cursor.getInt(cursor.getColumnIndex(_ID));
				int type = cursor.getInt(cursor.getColumnIndex(GROUP_TYPE));
				user = new Group(id, groupId, name, avatar, type);
				// Rows with the same lower-cased id share one key, so the last row read wins.
				users.put(groupId, user);
			}
			cursor.close();
		}
		return users;
	}
	
	/**
	 * 标题：获取群组消息
	 * @param hid
	 * @return
	 */
	public Group getById(String hid) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Group group = null;
		if (db.isOpen()) {
			// The id is bound as a parameter and not lower-cased, so "AbC" finds no row saved by
			// saveGroup, which stores "abc".
			Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where "
					+ GROUP_ID + "=?", new String[] { hid });
			// No match leaves group null. With several matches, the last row read is returned.
			while (cursor.moveToNext()) {
				String groupId = cursor.getString(cursor.getColumnIndex(GROUP_ID));
				String name = cursor.getString(cursor.getColumnIndex(GROUP_NAME));
				String avatar = cursor.getString(cursor.getColumnIndex(GROUP_AVATAR));
				int id = cursor.getInt(cursor.getColumnIndex(_ID));
				int type = cursor.getInt(cursor.getColumnIndex(GROUP_TYPE));
				group = new Group(id, groupId, name, avatar, type);
			}
			cursor.close();
		}
		return group;
	}

	/**
	 * 删除群组
	 * @param groupId
	 */
	public void deleteGroup(String groupId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (db.isOpen()) {
			// Matches the id as passed, with the same lower-case rule as getById.
			db.delete(TABLE_NAME, GROUP_ID + " = ?", new String[] { groupId });
		}
	}

	/**
	 * 当前数据库操作方式为替换方式
	 * @param group
	 */
	public void saveGroup(Group group) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// A null groupId throws here, before any database call.
		values.put(GROUP_ID, group.groupId.toLowerCase());
		values.put(_ID, group.id);
		values.put(GROUP_NAME, group.name);
		values.put(GROUP_AVATAR, group.avatar);
		values.put(GROUP_TYPE, group.type);
		if (db.isOpen()) {
			// SQLite's INSERT OR REPLACE: a row that breaks a table constraint is deleted, and
			// this row is then inserted.
			db.replace(TABLE_NAME, null, values);
		}
	}
}
