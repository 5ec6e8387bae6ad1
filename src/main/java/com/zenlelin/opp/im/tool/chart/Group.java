/*
 * Serializable record for one group row, built with all five fields at once.
 */
package com.zenlelin.opp.im.tool.chart;

import java.io.Serializable;

/**
 * 本地群数据（表 groups 的一行）。id 为服务端群 id，groupId 为聊天群 hid（小写）。
 */
public class Group implements Serializable {

	public long id;

	public String groupId;

	public String name;

	public String avatar;

	/**
	 * Stored in the INTEGER column of the groups table.
	 */
	public int type;

	public Group(long id, String groupId, String name, String avatar, int type) {
		this.id = id;
		this.groupId = groupId;
		this.name = name;
		this.avatar = avatar;
		this.type = type;
	}
}
