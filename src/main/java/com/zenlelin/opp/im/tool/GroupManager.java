/*
 * Caches chat groups in a map keyed by lower-cased group id and writes every add, change and
 * delete through to a GroupDao. The single shared instance is created on the first getInstance
 * call and loads all stored groups once, using an empty map when the dao returns none.
 */
package com.zenlelin.opp.im.tool;

import android.content.Context;

import com.zenlelin.opp.im.tool.chart.Group;
import com.zenlelin.opp.im.tool.chart.GroupDao;
import com.zenlelin.opp.im.tool.chart.GroupUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupManager {

	private static GroupManager instance;
	
	private GroupDao dao;
	
	private Map<String, Group> map;
	
	
	public static GroupManager getInstance(Context context){
		if(instance == null){
			instance = new GroupManager(context);
		}
		return instance;
	}
	
	
	public GroupManager(Context context) {
		this.dao = new GroupDao(context);
		this.map = dao.getGroupList();
		if (map == null) {
			map = new HashMap<String, Group>();
		}
	}

	/**
	 * 添加一条本地群数据 
	 */
	public void addGroup(Group group){
		// Lower-casing before saving keeps the map key and the stored id identical for ids that
		// differ only in case.
		group.groupId = group.groupId.toLowerCase();
		dao.saveGroup(group);
		map.put(group.groupId, group);
	}
	
	/**
	 * 更换群数据
	 */
	public void changeGroup(Group group){
		group.groupId = group.groupId.toLowerCase();
		// The database row is deleted first only when the group is already cached.
		if(map.get(group.groupId) != null){
			dao.deleteGroup(group.groupId);
		}
		dao.saveGroup(group);
		map.put(group.groupId, group);
	}
	
	/**
	 * 删除一条群数据
	 */
	public void deleteGroup(String groupHid){
		// The id is used exactly as given, so callers must pass the lower-cased form that addGroup
		// and changeGroup store.
		if (map.get(groupHid) != null) {
			dao.deleteGroup(groupHid);
			map.remove(groupHid);
		}
	}
	
	
	/**
	 * 获取群的列表
	 */
	public List<Group> getGroupList(){
		List<Group> t = new ArrayList<Group>();
		Iterator it = map.keySet().iterator();  
		while (it.hasNext()) {  
			String key = it.next().toString();   
			t.add(map.get(key));
		}  
		return t;
	}
	
	
	public Map<String, GroupUser> loadGroupInfoServer(List<String> userHids,String roomHid){
		   // Joins the ids with commas, so a, b, c becomes "a,b,c".
		   String users = "";
		   for(int i =0; i < userHids.size();++i ){
			   if(i != 0){
				   users = users + ",";
			   }
			   users = users + userHids.get(i);
		   }
		   Map<String, String> items = new HashMap<String, String>();
		   items.put("hids", users);
		   
		   return null;
	}
	
	/**
	 * 获取单个群数据
	 */
	public Group getById(final String hid){
		// Returns null for unknown ids, and the lookup is case-sensitive against lower-cased keys.
		return map.get(hid);
	}
	
	
	public interface CallBack{
		void callBack(Group group);
	}
}
