/*
 * Builds a new chat group from friends picked in an expandable list. The list shows a friends
 * header plus one header per class, held in two parallel lists: group holds the headers, and datas
 * at the same index holds their members. Ticking a child records its uid in selectUid and refuses
 * a uid that is already selected. On confirm a dialog asks for the name, the server creates the
 * group, and a second request then adds the picked uids to it; on success the screen closes.
 */
package syvatix.com.chart.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.imageBrowse.BasicActivity;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.ViewInject;
import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.contact.adapter.NewContactsAdapter;
import syvatix.com.chart.group.bean.GroupDetail;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.bean.chart.GroupListDto;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.utils.Contants;

public class CreateGroupActivity extends BasicActivity implements View.OnClickListener {
    @ViewInject(id = R.id.back_btn)
    private ImageView backBtn;
    @ViewInject(id = syvatix.com.syvatix_android.R.id.ok_btn)
    private TextView newAdd;
    @ViewInject(id = R.id.list)
    private ExpandableListView listview;
    @ViewInject(id = R.id.loading)
    private ProgressBar loading;
    private NewContactsAdapter adapter;
    private int count;
    /**
     * Children per header: once the loaders finish, entry i lists the members of group entry i.
     */
    private List<List<ReleationUser>> datas;
    private List<GroupListDto> group;
    /**
     * Holds uid strings rather than users, so a person reached through two headers counts once.
     */
    private List<String> selectUid;//选中的好友
    private PromptDialog dialog;
    private  final int CAPTURE=2001;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(syvatix.com.syvatix_android.R.layout.activity_create_group);
        datas = new ArrayList<>();
        group = new ArrayList<>();
        selectUid = new ArrayList<>();
        // The adapter keeps these list objects, so the loaders fill them in place and only call
        // notifyDataSetChanged.
        adapter = new NewContactsAdapter(context, group, datas, true);
        initActivity();
    }

    private void initActivity() {
        backBtn.setOnClickListener(this);
        newAdd.setOnClickListener(this);
        listview.setAdapter(adapter);

        listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves expand and collapse to the list's default handling.
                return false;
            }
        });

        listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ReleationUser selectedUser = datas.get(groupPosition).get(childPosition);
                // Only an unticked row can be added. If its uid is already in selectUid, for
                // example a friend ticked under the friends header and then tapped under a class,
                // the row stays unticked and a toast says so.
                if (!selectedUser.isCheck) {
                    if (selectUid.contains(selectedUser.user.getUid())) {
                        Toast.makeText(CreateGroupActivity.this, "已添加好友", Toast.LENGTH_SHORT).show();
                    } else {
                        selectUid.add(selectedUser.user.getUid());
                        datas.get(groupPosition).get(childPosition).isCheck = !datas.get(groupPosition).get(childPosition).isCheck;
                        NewContactsAdapter.ViewHolder holder = (NewContactsAdapter.ViewHolder) v.getTag();
                        holder.check.setChecked(datas.get(groupPosition).get(childPosition).isCheck);
                    }
                } else {
                    // On untick the uid is removed, and the row's flag and checkbox are cleared
                    // together.
                    selectUid.remove(selectedUser.user.getUid());
                    datas.get(groupPosition).get(childPosition).isCheck = datas.get(groupPosition).get(childPosition).isCheck ? false : true;
                    NewContactsAdapter.ViewHolder holder = (NewContactsAdapter.ViewHolder) v.getTag();
                    holder.check.setChecked(datas.get(groupPosition).get(childPosition).isCheck);
                }

                return false;
            }
        });

        initData();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (Contants.CONTACTS_GROUP) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initData() {
        // Both requests are started together, and getGroupData clears both lists before either
        // request can answer.
        getGroupData();
        getContactList(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case syvatix.com.syvatix_android.R.id.ok_btn:
                // The name dialog is offered only once at least one uid is selected.
                if (selectUid.size() > 0) {
                    setGroupName();
                } else {
                    Toast.makeText(context, "请先选择群组好友", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void setGroupName() {
        // The dialog is built once and reused, so its callback is registered a single time.
        if (CheckUtil.isNull(dialog)) {
            dialog = new PromptDialog(context);
            dialog.setTitle("请设置群名称");
            dialog.setDialogType(2);
            dialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void cancel(Object returnData) {
                }

                @Override
                public void callBack(Object returnData) {
                    // The entered text becomes the group name; the description is fixed.
                    createGroup(returnData.toString(),"群聊");
                }
            });
        }
        dialog.show();
    }

    private void createGroup(String groupName,String groupDesc) {
        loading.setVisibility(View.VISIBLE);
        // On success the new group's details go to addMember, and the loading bar stays visible
        // until that second request ends.
        ReleationApi.getInstance().createGroup(groupName, 1,groupDesc, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                GroupDetail dto = jsonResponse.getData(GroupDetail.class);
                addMember(dto);
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    private void addMember(GroupDetail group) {
        // Joins the selected uids with commas. While uids is still empty by CheckUtil.isNull, the
        // uid is taken alone; after that each uid is appended after a comma, so uids a, b and c
        // give a,b,c.
        String uids = "";
        for (String uid : selectUid) {
            if (CheckUtil.isNull(uids)) {
                uids = uid;
            } else {
                uids = uids + "," + uid;
            }
        }
        ReleationApi.getInstance().addToGroup(uids, group.getId() + "", new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                loading.setVisibility(View.GONE);
                Toast.makeText(context, "创建成功", Toast.LENGTH_SHORT).show();
                // Sets the shared Contants.CONTACTS_GROUP flag before closing; this class reads it
                // in onResume.
                Contants.CONTACTS_GROUP = true;
                finish();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                // The group already exists at this point; only adding the members failed.
                loading.setVisibility(View.GONE);
                Toast.makeText(context, "群组创建失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Loads all friends (relation 1) as one more group ahead of the classes, so friends in no class
     * can be ticked too. It goes in at index 0 of both lists, which keeps them aligned whenever it
     * arrives.
     */
    private void getContactList(final boolean state) {
        ReleationApi.getInstance().listContactByGroup(1, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                List<ReleationUser> friends = jsonResponse.getData(new TypeToken<List<ReleationUser>>() {
                });
                group.add(0, new GroupListDto("好友", friends.size(), null, null));
                datas.add(0, friends);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                Toast.makeText(context, "加载用户联系人失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void getGroupData() {
        // Clearing first means a reload starts both lists empty before the class headers and
        // members come back.
        group.clear();
        datas.clear();
        loading.setVisibility(View.VISIBLE);
        ReleationApi.getInstance().listClass(new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                List<GroupListDto> listData = jsonResponse.getData(new TypeToken<List<GroupListDto>>() {
                });
                // The headers go in now, but loadUserData adds their members later, so until then
                // group holds more entries than datas.
                group.addAll(listData);
                loadUserData(listData);
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                Toast.makeText(context, "加载群组失败", Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches all members in one request and splits them by classes_id into one list per class, in
     * class order. Each list is appended to datas, so it lines up with the headers added in
     * getGroupData. For classes with ids 5 and 7 and members a in 5, b in 7 and c in 5, datas
     * gains [a, c] then [b]. A member whose classes_id matches no class is left out, and a class
     * with no members gets an empty list.
     */
    private void loadUserData(final List<GroupListDto> groupDatas) {
        ReleationApi.getInstance().listMember(new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                List<ReleationUser> releationUsers = jsonResponse.getData(new TypeToken<List<ReleationUser>>() {
                });
                for (GroupListDto dtos : groupDatas) {
                    List<ReleationUser> item = new ArrayList<>();
                    for (ReleationUser itemUser : releationUsers) {
                        if (CheckUtil.checkEquels(dtos.id, itemUser.classes_id)) {
                            item.add(itemUser);
                        }
                    }
                    datas.add(item);
                }
                loading.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                loading.setVisibility(View.GONE);
                Toast.makeText(context, "加载用户联系人失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
