/*
 * Shows the seven contact groups and opens the matching screen when one is tapped. loadGroupData
 * fetches a ContactsGroup, turns each relation list into a GroupListDto with a label, count, users
 * and subtitle, appends them to datas in a fixed order and refreshes the adapter. The click
 * handler relies on that order: positions 0 to 2 open ContactsActivity with types 1 to 3, 3 opens
 * NewContactsActivity, 4 GroupListActivity, and 5 and 6 StrangeContactsActivity with types 4 and
 * 5. Data loads when datas is empty, and again on resume while the global CONTACTS_GROUP flag is
 * set.
 */
package syvatix.com.chart.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.ViewInject;
import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.zenlelin.opp.im.tool.chart.User;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.BaseFragment;
import syvatix.com.chart.group.GroupListActivity;
import syvatix.com.chart.group.adapter.GroupAdapter;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.bean.chart.ContactsGroup;
import syvatix.com.syvatix_android.bean.chart.GroupListDto;
import syvatix.com.syvatix_android.utils.Contants;

/**
 * 联系人列表
 *
 */
public class ContactsGroupFragment extends BaseFragment implements View.OnClickListener {
	@ViewInject(id = R.id.list)
	private ListView listview;
	@ViewInject(id = R.id.loading)
	private ProgressBar loading;
	@ViewInject(id = syvatix.com.syvatix_android.R.id.search_friends)
	private TextView search;
	/**
	 * The cast in onCreate requires the host activity to be MainActivity.
	 */
	private MainActivity activity;
	private GroupAdapter adapter;
	private ContactsGroup data;
	private List<GroupListDto>  datas;
	/**
	 * Each call returns a new fragment with no arguments.
	 */
	public static ContactsGroupFragment getInstance() {
		return new ContactsGroupFragment();
	}

	@Override
	protected void receiveDataFromPreActivity() {
		
	}

	@Override
	protected void initComponent() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = (MainActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(syvatix.com.syvatix_android.R.layout.fragment_contacts_group,
				container, false);
		return view;
	}

	private String freshData = "";

	@Override
	protected void initData() {
		// The list and adapter are kept across view re-creation, so a fragment that already has
		// groups skips the network load.
		if (datas == null) {
			datas = new ArrayList<>();
		}
		if (adapter == null) {
			adapter = new GroupAdapter(context,datas);
		}
		listview.setAdapter(adapter);
		if (datas.size() == 0) {
			loadGroupData();
		}
	}

	@Override
	protected void initListener() {
		search.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Positions index the order built in loadGroupData, so adding or reordering groups
				// there changes what each row opens.
				if (position == 4) {
					activity.openActivityNotClose(GroupListActivity.class, null);
				}else if (position == 3) {
					//新的朋友
					activity.openActivityNotClose(NewContactsActivity.class, null);
				}else if(position == 5 || position == 6){
					//陌生人
					Bundle bundle = new Bundle();
					// Position 5 holds the "待定" group and sends type 4; position 6 holds "黑名单" and
					// sends type 5.
					if (position == 5) {
						bundle.putInt("type", 4);
					}else {
						bundle.putInt("type", 5);
					}
					// The title passed on is the tapped group's label from datas.
					bundle.putString("title", datas.get(position).name);
					activity.openActivityNotClose(StrangeContactsActivity.class, bundle);

				}else {
					//普通联系人
					Bundle bundle = new Bundle();
					// Position 0 (好友) sends type 1, 1 (偶像) type 2 and 2 (粉丝) type 3.
					if (position == 0) {
						bundle.putInt("type", 1);
					}else if(position == 1)
					{
						bundle.putInt("type", 2);
					}else if(position == 2){
						bundle.putInt("type", 3);
					}
					bundle.putString("title", datas.get(position).name);
					activity.openActivityNotClose(ContactsActivity.class, bundle);
				}
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		if (Contants.CONTACTS_GROUP) {
			loadGroupData();
			// The flag is cleared after starting the reload, so one set leads to one refresh.
			Contants.CONTACTS_GROUP = false;
		}
	}

	private void loadGroupData() {
		loading.setVisibility(View.VISIBLE);
		ReleationApi.getInstance().getContactsGroup(new GsonRequest.GsonListener<JsonResponse>() {

			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				loading.setVisibility(View.GONE);
				// A response that is not ok only hides the spinner and leaves the old groups on
				// screen.
				if (jsonResponse.isOk()) {
					ContactsGroup group = jsonResponse.getData(ContactsGroup.class);
					// Clearing first makes each load replace the groups instead of appending seven
					// more.
					datas.clear();
					List<User> mFocusUsers = new ArrayList<>();
					List<ReleationUser> friendUsers = group.friendUsers;
					List<User> users = new ArrayList<>();
					// A null list gives the group an empty user list, while its count still comes
					// from the server's count field.
					if (friendUsers != null) {
						for (ReleationUser user : friendUsers) {
							users.add(user.user);
						}
					}
					GroupListDto friendItem = new GroupListDto("好友", group.friendsCount, users, "互相关注的人");
					datas.add(friendItem);
					friendUsers = group.mFocusUsers;
					if (friendUsers != null) {
						for (ReleationUser user : friendUsers) {
							mFocusUsers.add(user.user);
						}
					}
					GroupListDto focusItem = new GroupListDto("偶像", group.mFocusCount, mFocusUsers, "我关注的人");
					datas.add(focusItem);
					List<User> fFocusUsers = new ArrayList<>();
					friendUsers = group.fFocusUsers;
					if (friendUsers != null) {
						for (ReleationUser user : friendUsers) {
							// Fans take userOfUid while the other groups take user, which matches
							// ContactsActivity reading userOfUid for type 3.
							fFocusUsers.add(user.userOfUid);
						}
					}
					GroupListDto fansItem = new GroupListDto("粉丝", group.fFocusCount, fFocusUsers, "关注我的人");
					datas.add(fansItem);
					List<User> fGroupUsers = new ArrayList<>();
					friendUsers = group.fGroupUsers;
					if (friendUsers != null) {
						for (ReleationUser user : friendUsers) {
							fGroupUsers.add(user.user);
						}
					}
					GroupListDto friendGroupItem = new GroupListDto("趣友分组", group.fGroupCount, fGroupUsers, "好友和偶像的分组");
					datas.add(friendGroupItem);
					// Group members are passed through as the server sent them, without
					// conversion.
					GroupListDto groupItem = new GroupListDto("群组", group.groupCount, group.groupUsers, "");
					datas.add(groupItem);
					List<User> crashUsers = new ArrayList<>();
					friendUsers = group.crashUsers;
					if (friendUsers != null) {
						for (ReleationUser user : friendUsers) {
							crashUsers.add(user.user);
						}
					}
					GroupListDto crashItem = new GroupListDto("待定", group.crashCount, crashUsers, "拉黑我的人");
					datas.add(crashItem);
					List<User> strangerUsers = new ArrayList<>();
					friendUsers = group.strangerUsers;
					if (friendUsers != null) {
						for (ReleationUser user : friendUsers) {
							strangerUsers.add(user.user);
						}
					}
					GroupListDto strangerItem = new GroupListDto("黑名单", group.strangerCount, strangerUsers, "我拉黑的人");
					datas.add(strangerItem);
					// Refreshes only after all seven groups are in place.
					adapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				loading.setVisibility(View.GONE);
				showRequestToast(jsonResponse.getStatus());
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case syvatix.com.syvatix_android.R.id.search_friends:
				// The search view opens the local contacts search screen.
				Intent intent = new Intent(context,
						LocationContactsSearchActivity.class);
				startActivity(intent);
				break;
		}
	}
}
