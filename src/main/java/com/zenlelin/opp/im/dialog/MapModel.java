/*
 * One row of a popup list: key, shown value, optional icon, parent and selection flag.
 */
package com.zenlelin.opp.im.dialog;

public class MapModel {

	public boolean hasSelected;
	
	public String key;
	
	public String value;
	
	public Integer icon;
	
	public String parent;
}
