/*
 * Edits a friend group (type 1 from the intent) or builds a new member list (type 0) shown in a
 * grid of avatars, with an add tile (status -1) and a remove toggle (status -2) kept as the last
 * two list entries. Tapping add opens the contact picker for a result. The picked users are sent
 * to the server, with the group created first when none exists yet, and are then put in before the
 * two tiles. The remove toggle shows check marks and makes member taps send a removal request.
 * Confirm renames the group or posts a sticky refresh map over EventBus and finishes; create
 * builds a discussion group from the real members; delete removes the whole group.
 */
package syvatix.com.chart.bottom.function;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.http.GsonRequest.GsonListener;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.imageBrowse.BasicActivity;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.view.CircleImageView;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.library.view.NGridView.OnTouchInvalidPositionListener;
import com.zenlelin.opp.im.activity.MBaseAdapter;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import syvatix.com.chart.group.ContactsSelectActivity;
import syvatix.com.chart.group.bean.GroupDetail;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.bean.chart.GroupListDto;
import syvatix.com.syvatix_android.utils.Contants;
import syvatix.com.syvatix_android.utils.DialogLoading;

/**
 * 编辑分组界面
 * 
 */
public class EditFriGroupActivity extends BasicActivity implements OnItemClickListener{
	
	@InjectView(R.id.iv_left_back)public ImageView  ivBack;
	@InjectView(R.id.tv_middle_title)public TextView  tvTitle;
	@InjectView(R.id.tv_right)public TextView  tvConfirm;
	@InjectView(R.id.btn_delete)public Button btnDelete;
	@InjectView(R.id.btn_create)public Button btnCreateGroup;
	@InjectView(R.id.gv_head_group)public NGridView gvGroup;
	/**
	 * Its text is the group name used for creation, renaming and the checks in onItemClick,
	 * finishWithData and create.
	 */
	@InjectView(R.id.et_group_name)EditText groupName;//分组名字
	/**
	 * Holds the real members followed by the add and remove tiles; addMember and addFunMember drop
	 * exactly the last two entries, so the tiles must stay at the end.
	 */
	private ArrayList<ReleationUser> users;//编辑界面的数据集合
	/**
	 * Flipped by the remove tile and copied into the adapter; member taps only send removals while
	 * it is true.
	 */
	private boolean delete;//删除按钮点击事件
	private GridAdapter adapter;
	
	/**
	 * Compared with the intent's "type" extra; when that extra is absent getIntExtra yields 0,
	 * which is CREATEGROUP.
	 */
	private static int ADDMEMBER = 1;//添加好友
	private static int CREATEGROUP = 0;//创建分组
	/**
	 * Request code checked in onActivityResult; it has the same value as ADDMEMBER but the two are
	 * compared in different places.
	 */
	private static final int GETSELECTMEMBER = 1;//选人界面请求码
	private int type;//区分是添加还是创建
	/**
	 * Comes from the intent in edit mode, or from the addClass response in create mode; null until
	 * one of those happens.
	 */
	private GroupListDto groupList;//新创建或更改的组
	private DialogLoading loading;
	/**
	 * Read by the removal callback when the response arrives, not when the request is sent.
	 */
	private int clickPosition;//点击移除成员的点击位置
	/**
	 * Set after a successful add or removal; in edit mode finishWithData posts the refresh only
	 * when it is true.
	 */
	private boolean  updata;//修改是否影响到界面刷新
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection must come before receiveDataFromPreActivity, which hides btnDelete, and both
		// must come before initData, which reads groupList and users.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_fri_group);
		ButterKnife.inject(this);
		receiveDataFromPreActivity();
		initData();
	}
	
	/**
	 * 1.获取传递过来的参数
	 */
	private void receiveDataFromPreActivity(){
		type = getIntent().getIntExtra("type", 0);//判断是添加还是创建
		if(type == ADDMEMBER){//添加成员
			groupList = (GroupListDto) getIntent().getSerializableExtra("groupData");//需要修改的组
			users = (ArrayList<ReleationUser>) getIntent().getSerializableExtra("userData");//需要修改的用户数据
		}else{//新建组
			// Create mode has no existing group to delete, so the button is hidden.
			btnDelete.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 2.初始化数据和view
	 */
	private void initData(){
		loading = new DialogLoading(context);
		// The name is prefilled only when an existing group was passed in.
		if(!CheckUtil.isNull(groupList)){
			groupName.setText(groupList.name);	
		}
		// With no users passed, an empty list is made so the two tiles can still be appended.
		if(CheckUtil.isNull(users)){
			users = new ArrayList<ReleationUser>();
		}
		ivBack.setVisibility(View.VISIBLE);
		tvTitle.setText("编辑趣友分组");
		tvTitle.setVisibility(View.VISIBLE);
		tvConfirm.setText("确定");
		tvConfirm.setVisibility(View.VISIBLE);
		adapter = new GridAdapter(this, users, R.layout.item_gridview_member);
		gvGroup.setAdapter(adapter);
		gvGroup.setOnItemClickListener(this);
		gvGroup.setOnTouchInvalidPositionListener(new OnTouchInvalidPositionListener() {
			@Override
			public boolean onTouchInvalidPosition(int motionEvent) {
				return false;
			}
		});
		initAddMove();//初始化添加和移动图标的事件
	}
	
	/**
	 *初始化添加和移动图标事件
	 */
	private void initAddMove(){
		// For three passed members the list becomes [m0, m1, m2, add, remove], size 5.
		ReleationUser memberAdd = new ReleationUser();//充入需要填充成员的图标
		memberAdd.status = -1;//-1代表为添加图标
		users.add(memberAdd);
		ReleationUser memberMove = new ReleationUser();//充入需要填充成员的图标
		memberMove.status = -2;//-2代表为删除图标
		users.add(memberMove);
		adapter.notifyDataSetChanged();
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position indexes users directly, so tile positions match their list slots.
		ReleationUser member = users.get(position);
		clickPosition = position;
		switch (member.status) {
		case -1://点击添加
			// In create mode a name is required before picking, because sendRequestAdd creates the
			// group under the name typed here.
			if(type == CREATEGROUP && CheckUtil.isNull(groupName.getText().toString())){//创建组没输入组名
				Toast.makeText(context, "请输入分组名称", Toast.LENGTH_SHORT).show();
			}else{//其他情况
				addMember();
			}
			break;
		case -2://点击进入移除好友事件
			reduMember();
			break;
		default://进入移除用户方法
			// Member taps do nothing unless remove mode is on.
			if(delete){//表明点击了移除按钮
				sendRequestReMove(member, groupList.id);
			}
			break;
		}
	}
	
	
	/**
	 * 请求接口移除好友
	 */
	private void sendRequestReMove(ReleationUser member,String groupId){
		loading.show();
		ReleationApi.getInstance().reMoveToFunGroup( groupId, "" + member.user.getUid(), new GsonListener<JsonResponse>() {
			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				// The entry is removed by the position saved in onItemClick, and the grid is
				// refreshed through notify.
				users.remove(clickPosition);
				adapter.notifyDataSetChanged();
				updata = true;
			}
			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				Toast.makeText(context, "移除失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 添加好友成员方法
	 */
	private void addMember() {
		//选择好友
		ArrayList<ReleationUser> hasUsers = new ArrayList<ReleationUser>();//已经存在的成员
		Bundle bundle = new Bundle();
		// Copies the list and drops the two tiles so the picker gets only real members: [a, b,
		// add, remove] becomes [a, b].
		hasUsers.addAll(users);
		hasUsers.remove(hasUsers.size() - 1);
		hasUsers.remove(hasUsers.size() - 1);
		bundle.putSerializable("users", hasUsers);//已有成员列表
		bundle.putInt("type", 0);
		bundle.putInt("from", 0);
		startForResult(bundle, GETSELECTMEMBER, ContactsSelectActivity.class);		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 from the picker is handled; any other result is ignored.
		if (requestCode == GETSELECTMEMBER && resultCode == 2) {//添加好友
			final ArrayList<ReleationUser> uids = (ArrayList<ReleationUser>) data.getSerializableExtra("data");
			sendRequestAdd(uids);
		}
	}
	
	/**
	 * 向数据添加组成员
	 */
	private void sendRequestAdd(final ArrayList<ReleationUser> uids){
		// In create mode, once an earlier add has created the group, groupList is set, so later
		// adds skip creation and add members to that group.
		if(type == ADDMEMBER || !CheckUtil.isNull(groupList)){
			addFunMember(groupList.id, uids);
		}else if(type == CREATEGROUP){
			loading.show();
			ReleationApi.getInstance().addClass(groupName.getText().toString(),  new GsonListener<JsonResponse>() {
				@Override
				public void onSuccessResponse(JsonResponse jsonResponse) {
					loading.dismiss();
					GroupListDto groupDto = jsonResponse.getData(GroupListDto.class);
					// Stored so later adds, removals and deletes use the new group's id.
					groupList = groupDto;
					addFunMember(groupDto.id, uids);
				}
				@Override
				public void onFailResponse(JsonResponse jsonResponse) {
					Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
					loading.dismiss();
				}
			});
		}
	}
	/**
	 * 添加组成员网络请求
	 */
	private void addFunMember(String groupId,List<ReleationUser> uids){
		// Joins the uids with commas: uids 7, 9 and 12 give "7,9,12", and an empty selection gives
		// "".
		String ids = "";
		for (ReleationUser user : uids) {//添加成员
			if(CheckUtil.isNull(ids)){
				ids = "" + user.user.getUid();
			}else{
				ids = ids + "," + user.user.getUid();
			}
		}		
		loading.show();
		ReleationApi.getInstance().addToFunGroup(groupId, ids,new GsonListener<JsonResponse>(){
			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				// Drops the two tiles, appends the new members, then adds the tiles back so they
				// stay last.
				users.remove(users.size() - 1);
				users.remove(users.size() - 1);
				users.addAll(uids);//移除图标后添加新成员，再补回图标
				ReleationUser memberAdd = new ReleationUser();//充入需要填充成员的图标
				memberAdd.status = -1;//-1代表为添加图标
				users.add(memberAdd);
				ReleationUser memberMove = new ReleationUser();//充入需要填充成员的图标
				memberMove.status = -2;//-2代表为删除图标
				users.add(memberMove);
				// Leaves remove mode, and setAdapter rebinds the grid instead of calling notify.
				delete = false;
				adapter.setDelete(delete);
				updata = true;
				gvGroup.setAdapter(adapter);
			}
			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	
	/**
	 * 移除按钮点击事件
	 */
	private void reduMember(){
		delete = !delete;
		adapter.setDelete(delete);
		adapter.notifyDataSetChanged();
	}
	
	
	/**
	 * 3.控件点击事件
	 */
	@OnClick({R.id.btn_delete,R.id.btn_create,R.id.iv_left_back,R.id.tv_right})
	public void onClicks(View view){
		switch (view.getId()) {
		case R.id.btn_delete://删除按钮
			delete();
			break;
		case R.id.btn_create://新建按钮
			create();
			break;
		case R.id.iv_left_back://返回键
			this.finish();
			break;
		case R.id.tv_right://确定按钮
			finishWithData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 本页面数据处理完毕，返回上一页面
	 */
	private void finishWithData() {
		if(type == ADDMEMBER){//添加好友
			// A blank trimmed name blocks finishing; a changed name goes to changeGroupName, which
			// finishes only on success.
			if(CheckUtil.isNull(groupName.getText().toString().trim())){
				Toast.makeText(context, "请输入分组名称", Toast.LENGTH_SHORT).show();
			}else if(!CheckUtil.checkEquels(groupName.getText().toString().trim(), groupList.name)){//修改名字
				changeGroupName();
			}else{
				if(updata){
					Map<String, Boolean> notice = new HashMap<String, Boolean>();
					notice.put("updata", true);//提示上部页面刷新页面
					// Sticky posting keeps this event for subscribers that register later.
					EventBus.getDefault().postSticky(notice);
				}
				this.finish();
			}
		}else{//创建分组则要每次新创建都要刷新列表
			// Size above 2 means at least one real member besides the two tiles.
			if(!CheckUtil.isNull(groupName.getText().toString())&& users.size() > 2){
				Map<String, Boolean> notice = new HashMap<String, Boolean>();
				notice.put("updata", true);//提示上部页面刷新页面
				EventBus.getDefault().postSticky(notice);
				Contants.CONTACTS_GROUP = true;
				this.finish();
			}else{
				Toast.makeText(context, "请先选择好友", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 修改分组的名字
	 */
	private void changeGroupName(){
		loading.show();
		// On success it posts the refresh whatever updata holds, so membership changes made
		// earlier are covered too.
		ReleationApi.getInstance().editClass(groupName.getText().toString().trim(), "" + groupList.id, new GsonListener<JsonResponse>() {
			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				Map<String, Boolean> notice = new HashMap<String, Boolean>();
				notice.put("updata", true);//提示上部页面刷新页面
				EventBus.getDefault().postSticky(notice);
				loading.dismiss();
				EditFriGroupActivity.this.finish();
			}
			
			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				Toast.makeText(context, "分组编辑失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
	}
	
	
	/**
	 * 创建讨论组
	 */
	private void create() {
		// Above 2 again means at least one real member; unlike finishWithData, the name is checked
		// without trimming.
		if(users.size()>2){
			if(CheckUtil.isNull(groupName.getText().toString())){
				Toast.makeText(context, "请输入讨论组的名称", Toast.LENGTH_SHORT).show();
			}else{
				createDiscussionGroup();
			}
		}else{
			Toast.makeText(context, "请选择成员", Toast.LENGTH_SHORT).show();
		}
		
	}


	/**
	 * 创建讨论组
	 */
	private void createDiscussionGroup(){
		loading.show();
		ReleationApi.getInstance().createGroup(groupName.getText().toString(),2, "讨论组",new GsonListener<JsonResponse>() {
			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				// The loading dialog stays up through the second request; only
				// addDisscussionMember's callbacks dismiss it on this path.
				GroupDetail detail = jsonResponse.getData(GroupDetail.class);
				addDisscussionMember(detail);
			}
			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 网络请求添加讨论组成员
	 */
	private void addDisscussionMember(GroupDetail detail) {
		String ids = "";
		// Tiles are skipped by status, not by position, and the uids are joined with commas as in
		// addFunMember.
		for (int i = 0; i < users.size(); i++) {
			ReleationUser user = users.get(i);
			if (user.status == -1 || user.status == -2) {
				continue;
			}
			if (CheckUtil.isNull(ids)) {
				ids = "" + user.user.getUid();
			}else{
				ids = ids + "," + user.user.getUid();
			}
		}
		// Takes the id list first and the group id second, the reverse of addToFunGroup.
		ReleationApi.getInstance().addToGroup(ids, "" + detail.getId(), new GsonListener<JsonResponse>() {
			@Override
			public void onSuccessResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				Contants.CONTACTS_GROUP = true;
				Toast.makeText(context, "创建讨论组成功，请在讨论组中查看", Toast.LENGTH_SHORT).show();
				EditFriGroupActivity.this.finish();//退出创建状态
			}
			@Override
			public void onFailResponse(JsonResponse jsonResponse) {
				loading.dismiss();
				Toast.makeText(context, "创建讨论组失败", Toast.LENGTH_SHORT).show();
			}
		});
	}


	/**
	 * 删除按钮
	 */
	private void delete() {
		// Does nothing while there is no group, as in create mode before any add.
		if(!CheckUtil.isNull(groupList)){//进行删除组请求
			loading.show();
			ReleationApi.getInstance().deleteClass(groupList.id,new GsonListener<JsonResponse>() {
				@Override
				public void onSuccessResponse(JsonResponse jsonResponse) {
					loading.dismiss();
					Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					Contants.CONTACTS_GROUP = true;
					// Posts the refresh and finishes, whatever the name field holds.
					Map<String, Boolean> notice = new HashMap<String, Boolean>();
					notice.put("updata", true);//提示上部页面刷新页面
					EventBus.getDefault().postSticky(notice);
					EditFriGroupActivity.this.finish();//刷新列表并退出删除界面
				}
				
				@Override
				public void onFailResponse(JsonResponse jsonResponse) {
					loading.dismiss();
					Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
				}
			});
			
		}
	}

	/**
	 * 编辑分组数据适配器
	 */
	class GridAdapter extends MBaseAdapter {
		/**
		 * This adapter's own flag, set through setDelete, which controls whether check marks show.
		 */
		private boolean delete;
		/**
		 * One drawable covers stub, empty URI, failure and loading, and images are cached in
		 * memory and on disk.
		 */
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).showStubImage(R.drawable.syvatix_head)
				.showImageForEmptyUri(R.drawable.syvatix_head).showImageOnFail(R.drawable.syvatix_head).showImageOnLoading(R.drawable.syvatix_head).build();
		public GridAdapter(Context context, List<?> data, int resourceId) {
			super(context, data, resourceId);
		}
		@Override
		protected void newView(View view) {
			ViewHolder holder = new ViewHolder();
			holder.circleImageView = (CircleImageView) view.findViewById(com.zenlelin.opp.im.R.id.iv_head);
			holder.check = (ImageView) view.findViewById(com.zenlelin.opp.im.R.id.check);
			view.setTag(holder);
		}
		@Override
		protected void holderView(View view, Object itemObject) {
			ViewHolder holder = (ViewHolder) view.getTag();
			ReleationUser member = (ReleationUser) itemObject;
			// Check marks are set for every item first, then hidden again for the two tiles below,
			// so this order matters.
			if (delete) {
				holder.check.setVisibility(View.VISIBLE);
			} else {
				holder.check.setVisibility(View.GONE);
			}
			if (member.status == -1) {
				holder.circleImageView.setImageResource(R.drawable.add_item_2);
				holder.check.setVisibility(View.GONE);
			}
			if (member.status == -2) {
				holder.circleImageView.setImageResource(R.drawable.remove_item_1);
				holder.check.setVisibility(View.GONE);
			}
			// Only real members load an avatar by URL; the tiles use fixed drawables.
			if (!(member.status == -1 || member.status == -2)) {
				ImageLoader.getInstance().displayImage(member.user.getAvatar(), holder.circleImageView, options);
			}
		}
		/**
		 * Only sets the flag; callers then refresh the grid through notify or setAdapter.
		 */
		public void setDelete(boolean delete) {
			this.delete = delete;
		}
		class ViewHolder {
			ImageView check;
			CircleImageView circleImageView;
		}
	}
	
}
