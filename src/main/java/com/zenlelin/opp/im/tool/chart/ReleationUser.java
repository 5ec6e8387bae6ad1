/*
 * Plain serializable record with public fields and no methods: ids and hid strings for two
 * parties, profile fields, timestamps, two User references and two boolean flags.
 */
package com.zenlelin.opp.im.tool.chart;

import java.io.Serializable;

public class ReleationUser implements Serializable { 
	public long id;
	public String hid;
	public long destUid;
	public String destHid;
	public String marks;
	public String classes_id;
	public int eachFocus;
	public int origin;
	public long createTime;
	public long updateTime;
	public int status;
	public String lastAccessTime;
	public long uid;
	public String nickname;
	public String phone;
	public String note;
	public int sex;
	public String avatar;
	public String avatarUrl;
	/**
	 * Java serialization of this object also needs User to be serializable, because these fields
	 * are not transient.
	 */
	public User user;
	public User userOfUid;
	
	public boolean isFriends;//是否是好友
	
	public boolean isCheck;
}
