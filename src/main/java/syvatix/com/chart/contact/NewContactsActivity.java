/*
 * Shows the user's contacts in an expandable list grouped into friend groups, and opens a chat or
 * a group editor from it. getGroupData clears both lists and fetches the groups. loadUserData then
 * fetches all members, sorts them and rebuilds group and datas so that datas.get(i) holds the
 * members of group.get(i). The adapter is built on these two lists and refreshed after each
 * change. Loads start from initData, on creation and on each resume, and from a Map event on
 * EventBus, which is registered in onCreate and unregistered in onDestroy.
 */
package syvatix.com.chart.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.http.StateCode;
import com.zenlelin.library.imageBrowse.BasicActivity;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.util.ViewInject;
import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.zenlelin.opp.im.tool.chart.User;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import syvatix.com.chart.bottom.function.EditFriGroupActivity;
import syvatix.com.chart.contact.adapter.NewContactsAdapter;
import syvatix.com.chart.msg.ChartActivity;
import syvatix.com.syvatix_android.activity.auth.LoginActivity;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.bean.chart.GroupListDto;
import syvatix.com.syvatix_android.utils.Contants;

/**
 * 短聊天联系人分组列表界面
 */
public class NewContactsActivity extends BasicActivity implements View.OnClickListener {
	
	@ViewInject(id = R.id.loading)
	private ProgressBar loading;
	@ViewInject(id = R.id.list)
	private ExpandableListView listview;
	@ViewInject(id = R.id.new_add)
	private TextView newAdd;
	@ViewInject(id = R.id.back_btn)
	private ImageView backBtn;
	
	private NewContactsAdapter adapter;
	/**
	 * Parallel to group: entry i lists the members of group i in sortData order.
	 */
	private List<List<ReleationUser>> datas;
	private final int CAPTURE = 2001;
	private List<GroupListDto> group;
	private int count;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_contacts_expand);
		// Sticky registration also delivers the latest sticky Map event at once, so a pending
		// "updata" notice reloads the groups right away.
		EventBus.getDefault().registerSticky(this);
		datas = new ArrayList<List<ReleationUser>>();
		group = new ArrayList<GroupListDto>();
		adapter = new NewContactsAdapter(context, group, datas,false);
		Contants.updateContacts = true;
		initActivity();
	}
	
	private void initActivity() {
		backBtn.setOnClickListener(this);
		newAdd.setOnClickListener(this);
		listview.setAdapter(adapter);
		listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView listview, View view,
					int arg2, long arg3) {
				//分组点击监听
				return false;
			}
		});
		listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView listview, View view,
					int group, int position, long arg4) {
				//子条目点击监听
				openChatActivity(group, position);
				return false;
			}
		});
		
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				//条目长按点击监听
				boolean flag = false;
				// The id of an expandable list item packs its type and positions. Long-pressing a
				// member returns true and does nothing, which consumes the press. Long-pressing a
				// group header opens EditFriGroupActivity in type 1 with that group and its
				// members.
				int itemType = ExpandableListView.getPackedPositionType(id);
		        if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
		            flag = true;
		        } else if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
		            int groupPosition = ExpandableListView.getPackedPositionGroup(id);
					LogUtil.d("msg", "groupPosition----------------" + groupPosition);
		            Bundle bundle = new Bundle();
		            
					GroupListDto groupList = group.get(groupPosition);
					
					// The cast holds because loadUserData fills datas only with ArrayList
					// instances.
					ArrayList<ReleationUser> users = (ArrayList<ReleationUser>)datas.get(groupPosition);
					bundle.putInt("type", 1);
					bundle.putSerializable("groupData", groupList);
					bundle.putSerializable("userData", users);
					startActivity(bundle, EditFriGroupActivity.class);
		            flag = true;
		        }
		        return flag;
			}
		});
		initData();
	}
	
	private void openChatActivity(int group, int position) {
		User item = datas.get(group).get(position).user;
		ReleationUser releationUser = datas.get(group).get(position);
		Intent it = new Intent(context, ChartActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("uid", Long.valueOf(item.getUid()));
		bundle.putString("username", item.getHid());
		// A non-empty relation note replaces the user's own nickname in what is handed to the
		// chat.
		bundle.putString("nickname",
				CheckUtil.isNull(releationUser.note) ? item.getNickname()
						: releationUser.note);
		bundle.putString("avatar", item.getAvatar());
		bundle.putInt("chartType", 1);
		it.putExtras(bundle);
		startActivity(it);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		initData();
		// A non-empty TEMP_MARK triggers one more initData call on top of the one above, and is
		// then reset so it counts once.
		if(!CheckUtil.isNull(Contants.TEMP_MARK)) {
			initData();
			Contants.TEMP_MARK = "";
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	private void initData() {
		getGroupData();
		getContactList(true);
		// getContactList has an empty body, so getGroupData does all the loading.
		Contants.CONTACTS_GROUP = false;
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
			
		case R.id.new_add:
			//新建好友分组 为每个分组进行命名
			startActivity(null, EditFriGroupActivity.class);
			break;

		default:
			break;
		}
	}

	private void getContactList(boolean b) {
	}
	
	public void onEventMainThread(Map<String, Boolean> notice) {
		// Only a map whose "updata" entry is true reloads; the members follow through
		// loadUserData.
		if(notice.get("updata")) {
			getGroupData();
		}
	}
	
	private void getGroupData() {
		// Clearing and notifying before the request empties the list on screen while the spinner
		// shows, so old rows never stand beside new ones.
		group.clear();
		datas.clear();
		adapter.notifyDataSetChanged();
		loading.setVisibility(View.VISIBLE);
		ReleationApi.getInstance().listClass(new GsonRequest.GsonListener<JsonResponse>() {

			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				group.clear();
				List<GroupListDto> listData = jsonResponse
						.getData(new TypeToken<List<GroupListDto>>() {
						});
				group.addAll(listData);
				loadUserData(listData);
			}

			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				loading.setVisibility(View.GONE);
				Toast.makeText(context, "加载群组失败", Toast.LENGTH_SHORT).show();
				// Status C5000104 also opens LoginActivity after the toast; other failures only
				// toast.
				if (StateCode.C5000104.getStatus().equals(
						jsonResponse.getStatus())) {
					startActivity(null, LoginActivity.class);
				}
			}
		});
	}
	
	private void loadUserData(final List<GroupListDto> groupDatas) {
		
		ReleationApi.getInstance().listMember(new GsonRequest.GsonListener<JsonResponse>() {

			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				List<ReleationUser> data = jsonResponse
						.getData(new TypeToken<List<ReleationUser>>() {
						});
				
				sortData(data);
				
				// group and datas are rebuilt together so their indices line up before the adapter
				// is notified. Example: groups with ids 1 and 2 and members x(1), y(2), z(1) give
				// datas [[x, z], [y]]. A member whose classes_id matches no group id appears in no
				// group.
				group.clear();
				group.addAll(groupDatas);
				datas.clear();
				for (GroupListDto dtos : groupDatas) {
					List<ReleationUser> item = new ArrayList<ReleationUser>();
					for (ReleationUser itemUser : data) {
						if (CheckUtil.checkEquels(dtos.id, itemUser.classes_id)) {
							item.add(itemUser);
						}
					}
					datas.add(item);
				}
				//保存用户信息
				saveUser(data);
				loading.setVisibility(View.GONE);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				loading.setVisibility(View.GONE);
				Toast.makeText(context, "加载用户联系人失败", Toast.LENGTH_SHORT).show();
				if (StateCode.C5000104.getStatus().equals(
						jsonResponse.getStatus())) {
					startActivity(null, LoginActivity.class);
				}
			}
		});
	}
	
	private void saveUser(List<ReleationUser> releationUsers) {
		List<User> users = new ArrayList<User>();
		for(ReleationUser user : releationUsers) {
			users.add(user.user);
		}
		ChartManager.getInstance().loadUserInfo(users);
	}
	
	public void sortData(List<ReleationUser> sortData) {
		// Orders by first spell. Letters come first, compared with String.compareTo. Next come
		// values that CheckUtil.checkNum accepts for 0 to 9, and all others come last and compare
		// as equal. Example: "A" sorts before "3", and "3" before "#". Collections.sort is stable,
		// so equal keys keep the server's order.
		Collections.sort(sortData, new Comparator<ReleationUser>() {
			@Override
			public int compare(ReleationUser lhs, ReleationUser rhs) {
				String frontFirstSpell = lhs.user.getFirstSpell();
				String afterFirstSpell = rhs.user.getFirstSpell();
				int info;
				if (CheckUtil.isLetter(frontFirstSpell)) {
					info = CheckUtil.isLetter(afterFirstSpell) ? frontFirstSpell
							.compareTo(afterFirstSpell) : -1;
				} else if (CheckUtil.isLetter(afterFirstSpell)) {
					info = 1;
				} else {
					if (CheckUtil.checkNum(frontFirstSpell, 0, 9)) {
						info = CheckUtil.checkNum(afterFirstSpell, 0, 9) ? frontFirstSpell.compareTo(afterFirstSpell) : -1;
					} else {
						info = CheckUtil.checkNum(afterFirstSpell, 0, 9) ? 1 : 0;
					}
				}
				return info;
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the destroyed activity no longer receives Map
		// events.
		EventBus.getDefault().unregister(this);
	}
	
}
