/*
 * Serializable pair of display name and avatar for one group member.
 */
package com.zenlelin.opp.im.tool.chart;

import java.io.Serializable;

/**
 * 群成员的显示数据（按 hid 存放）。
 */
public class GroupUser implements Serializable {

	public String name;

	public String avatar;
}
