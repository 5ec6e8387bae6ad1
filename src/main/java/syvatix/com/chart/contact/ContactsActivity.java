/*
 * Shows the contacts of one relation type in a swipe list with an alphabetic side bar. The type
 * and title come from the intent extras; initComponent wires the side bar to jump to the first
 * entry for a letter, and initData binds the adapter to the datas list and starts a load.
 * getContactList fetches the contacts, sorts them by first spell, refills datas in place,
 * refreshes the adapter and hands the users to ChartManager. A "black_list" event reloads the
 * list, as does a resume while the global CONTACTS_UPDATE flag or TEMP_MARK is set.
 */
package syvatix.com.chart.contact;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.swipelistview.SwipeListView;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.dialog.AlertDialog;
import syvatix.com.syvatix_android.utils.DialogLoading;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.zenlelin.opp.im.tool.chart.User;
import com.zenlelin.opp.im.widget.slidebar.SideBar;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import syvatix.com.chart.contact.adapter.SwipeListAdapter;
import syvatix.com.syvatix_android.activity.search.InputSearchActivity;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.utils.Contants;
import syvatix.com.syvatix_android.utils.OpenSearchAnimUtil;

/**
 * 联系人
 */
public class ContactsActivity extends FrameActivity {
	@InjectView(R.id.list)
	SwipeListView contactsList;
	@InjectView(R.id.sidrbar)
	SideBar sideBar;
	@InjectView(R.id.dialog)
	TextView dialog;
	@InjectView(R.id.title_str)
	TextView titleStr;
	@InjectView(syvatix.com.syvatix_android.R.id.title)
	RelativeLayout titleView;
	@InjectView(R.id.content)
	LinearLayout contentView;

	//	参数
	private String title;
	/**
	 * Type 3 reads each entry's userOfUid and every other type reads user, in sorting, saving and
	 * the adapter flag.
	 */
	private int type;
	/**
	 * Set once search is opened, so onResume plays the return animation for the title and content
	 * views.
	 */
	private boolean OPEN_ANIM = false;
	private SwipeListAdapter adapter;
	private AlertDialog alert;
	/**
	 * The adapter holds this same list, so loads must clear and refill it rather than assign a new
	 * one.
	 */
	private List<ReleationUser> datas;
	private DialogLoading dialogLoading;

	@Override
	protected void receiveDataFromPreActivity() {
		Bundle bundle = getIntent().getExtras();
		// The activity must be started with extras holding "type" and "title".
		type = bundle.getInt("type");
		title = bundle.getString("title");
	}

	@Override
	protected void initComponent() {
		setContentView(R.layout.fragments_new_contacts);
		sideBar.setTextView(dialog);
		titleStr.setText(title);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no entry starts with that letter, and the list stays where it is.
				if (position != -1) {
					contactsList.setSelection(position);
				}
			}
		});
	}

	@Override
	protected void initData() {
		dialogLoading = new DialogLoading(context);
		datas = new ArrayList<>();
		adapter = new SwipeListAdapter(context, datas,
				false,contactsList, type != 3);
		contactsList.setAdapter(adapter);
		getContactList();
	}

	@Override
	protected void initListener() {
	}

	@OnClick({R.id.back_btn,R.id.chat_search})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.chat_search:
				OpenSearchAnimUtil
						.getInstance()
						.startActivity(titleView, contentView, context, null, InputSearchActivity.class);
				OPEN_ANIM = true;
				break;
		}
	}

	/**
	 * Reloads only for the "black_list" string event; other strings are ignored.
	 */
	public void onEventMainThread(String string) {
		if (CheckUtil.checkEquels(string,"black_list")) {
			getContactList();
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		OpenSearchAnimUtil.getInstance().returnActivity(OPEN_ANIM,
				titleView, contentView);

		// The else means that when both markers are set, TEMP_MARK survives this reload and
		// triggers another one on the next resume.
		if (Contants.CONTACTS_UPDATE) {
			getContactList();
			Contants.CONTACTS_UPDATE = false;
		}else if (!CheckUtil.isNull(Contants.TEMP_MARK)) {
			getContactList();
			Contants.TEMP_MARK = "";
		}
	}

	//	排序
	public void sortData(List<ReleationUser> sortData) {
		try {
			// The system property is set for the whole process, not only for this sort.
			System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
			Collections.sort(sortData, new Comparator<ReleationUser>() {
				@Override
				public int compare(ReleationUser lhs, ReleationUser rhs) {
					// A missing user keeps an empty key for that side.
					String s1 = "";
					String s2 = "";
					if (type == 3) {
						if (lhs.userOfUid != null) {
							s1 = lhs.userOfUid.getFirstSpell();
						}
						if (rhs.userOfUid != null) {
							s2 = rhs.userOfUid.getFirstSpell();
						}
					} else {
						if (lhs.user != null) {
							s1 = lhs.user.getFirstSpell();
						}
						if (rhs.user != null) {
							s2 = rhs.user.getFirstSpell();
						}
					}
					// Letter keys come first, in string order; among the rest, digit keys come
					// first. Example: "A" vs "3" gives -1, "3" vs "A" gives 1. Two keys that are
					// neither letters nor digits compare in string order.
					int result = 1;
					if (CheckUtil.isLetter(s1)) {
						if (CheckUtil.isLetter(s2)) {
							result = s1.compareTo(s2);
						}
						else result = -1;
					} else if (!CheckUtil.isLetter(s2)) {
						if (CheckUtil.checkNum(s1, 0, 9)) {
							if (CheckUtil.checkNum(s2, 0, 9)) {
								result = s1.compareTo(s2);
							} else result = -1; //数字默认在前面
						} else if (!CheckUtil.checkNum(s2, 0, 9)) {
							result = (s1 == null ? "" : s1).compareTo(s2 == null ? "" : s2);
						}
					}
					return result;
				}
			});
		} catch (Exception e) {
			// On an exception the list keeps whatever order the sort left it in.
			e.printStackTrace();
		}
	}

	private void getContactList() {
		showLoadingDialog();
		ReleationApi.getInstance().listContactByGroup(type, new GsonRequest.GsonListener<JsonResponse>() {

			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				// The TypeToken keeps the element type, so the data is parsed into ReleationUser
				// objects.
				List<ReleationUser> releationUsers = jsonResponse.getData(new TypeToken<List<ReleationUser>>() {
				});
				LogUtil.e("msg", jsonResponse.toString());
				// An empty result clears the list on screen.
				datas.clear();
				if (releationUsers.size() > 0) {
					sortData(releationUsers);
					datas.addAll(releationUsers);
					// Only a non-empty result is sorted, shown and passed on to ChartManager.
					saveUser(releationUsers);
				}
				adapter.notifyDataSetChanged();
				hideLoadingDialog();
			}

			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				showRequestToast(jsonResponse.getStatus());
			}
		});
	}

	/**
	 * Collects the same field that sortData uses for each entry, including null ones, and passes
	 * the list to ChartManager.loadUserInfo.
	 */
	private void saveUser(List<ReleationUser> releationUsers) {
		List<User> users = new ArrayList<>();
		if (type == 3) {
			for (ReleationUser user : releationUsers
					) {
				users.add(user.userOfUid);
			}
		}else {
			for (ReleationUser user : releationUsers
					) {
				users.add(user.user);
			}
		}
		ChartManager.getInstance().loadUserInfo(users);
	}


}
