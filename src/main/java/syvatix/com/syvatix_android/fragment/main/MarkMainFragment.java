/*
 * Shows the signed-in user's profile header and the user's tag groups, and sends taps on the
 * screen's buttons to other screens. receiveDataFromPreActivity builds the avatar image options
 * and reads the fromUserActivity flag, and initComponent relies on both. initComponent then fills
 * the header, creates the group list and dialogs once, and fetches the groups. initListener uses
 * the list and delete dialog made by initComponent. Adding or deleting a group goes to the server
 * and then reloads the whole list through getMarkGroup.
 */
package syvatix.com.syvatix_android.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.zenlelin.library.activity.base.BaseActivity;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.JsonUtil;
import com.zenlelin.library.view.CircleImageView;
import com.zenlelin.opp.im.dialog.PopDialog;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.group.CreateGroupActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.discussion.DiscussionMainActivity;
import syvatix.com.syvatix_android.activity.drip.DripMainActivity;
import syvatix.com.syvatix_android.activity.free.FreeMainActivity;
import syvatix.com.syvatix_android.activity.mine.MineDataActivity;
import syvatix.com.syvatix_android.activity.search.MeetActivity;
import syvatix.com.syvatix_android.activity.search.QRCaptureActivity;
import syvatix.com.syvatix_android.activity.search.SearchAllActivity;
import syvatix.com.syvatix_android.activity.search.SearchPressActivity;
import syvatix.com.syvatix_android.activity.search.ShakeActivity;
import syvatix.com.syvatix_android.activity.search.SingleActivity;
import syvatix.com.syvatix_android.activity.search.StarActivity;
import syvatix.com.syvatix_android.activity.user.UserInfoActivity;
import syvatix.com.syvatix_android.activity.user.UserQRCodeActivity;
import syvatix.com.syvatix_android.activity.vent.VentMainActivity;
import syvatix.com.syvatix_android.adapter.user.UserAdapter;
import syvatix.com.syvatix_android.api.UserApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.base.BaseFragment;
import syvatix.com.syvatix_android.bean.MarkGroup;
import syvatix.com.syvatix_android.dialog.chat.PopChat;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.dialog.user.GroupDialog;
import syvatix.com.syvatix_android.utils.Contants;
import syvatix.com.syvatix_android.view.NExpandableListView;
import syvatix.com.syvatix_android.view.mark.MarkGroupView;

public class MarkMainFragment extends BaseFragment {

    public static MarkMainFragment getInstance() {
        MarkMainFragment fragment = new MarkMainFragment();
        return fragment;
    }

    /**
     * The avatar shows the same placeholder drawable while loading, for an empty URL and on
     * failure, and loaded images are cached in memory and on disk.
     */
    private DisplayImageOptions options;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.photo)
    CircleImageView photo;
    @InjectView(R.id.listView)
    NExpandableListView listView;
    @InjectView(R.id.user_no)
    TextView userNo;
    @InjectView(R.id.user_age)
    TextView age;
    @InjectView(R.id.title_layout)
    RelativeLayout titleLayout;
    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.add)
    ImageView add;
    @InjectView(R.id.search_all)
    ImageView searchAll;
    @InjectView(R.id.markGroupView)
    MarkGroupView markGroupView;

    /**
     * Guards the one-time setup in initComponent, so later calls keep the same group list and
     * dialogs instead of building new ones.
     */
    private boolean isCreate;
    private UserAdapter adapter;
    private PopChat popDialog;
    private PromptDialog deleteDialog;
    /**
     * The single list instance handed to markGroupView. getMarkGroup clears and refills it in
     * place, so every holder keeps seeing current data, and its indexes are the positions used for
     * deletion.
     */
    private List<MarkGroup> markGroups;
    private GroupDialog groupDialog;
    /**
     * Stays false when no arguments are given or the key is absent. In that case initComponent
     * switches the title bar to its standalone form.
     */
    private boolean fromUserActivity;
    /**
     * Goes up on each group expand and down on each collapse. It starts at 0 and is not reset when
     * the groups reload.
     */
    private int expandCount;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = setContentView(inflater, R.layout.activity_userinfo_layout);

        return view;
    }

    /**
     * Only the "refresh_group" event reloads the groups. Any other string is ignored.
     */
    public void onEventMainThread(String event) {
        if(CheckUtil.checkEquels(event, "refresh_group")) {
            getMarkGroup();
        }
    }

    /**
     * Needs deleteDialog, which is created in initComponent. Only groups of type 0 get a delete
     * prompt, which matches the long-press rule in initListener.
     */
    public void onEventMainThread(final MarkGroup group) {
        if(group.type == 0) {
            // The shared dialog keeps only the last callback set, so confirming deletes the group
            // from the most recent request. indexOf is evaluated at confirm time and gives -1 if
            // the group is no longer in the list.
            deleteDialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object returnData) {
                    deleteMarkGroup(group.id, markGroups.indexOf(group));
                }

                @Override
                public void cancel(Object returnData) {

                }
            });
            deleteDialog.show();
        }
    }

    @Override
    protected void receiveDataFromPreActivity() {
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.im_syvatix_head)
                .showImageForEmptyUri(R.drawable.im_syvatix_head)
                .showImageOnFail(R.drawable.im_syvatix_head)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        Bundle args = getArguments();
        // With no arguments, fromUserActivity keeps its previous value, which is false on a new
        // instance.
        if(args != null) {
            fromUserActivity = args.getBoolean("fromUserActivity", false);
        }
    }

    @Override
    protected void initComponent() {
        initAvatar();
        // Standalone use hides back and shows the "贴标签" title plus the add and search buttons.
        // When opened from the user screen, the layout's own visibilities are left unchanged.
        if(!fromUserActivity) {
            back.setVisibility(View.GONE);
            title.setText("贴标签");
            add.setVisibility(View.VISIBLE);
            searchAll.setVisibility(View.VISIBLE);
        }
        // Created once per fragment instance. The uid for the adapter comes from preferences at
        // this moment.
        if(!isCreate) {
            markGroups = new ArrayList<>();
            adapter = new UserAdapter(activity, markGroups, true, preference.getLong("uid"));
            groupDialog = new GroupDialog(activity);
            groupDialog.setTitle("添加自创类");
            deleteDialog = new PromptDialog(activity);
            deleteDialog.setDialogType(1);
            deleteDialog.setTitle("确认删除");
            deleteDialog.setContent("是否删除该大类");
            isCreate = true;
        }
        // Called outside the guard, so every initComponent run reloads the groups from the server.
        getMarkGroup();
    }

    /**
     * Fills the header from values stored in preferences. It uses the image options built in
     * receiveDataFromPreActivity, so that method must already have run.
     */
    private void initAvatar() {
        name.setText(preference.getString("nike_name"));
        userNo.setText("处号：" + preference.getString("userno"));
        ImageLoader.getInstance().displayImage(preference.getString("avatar"), photo, options);
        age.setText(preference.getString("age") + "岁");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is re-read on resume only while the shared MAIN_USER_INFO flag is set. The
        // flag is not cleared here.
        if(Contants.MAIN_USER_INFO) {
            initAvatar();
        }
    }

    @Override
    protected void initListener() {
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {
            expandCount--;
            }
        });
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                expandCount++;
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // Classifies the long-pressed row as a group or a child, using the value l passed
                // to the listener.
                int itemType = NExpandableListView.getPackedPositionType(l); //获取组的类型
                if (itemType == NExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    // Long presses on child rows are consumed and do nothing.
                    return true;
                } else if(itemType == NExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                    // The flat row position i is used directly as the index into markGroups.
                    final int groupPosition = i;
                    // Only type 0 groups can be deleted. Other groups still consume the long press
                    // with no action.
                    if(markGroups.get(groupPosition).type == 0) {
                        deleteDialog.setCallBack(new BaseDialog.CallBack() {
                            @Override
                            public void callBack(Object returnData) {
                                deleteMarkGroup(markGroups.get(groupPosition).id, groupPosition);
                            }

                            @Override
                            public void cancel(Object returnData) {

                            }
                        });
                        deleteDialog.show();
                    }
                    return true;
                }

                // Any other row type returns false, so the long press is not consumed here.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.back, R.id.add, R.id.discussion, R.id.free, R.id.search_all, R.id.friends, R.id.photo, R.id.little, R.id.roar, R.id.qr_code, R.id.addGroup})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                ((BaseActivity)activity).finish();
                break;
            case R.id.add:
                // The popup is built on the first tap and reused afterwards, so its callback is
                // attached only once.
                if(popDialog == null) {
                    popDialog = new PopChat(activity);
                    popDialog.setCallBack(new PopDialog.CallBack() {
                        @Override
                        public void callBack(String model, String value) {
                            // model must be numeric, or Integer.valueOf throws
                            // NumberFormatException. Codes 1 and 3 to 8 each open one screen, and
                            // 2 or any other value does nothing.
                            switch (Integer.valueOf(model)) {
                                case 1:
                                    openActivityNotClose(CreateGroupActivity.class, null);
                                    break;
                                case 3:
                                    openActivityNotClose(ShakeActivity.class, null);
                                    break;
                                case 4:
                                    openActivityNotClose(QRCaptureActivity.class, null);
                                    break;
                                case 5:
                                    openActivityNotClose(MeetActivity.class, null);
                                    break;
                                case 6:
                                    openActivityNotClose(StarActivity.class, null);
                                    break;
                                case 7:
                                    openActivityNotClose(SingleActivity.class, null);
                                    break;
                                case 8:
                                    openActivityNotClose(SearchPressActivity.class, null);
                                    break;
                            }
                        }
                    });
                }
                popDialog.showAsDropDown(add, false);
                break;
            case R.id.discussion:
                discussion();
                break;
            case R.id.free:
                // Passes the stored uid with no fallback. The little, roar and discussion buttons
                // instead fall back to -1 when no uid is stored.
                Bundle bundle = new Bundle();
                bundle.putLong("uid", preference.getLong("uid"));
                openActivityNotClose(FreeMainActivity.class, bundle);
                break;
            case R.id.search_all:
                openActivityNotClose(SearchAllActivity.class, null);
                break;
            case R.id.friends:
                friends();
                break;
            case R.id.photo:
                personData();
                break;
            case R.id.little:
                dayLittle();
                break;
            case R.id.roar:
                roarCircle();
                break;
            case R.id.qr_code:
                openActivityNotClose(UserQRCodeActivity.class, null);
                break;
            case R.id.addGroup:
                addGroup();
                break;
        }
    }

    /**
     * Finds the first group whose title equals "交友标签" and passes its userMarks as JSON under
     * "list". If the list is null or has no such group, "list" is left out of the bundle.
     */
    private void personData() {
        Bundle personBundle = new Bundle();
        // 获取用户的交友标签
        if (markGroups != null) {
            for (MarkGroup markGroup : markGroups) {
                if (CheckUtil.checkEquels("交友标签", markGroup.title)) {
                    personBundle.putString("list",
                            JsonUtil.toJson(markGroup.userMarks));
                    break;
                }
            }
        }
        personBundle.putBoolean("firstIn", false);
        openActivityNotClose(MineDataActivity.class, personBundle);
    }

    private void dayLittle() {
        Bundle dayBundle = new Bundle();
        dayBundle.putLong("uid", preference.getLong("uid", -1));
        openActivityNotClose(DripMainActivity.class, dayBundle);
    }

    private void roarCircle() {
        Bundle roarBundle = new Bundle();
        roarBundle.putLong("uid", preference.getLong("uid", -1));
        openActivityNotClose(VentMainActivity.class, roarBundle);
    }

    private void discussion() {
        Bundle discuss = new Bundle();
        discuss.putLong("uid", preference.getLong("uid", -1));
        openActivityNotClose(DiscussionMainActivity.class, discuss);
    }

    /**
     * Sends the "friendBroadcast" action. When the host is UserInfoActivity, it also closes that
     * screen.
     */
    private void friends() {
        Intent intent = new Intent("friendBroadcast");
        activity.sendBroadcast(intent);
        if(getActivity() instanceof UserInfoActivity) {
            ((BaseActivity)activity).finish();
        }
    }

    private void addGroup() {
        // Clears text left from a previous use, because the same dialog instance is reused on
        // every tap.
        groupDialog.clearContent();
        groupDialog.setCallBack(new BaseDialog.CallBack() {
            @Override
            public void callBack(Object returnData) {
                // The dialog returns "title:showOther", for example "Work:1" gives title "Work"
                // and showOther "1". The text is split at the last colon, so the title may itself
                // contain colons; input without a colon makes substring throw.
                String data = (String) returnData;
                int sep = data.lastIndexOf(':');
                String title = data.substring(0, sep);
                String showOther = data.substring(sep + 1);
                // A title exactly equal to an existing group's title is rejected before the empty
                // check. So an empty title is only reported as empty when no group already has
                // that title.
                for(MarkGroup markGroup : markGroups) {
                    if(CheckUtil.checkEquels(title, markGroup.title)) {
                        showToast("存在相同类名");
                        return;
                    }
                }
                if(CheckUtil.isNull(title)) {
                    showToast("类名不能为空");
                }else {
                    addMarkGroup(title, showOther);
                }
            }
            @Override
            public void cancel(Object returnData) {

            }
        });
        groupDialog.show();
    }

    /**
     * Shows the loading dialog and reloads the groups. On success it replaces the shared list's
     * contents in place, then rebuilds markGroupView from that list and the stored uid, and only
     * then hides the dialog.
     */
    private void getMarkGroup() {
        showLoadingDialog();
        long uid = preference.getLong("uid");
        UserApi.getInstance().getMarkGroup(uid, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                List<MarkGroup> list = jsonResponse.getData(new TypeToken<ArrayList<MarkGroup>>() {});
                markGroups.clear();
                markGroups.addAll(list);
                // Sets the shared UPDATEMARKS flag after each successful load.
                Contants.UPDATEMARKS = true;
                markGroupView.init(markGroups, false, false, false, true, preference.getLong("uid"));
                hideLoadingDialog();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                // On failure the list keeps its previous contents, and the status is shown as a
                // toast.
                showRequestToast(jsonResponse.status);
            }
        });
    }

    /**
     * The showOthers text from the dialog is sent as typed. On success the list is reloaded from
     * the server rather than appended locally, so the new group appears with its server id.
     */
    private void addMarkGroup(String title, String showOthers) {
        UserApi.getInstance().addMarkGroup(title, showOthers, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                showToast("添加大类成功");
                getMarkGroup();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.status);
            }
        });
    }

    /**
     * On success the list is reloaded from the server instead of removing the entry at position
     * locally, so the list and markGroupView stay in step with the server.
     */
    private void deleteMarkGroup(long markGroupId, final int position) {
        UserApi.getInstance().deleteMarkGroup(markGroupId, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                showToast("删除大类成功");
                getMarkGroup();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                showRequestToast(jsonResponse.status);
            }
        });
    }
}
