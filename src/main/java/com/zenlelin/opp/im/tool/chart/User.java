/*
 * Serializable user profile. hid is public and also reachable through its accessors. Only some
 * fields have setters: the ones UserDao fills from the users table (hid, uid, nickname, avatar,
 * note) and mFriends. The rest are read-only here.
 */
package com.zenlelin.opp.im.tool.chart;

import java.io.Serializable;

/**
 * 用户信息（服务端 JSON 按字段名解析）。hid/hpass 为聊天账号和密码。
 */
public class User implements Serializable {

	/**
	 * UserDao lowercases this value to build its map keys, so rows read back from the database
	 * need a non-null hid.
	 */
	public String hid;

	public String hpass;

	private String uid;

	private String phone;

	private String nickname;

	/**
	 * This note is the value saved in the users table's NOTE column; the richer note with images
	 * and voice lives in relation.
	 */
	private String note;

	private String avatar;

	/**
	 * Kept apart from avatar, which is the value UserDao saves.
	 */
	private String avatarUrl;

	private int sex;

	private int age;

	private String userno;

	private int isUpdateUserno;

	private int profileInfo;

	private String province;

	private String city;

	private String marks;

	private String firstSpell;

	private String pingYing;

	/**
	 * Unlike fFriends and blacklist, this flag can be changed through setmFriends.
	 */
	private boolean mFriends;

	private boolean fFriends;

	private boolean blacklist;

	/**
	 * Nested Relation record with text, image URLs, voice URL and durations.
	 */
	private Relation relation;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getPhone() {
		return phone;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public int getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public String getUserno() {
		return userno;
	}

	public int getIsUpdateUserno() {
		return isUpdateUserno;
	}

	public int getProfileInfo() {
		return profileInfo;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getMarks() {
		return marks;
	}

	public String getFirstSpell() {
		return firstSpell;
	}

	public String getPingYing() {
		return pingYing;
	}

	public boolean ismFriends() {
		return mFriends;
	}

	public void setmFriends(boolean mFriends) {
		this.mFriends = mFriends;
	}

	public boolean isfFriends() {
		return fFriends;
	}

	public boolean isBlacklist() {
		return blacklist;
	}

	public Relation getRelation() {
		return relation;
	}
}
