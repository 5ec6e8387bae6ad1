/*
 * Lists either groups or discussions, chosen by the type given at construction, as rows showing a
 * name with a member count and an avatar collage of up to four members. initData builds the
 * adapter and calls sendRequest. On success it saves every group to GroupManager, then replaces
 * data and the adapter contents with the same list. A click opens ChartActivity with the clicked
 * group's ids and name. onResume reloads only when the static flag in Contants for this type is
 * set, and clears that flag.
 */
package syvatix.com.chart.group;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.zenlelin.library.adapter.BaseAdapterHelper;
import com.zenlelin.library.adapter.QuickAdapter;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.tool.GroupManager;
import com.zenlelin.opp.im.tool.chart.Group;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.group.bean.GroupDetail;
import syvatix.com.chart.msg.ChartActivity;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.base.BaseFragment;
import syvatix.com.syvatix_android.utils.Contants;

/***
 * @功能: 群组，讨论组列表
 */

public class GroupListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Values for type, sent to getGroupList and passed on to ChartActivity as groupType.
	 */
	public static final int GROUP = 1;
	public static final int DISSCUSSION = 2;
	@InjectView(R.id.list)
	ListView listView;
    /**
     * Left at 0 by the no-argument constructor, which matches neither constant, so onResume never
     * reloads such an instance.
     */
    private int type;

	private List<GroupDetail> data;
	private QuickAdapter<GroupDetail> adapter;
	private DisplayImageOptions options;

	/**
	 * 1群组2讨论组
	 */
	public GroupListFragment(){};
	@SuppressLint("ValidFragment")
	public GroupListFragment(int type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = setContentView(inflater, syvatix.com.syvatix_android.R.layout.fragment_group_list);
		return view;
	}

	@Override
	protected void receiveDataFromPreActivity() {

	}

	@Override
	protected void initComponent() {

	}

	@Override
	protected void initListener() {
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		data = new ArrayList<GroupDetail>();
		// Every image state (loading, empty URI, failure) falls back to the default avatar. The
		// rounded displayer's radius of 360 is large enough to make small avatars circular.
		options = new DisplayImageOptions.Builder()
				.showStubImage(syvatix.com.syvatix_android.R.drawable.default_avatar)
				.showImageForEmptyUri(syvatix.com.syvatix_android.R.drawable.default_avatar)
				.showImageOnFail(syvatix.com.syvatix_android.R.drawable.default_avatar)
                .displayer(new RoundedBitmapDisplayer(360))
				.cacheInMemory(true).cacheOnDisc(true).build();

		adapter = new QuickAdapter<GroupDetail>(activity,
				syvatix.com.syvatix_android.R.layout.item_list_group) {
			@Override
			protected void convert(BaseAdapterHelper helper, GroupDetail item) {
				setAdapterData(helper, item);
			}
		};
		listView.setAdapter(adapter);
		sendRequest();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Indexing data by row position works because adapter.replaceAll is always given data
		// after data is refilled, so both hold the same order.
		GroupDetail group = data.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("groupId",group.getHid());
        bundle.putLong("serverId",group.getId().intValue());
		// The title repeats the list row label: the name followed by the member count in
		// parentheses, for example "Team(3)".
		bundle.putString("groupName",group.getName()+"("+group.getMembers().size()+")");
		// Chat type 2 is passed with every row, while groupType tells the chat screen whether this
		// is a group or a discussion.
		bundle.putInt("chartType",2);
        bundle.putInt("groupType",type);
		openActivityNotClose(ChartActivity.class,bundle);
	}

	@Override
	public void refreshDatas() {
		super.refreshDatas();
	}

	private void setAdapterData(BaseAdapterHelper helper, GroupDetail item) {
		helper.setText(R.id.name, item.getName() + "(" +
                item.getMembers().size() + ")");
		// Chooses the collage by member count: 0 shows the default avatar in the single layout, 1
		// to 3 use the layout of that size, and 4 or more use the four-image layout with the first
		// four members. For example, 6 members give head_four with members 0 to 3.
		if (!CheckUtil.isNull(item.getMembers())) {
            if(item.getMembers().size() == 0){
                setHeadTypeVisible(helper,R.id.head_one);
                helper.setImageResource(R.id.one_image_one, syvatix.com.syvatix_android.R.drawable.default_avatar);
            }else if (item.getMembers().size() == 1) {
				setHeadTypeVisible(helper, R.id.head_one);
				helper.setImageUrl(R.id.one_image_one, item.getMembers().get(0).avatarUrl, options);
			} else if (item.getMembers().size() == 2) {
				setHeadTypeVisible(helper, R.id.head_two);
				helper.setImageUrl(R.id.two_image_one, item.getMembers().get(0).avatarUrl, options);
				helper.setImageUrl(R.id.two_image_two, item.getMembers().get(1).avatarUrl, options);
			} else if (item.getMembers().size() == 3) {
				setHeadTypeVisible(helper, R.id.head_three);
				helper.setImageUrl(R.id.three_image_one,
						item.getMembers().get(0).avatarUrl, options);
				helper.setImageUrl(R.id.three_image_two,
						item.getMembers().get(1).avatarUrl, options);
				helper.setImageUrl(R.id.three_image_three,
						item.getMembers().get(2).avatarUrl, options);
			} else {
				setHeadTypeVisible(helper, R.id.head_four);
				helper.setImageUrl(R.id.four_image_one,
						item.getMembers().get(0).avatarUrl, options);
				helper.setImageUrl(R.id.four_image_two,
						item.getMembers().get(1).avatarUrl, options);
				helper.setImageUrl(R.id.four_image_three,
						item.getMembers().get(2).avatarUrl, options);
				helper.setImageUrl(R.id.four_image_four,
						item.getMembers().get(3).avatarUrl, options);
			}
		} else {
            setHeadTypeVisible(helper, R.id.head_one);
            helper.setImageResource(R.id.one_image_one, syvatix.com.syvatix_android.R.drawable.default_avatar);
        }
	}

    /**
     * All four layouts are hidden before one is shown, because a recycled row may still show the
     * layout it used for another group.
     */
    private void setHeadTypeVisible(BaseAdapterHelper helper,int visibleView){
        helper.setVisible(R.id.head_one,View.GONE);
        helper.setVisible(R.id.head_two,View.GONE);
        helper.setVisible(R.id.head_three,View.GONE);
        helper.setVisible(R.id.head_four,View.GONE);
        helper.setVisible(visibleView,View.VISIBLE);
    }

	private void sendRequest() {
		showLoadingDialog();
		ReleationApi.getInstance().getGroupList(type,
				new GsonRequest.GsonListener<JsonResponse>() {
					@Override
					public void onSuccessResponse(JsonResponse jsonResponse) {
                        // The response data is parsed as a list of GroupDetail through a
                        // TypeToken, because a generic list type cannot be passed as a plain
                        // class.
                        List<GroupDetail> groupList = jsonResponse.getData(new TypeToken<List<GroupDetail>>(){});
                        // Groups are saved locally before the list is shown, each as a Group with
                        // a comma-joined string of avatar URLs.
                        saveGroupData(groupList);

						data.clear();
						data.addAll(groupList);
						adapter.replaceAll(data);
						hideLoadingDialog();
					}

					@Override
					public void onFailResponse(JsonResponse jsonResponse) {
						// The status code from the failed response decides the message shown.
						showRequestToast(jsonResponse.getStatus());
					}
				});
	}

    private void saveGroupData(List<GroupDetail> groupList){
        for (GroupDetail group:groupList){
            // Joins the member avatar URLs with commas, for example "a", "b", "c" become "a,b,c";
            // a group with no members saves an empty string.
            String avatars = "";
            for (ReleationUser member:group.getMembers()){
                if(CheckUtil.isNull(avatars)) {
                    avatars = member.avatarUrl;
                }else {
                    avatars += "," + member.avatarUrl;
                }
            }
            Group saveGroup = new Group(group.getId(),group.getHid(),group.getName(),avatars,group.getType());
            GroupManager.getInstance(activity).addGroup(saveGroup);
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		// The flags are static in Contants, one per list type, so whatever sets them elsewhere
		// makes only the matching fragment refetch on its next resume.
		if(type == GROUP && Contants.GROUP_LIST_GROUP) {
            sendRequest();
			Contants.GROUP_LIST_GROUP = false;
		}
		if(type == DISSCUSSION && Contants.GROUP_LIST_DISSCUSSION){
			sendRequest();
			Contants.GROUP_LIST_DISSCUSSION = false;
		}
	}
}
