/*
 * Keeps the signed-in chat user's profile and an in-memory contact cache backed by a UserDao, and
 * wraps chat login and logout. initManager must run before the contact methods, since it creates
 * the dao they all use; the contact map is then loaded from the database on demand and extended by
 * loadUserInfo. login reports success only after local groups and conversations are loaded and
 * groups are fetched from the server. logout drops the cache and closes the database.
 */
package com.zenlelin.opp.im.tool;

import android.app.Activity;
import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.Preference;
import com.zenlelin.opp.im.tool.chart.DbOpenHelper;
import com.zenlelin.opp.im.tool.chart.User;
import com.zenlelin.opp.im.tool.chart.UserDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChartManager {

	private Context context;
	
	private static ChartManager instance;
	
	private UserDao dao;
	
	private Map<String, User> contactList;

	 public String avatart;
	 
	 public String nickName;
	 
	 public String userName;
	
	
	
	 /**
	  * Creates the shared instance on first call; initManager must still be called on it before
	  * any contact method.
	  */
	 public static ChartManager getInstance(){
		 if(instance == null){
			 instance = new ChartManager();
		 }
		 return instance;
	 }
	 
	
	 
	 /**
	  * Only the avatar is read from preferences; nickName and userName stay null until setUser.
	  */
	 public ChartManager() {
		 avatart = Preference.getInstance().getString("avatar");
		 
	}

	 public void initManager(Context context){
		 this.context = context;
		 initData(context);
	 }
	 
	 
	 
	 /**
	  * Both are created only when absent, so calling initManager again keeps the existing dao and
	  * cache.
	  */
	 private void initData(Context context){
		 if(dao == null){
			 dao = new UserDao(context);
		 }
		 
		 if(contactList == null){
			 contactList = dao.getContactList();
		 }
	 }
	 
	 
	 /**
	  * Reads straight from the database, not from the cache, and returns a new list in the key
	  * set's iteration order.
	  */
	 public List<User> getUserList(){
		 Map<String, User> map = dao.getContactList();
		 List<User> t = new ArrayList<User>();
			Iterator it = map.keySet().iterator();  

			while (it.hasNext()) {  
				String key = it.next().toString();   
				
				t.add(map.get(key));
			}  
		 return t;
	 }
	 
	 public void login(final Activity activity,String userHid,String passWord, final CallBack callBack){
		
		 	 EMChatManager.getInstance().login(userHid, passWord, new EMCallBack() {
		 		 @Override
		            public void onSuccess() {
		                // Any exception in the three loading steps turns the result into false, so
		                // callBack sees true only when all of them succeed.
		                try {
		                    // manually load all local groups and conversations
		                    EMGroupManager.getInstance().loadAllGroups();
		                    EMChatManager.getInstance().loadAllConversations();
		                    //从服务器获取群组
	                        EMGroupManager.getInstance().getGroupsFromServer();
		                    
		                    callBack.callBack(true);
						}catch (Exception e) {
		                    e.printStackTrace();
		                    
		                    callBack.callBack(false);
		                }

		                
		            }

		            @Override
		            public void onProgress(int progress, String status) {

		            }

		            // Login failures report false; the error code and message are not passed on.
		            @Override
		            public void onError(int code, String message) {
		                callBack.callBack(false);
		                
		            }
		        });

		 
		 
	 }
	 
	 /**
	  * Clearing contactList makes the next getKey or loadUserInfo reload contacts from the dao.
	  */
	 public void logout(){
			EMChatManager.getInstance().logout();
			contactList = null;
		    DbOpenHelper.getInstance(context).closeDB();
		    contactList = null;
	    }
	 
	 /**
	  * 加载用户信息存储数据库和内存中
	 */
	public void loadUserInfo(List<User> list){
		 
		try {
			if(contactList == null){
				 contactList = dao.getContactList();
			}
			
			// Keys are lower-cased hids, so getKey finds these users only when given the
			// lower-case hid.
			for(User p : list){
				if(!CheckUtil.isNull(p)){
					contactList.put(p.getHid().toLowerCase(), p);
					dao.saveContact(p);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	 }
	 
	 /**
	  * Unlike loadUserInfo, the key is not lower-cased, nothing is written to the database, and
	  * contactList must already be loaded.
	  */
	 public void put(String hid, User user){
		 contactList.put(hid, user);
	 }
	 
	 public User getKey(String key){
		 if(contactList == null){
			 contactList = dao.getContactList();
		 }
		 return contactList.get(key);
	 }
	 
	 /**
	  * Held in memory only; nothing is written to preferences here.
	  */
	 public void setUser(String hid, String avatar, String nickName){
		 this.avatart = avatar;
		 this.nickName = nickName;
		 this.userName = hid;
	 }
	 
	 /**
	  * Saves to the database without touching contactList.
	  */
	 public void update(User user){
		 dao.saveContact(user);
	 }
	 
	 public interface CallBack{
		 void callBack(boolean has);
	 }
	
}
