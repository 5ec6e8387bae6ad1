/*
 * Shows one chat group's details: it loads the group from the server, fills a member grid, and
 * lets the user rename it, mute it, clear its history, open its QR card, add or remove members,
 * and leave or dismiss it. initActivity reads the intent extras and starts loadGroupDetail, whose
 * success callback decides isOwner, refills memberUser and calls initAddRemove. initAddRemove
 * appends placeholder entries (status -1 for the add tile, -2 for the remove tile) to the end of
 * the list. onItemClick and sendRequestAdd count on those placeholders being the last entries,
 * using the same groupType and isOwner rules. Successful changes raise static flags in Contants,
 * and the mute state is kept both in preferences and in a saved list that is handed to the chat
 * options.
 */
package syvatix.com.chart.group;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.easemob.chat.EMChatManager;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.imageBrowse.BasicActivity;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.FileUtil;
import com.zenlelin.library.util.SdCardUtil;
import com.zenlelin.library.util.ViewInject;
import com.zenlelin.library.view.NGridView;
import com.zenlelin.opp.im.R;
import syvatix.com.syvatix_android.utils.DialogLoading;
import com.zenlelin.opp.im.tool.GroupManager;
import com.zenlelin.opp.im.tool.chart.Group;
import com.zenlelin.opp.im.tool.chart.ReleationUser;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.chart.group.adapter.MemberImgAdapter;
import syvatix.com.chart.group.bean.GroupDetail;
import syvatix.com.syvatix_android.activity.user.UserQRCodeActivity;
import syvatix.com.syvatix_android.api.GroupApi;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.utils.Contants;
import syvatix.com.syvatix_android.utils.QRCodeUtil;

public class GroupDetailActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    @ViewInject(id = R.id.clear_record)
    private LinearLayout clearRecord;
    @ViewInject(id = R.id.gridview)
    private NGridView gridView;
    @ViewInject(id = R.id.quite)
    private Button quite;
    @ViewInject(id = R.id.back_btn)
    private ImageView back;
    @ViewInject(id = syvatix.com.syvatix_android.R.id.group_name)
    private TextView groupName;
    @ViewInject(id = R.id.notice_toggle)
    private ToggleButton notice;
    @ViewInject(id = R.id.layout_group_name)
    private RelativeLayout layoutName;
    @ViewInject(id = R.id.image_zxing)
    private ImageView imageZxing;
    @ViewInject(id = R.id.open_zxing)
    private RelativeLayout openZxing;


    private DialogLoading dialogLoading;
    /**
     * Real members followed by zero, one or two placeholder entries; the same list instance is
     * shown by imgAdapter, so changes appear after notifyDataSetChanged or a new setAdapter.
     */
    private List<ReleationUser> memberUser;
    private MemberImgAdapter imgAdapter;
    /**
     * Request code for the contact picker, matched again in onActivityResult.
     */
    private int GETSELECTMEMBER = 1;
    /**
     * Saved on every grid tap and read when a removal response arrives, to drop that entry from
     * memberUser.
     */
    private int clickPosition;
    /**
     * Flipped by the remove tile; while true, tapping a member removes them instead of opening
     * their profile.
     */
    private boolean deleteState;
    private PromptDialog dialog;
    /**
     * Stays false until the detail load succeeds, so the placeholder layout and the quit action
     * depend on that response.
     */
    private boolean isOwner;

    /**
     * Conversation id from the "groupId" extra; it keys the chat conversation, the local
     * GroupManager record and the mute preference.
     */
    private String groupHid;
    /**
     * Server id from the long "serverId" extra, used for every API call and in the QR content.
     */
    private String groupId;
    /**
     * Type 1 and any other value differ in placeholder rules, QR entry visibility and which
     * list-refresh flag is raised.
     */
    private int groupType;
    private GroupDetail detail;
    /**
     * Conversation ids of muted groups, read from the GROUPNOTICE file each time the toggle
     * changes.
     */
    private List<String> saveNotices;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        dialogLoading = new DialogLoading(context);
        initActivity();
    }

    private void initActivity() {
        memberUser = new ArrayList<ReleationUser>();
        imgAdapter = new MemberImgAdapter(context, memberUser);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            groupHid = bundle.getString("groupId");
            // Bundle.getLong returns 0 for a missing key, so groupId becomes "0" in that case.
            groupId = String.valueOf(bundle.getLong("serverId"));
            groupType = bundle.getInt("groupType");
            loadGroupDetail();
        }
        // Runs even without extras, when groupId is still null and string concatenation puts
        // "null" in the content; with serverId 42 the content is {"type":"1","id":"42"}, the same
        // text the QR card screen receives.
        bitmap = QRCodeUtil.initQrCode("{\"type\":\"1\",\"id\":\"" + groupId + "\"}");
        imageZxing.setImageBitmap(bitmap);
        back.setOnClickListener(this);
        quite.setOnClickListener(this);
        clearRecord.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        layoutName.setOnClickListener(this);
        notice.setOnCheckedChangeListener(this);
        openZxing.setOnClickListener(this);
        // The listener is attached first, so if this changes the toggle's state, setToubleFree
        // runs and re-saves the choice. The stored value is keyed by groupHid and defaults to off,
        // so a group is muted only when the user asks.
        notice.setChecked(preference.getBoolean(groupHid, false));
    }

    /**
     * Must run only when memberUser holds real members alone, or the placeholder tiles would be
     * duplicated. For type 1 the add tile is always added and the remove tile only for the owner;
     * for other types both are added for the owner and neither for anyone else.
     */
    private void initAddRemove() {
        if (groupType == 1) {
            ReleationUser memberAdd = new ReleationUser();
            memberAdd.status = -1;
            memberUser.add(memberAdd);
            if (isOwner) {
                ReleationUser memberMove = new ReleationUser();
                memberMove.status = -2;
                memberUser.add(memberMove);
            }
        } else {
            if (isOwner) {
                ReleationUser memberAdd = new ReleationUser();
                memberAdd.status = -1;
                memberUser.add(memberAdd);
                ReleationUser memberMove = new ReleationUser();
                memberMove.status = -2;
                memberUser.add(memberMove);
            }

        }

        // Setting the adapter again makes the grid rebind to the changed list.
        gridView.setAdapter(imgAdapter);
    }

    private void loadGroupDetail() {
        dialogLoading.show();
        GroupApi.getInstance().loadDetail(groupId, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                dialogLoading.dismiss();
                detail = response.getData(GroupDetail.class);
                groupName.setText(detail.getName());
                // A missing membership counts as not owner.
                if (detail.getMembership() != null && detail.getMembership().isOwner) {
                    quite.setText("删除并退出");
                    isOwner = true;
                } else {
                    // The QR entry is made visible only for type-1 non-owners; for owners its
                    // visibility is left as the layout sets it.
                    if (groupType == 1) {
                        openZxing.setVisibility(View.VISIBLE);
                    } else {
                        openZxing.setVisibility(View.GONE);
                    }
                    quite.setText("退出");
                    isOwner = false;
                }
                // Enabled here, once isOwner is known, so the quit action picks the right branch.
                quite.setEnabled(true);
                // Clearing first keeps a repeated load from duplicating members.
                memberUser.clear();
                memberUser.addAll(detail.getMembers());
                initAddRemove();
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                dialogLoading.dismiss();
                Toast.makeText(context,"加载详情失败",Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Placeholder tiles are skipped, so five members plus two tiles give a title like
                // "Name(5)" for the caller.
                int count = 0;
                for (ReleationUser u : memberUser) {
                    if (u.status != -1 && u.status != -2) {
                        count++;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("title", groupName.getText().toString() + "(" + count + ")");
                setResult(RESULT_OK, intent);

                finish();
                break;
            case R.id.layout_group_name:
                openDialog();
                break;
            case R.id.open_zxing:
                Bundle bundle = new Bundle();
                bundle.putString("QRContent", "{\"type\":\"1\",\"id\":\"" + groupId + "\"}");
                bundle.putString("title", "群名片");
                startActivity(bundle, UserQRCodeActivity.class);
                break;
            case R.id.clear_record:
                // Raises the shared updateMessage flag after deleting the local conversation for
                // groupHid.
                Contants.updateMessage = true;
                EMChatManager.getInstance().deleteConversation(groupHid);
                Toast.makeText(context,"清除成功",Toast.LENGTH_SHORT).show();
                break;
            case R.id.quite:
                // Owners dismiss the whole group; others remove their own uid through
                // removeToGroup, the same call used to remove other members.
                if (isOwner) {
                    //删除并退出群
                    dialogLoading.show();
                    ReleationApi.getInstance().dismissGroup(groupId, new GsonRequest.GsonListener<JsonResponse>() {
                        @Override
                        public void onSuccessResponse(JsonResponse response) {
                            dialogLoading.dismiss();
                            finish();
                            updataGroup();
                            EMChatManager.getInstance().deleteConversation(groupHid);
                            // After a successful dismissal the local conversation and the
                            // GroupManager record for groupHid are deleted as well.
                            GroupManager.getInstance(context).deleteGroup(groupHid);
                            Toast.makeText(context,"解散成功",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailResponse(JsonResponse response) {
                            dialogLoading.dismiss();
                            Toast.makeText(context,"解散失败",Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    //只退出群
                    ReleationApi.getInstance().removeToGroup(preference.getLong("uid") + "", groupId, new GsonRequest.GsonListener<JsonResponse>() {
                        @Override
                        public void onSuccessResponse(JsonResponse response) {
                            dialogLoading.dismiss();
                            updataGroup();
                            EMChatManager.getInstance().deleteConversation(groupHid);
                            GroupManager.getInstance(context).deleteGroup(groupHid);
                            finish();
                            Toast.makeText(context,"退出成功",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailResponse(JsonResponse response) {
                            dialogLoading.dismiss();
                            Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                break;
        }
    }

    private void openDialog() {
        // The prompt dialog is built once and reused; its confirm callback passes the entered
        // value on through toString.
        if (CheckUtil.isNull(dialog)) {
            dialog = new PromptDialog(context);
            dialog.setTitle("修改群名称");
            dialog.setDialogType(2);
            dialog.setCallBack(new BaseDialog.CallBack() {
                @Override
                public void callBack(Object returnData) {
                    changeGroupName(returnData.toString());
                }

                @Override
                public void cancel(Object returnData) {
                }
            });
        }
        dialog.show();
    }

    private void changeGroupName(final String name) {
        dialogLoading.show();
        // The second argument is passed as an empty string.
        ReleationApi.getInstance().changeGroupName(name, "", groupId, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                dialogLoading.dismiss();
                groupName.setText(name);
                // The refresh flag matches the group type, the same choice updataGroup makes.
                if (groupType == 1) {
                    Contants.GROUP_LIST_GROUP = true;
                } else {
                    Contants.GROUP_LIST_DISSCUSSION = true;
                }
                // The locally stored Group is renamed too, so lists read from GroupManager show
                // the new name.
                Group group = GroupManager.getInstance(context).getById(groupHid);
                group.name = name;
                GroupManager.getInstance(context).changeGroup(group);
                Toast.makeText(context,"修改成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                Toast.makeText(context,"修改失败",Toast.LENGTH_SHORT).show();
                dialogLoading.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        clickPosition = position;
        // Placeholders are told apart from members by their negative status; any other status is a
        // real member.
        switch (memberUser.get(position).status) {
            case -2:
                deleteState = !deleteState;
                imgAdapter.setDelete(deleteState);
                imgAdapter.notifyDataSetChanged();
                break;
            case -1:
                ArrayList<ReleationUser> users = new ArrayList<ReleationUser>();
                Bundle bunlde = new Bundle();
                // The copy has the trailing placeholders stripped with the same counts
                // initAddRemove used, so the picker gets only real members; a type-1 non-owner
                // with 4 members has 5 entries and loses 1.
                users.addAll(memberUser);
                if (groupType == 1) {
                    if (isOwner) {
                        users.remove(users.size() - 1);
                        users.remove(users.size() - 1);
                    } else {
                        users.remove(users.size() - 1);
                    }
                } else {
                    if (isOwner) {
                        users.remove(users.size() - 1);
                        users.remove(users.size() - 1);
                    }
                }
                bunlde.putSerializable("users", users);
                bunlde.putInt("type", 2);
                bunlde.putInt("from", 1);
                // The picker is opened with type 2 and from 1, and its answer arrives in
                // onActivityResult.
                startForResult(bunlde, GETSELECTMEMBER, ContactsSelectActivity.class);
                break;
            default:

                if (deleteState) {
                    // 移除群成员
                    sendRequestReMove(memberUser.get(position));
                } else {
                    Bundle b = new Bundle();
                    b.putLong("uid", memberUser.get(position).uid);
                    startActivity(b, UserInfoActivity.class);
                }

                break;
        }
    }

    private void sendRequestReMove(ReleationUser member) {
        // Nothing is sent when the tapped member is the current user, whose uid is stored in
        // preferences, and no message is shown.
        if (preference.getLong("uid") != member.uid) {
            dialogLoading.show();
            ReleationApi.getInstance().removeToGroup(member.uid + "", groupId, new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse response) {
                    // The entry is removed by the saved clickPosition, not by the member object.
                    memberUser.remove(clickPosition);
                    imgAdapter.notifyDataSetChanged();
                    updataGroup();
                    Toast.makeText(context,"移除成功",Toast.LENGTH_SHORT).show();
                    dialogLoading.dismiss();
                }

                @Override
                public void onFailResponse(JsonResponse response) {
                    dialogLoading.dismiss();
                    Toast.makeText(context,"移除失败",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Marks the group or discussion list, chosen by groupType, and the contacts group list as
     * needing a refresh.
     */
    private void updataGroup() {
        if (groupType == 1) {
            Contants.GROUP_LIST_GROUP = true;
        } else {
            Contants.GROUP_LIST_DISSCUSSION = true;
        }
        Contants.CONTACTS_GROUP = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's answer is accepted only with result code 2, not RESULT_OK.
        if (requestCode == GETSELECTMEMBER && resultCode == 2) {
            ArrayList<ReleationUser> returnData = (ArrayList<ReleationUser>) data.getSerializableExtra("data");
            sendRequestAdd(groupId, returnData);
        }
    }

    private void sendRequestAdd(String groupId, final List<ReleationUser> uids) {
        // Builds a comma-separated uid list: while ids is still empty the first uid is assigned,
        // later ones are appended, so uids 7 and 9 give "7,9".
        String ids = "";
        for (ReleationUser r : uids) {
            if (CheckUtil.isNull(ids)) {
                ids = r.user.getUid();
            } else {
                ids += "," + r.user.getUid();
            }
        }
        dialogLoading.show();
        ReleationApi.getInstance().addToGroup(ids, groupId, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse response) {
                // The placeholders are stripped, the new users appended, and initAddRemove adds
                // the placeholders back so the tiles stay last.
                if (groupType == 1) {
                    if (isOwner) {
                        memberUser.remove(memberUser.size() - 1);
                        memberUser.remove(memberUser.size() - 1);
                    } else {
                        memberUser.remove(memberUser.size() - 1);
                    }
                } else {
                    if (isOwner) {
                        memberUser.remove(memberUser.size() - 1);
                        memberUser.remove(memberUser.size() - 1);
                    }
                }
                memberUser.addAll(uids);
                initAddRemove();
                updataGroup();
                Toast.makeText(context,"添加成功",Toast.LENGTH_SHORT).show();
                dialogLoading.dismiss();
            }

            @Override
            public void onFailResponse(JsonResponse response) {
                dialogLoading.dismiss();
                Toast.makeText(context,"添加失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The preference is written first, then the muted list is synced; the file is rewritten only
     * when the group's membership in the list changes.
     */
    private void setToubleFree(boolean isChecked) {
        preference.putBoolean(groupHid, isChecked);
        saveNotices = (List<String>) FileUtil.readObjectFile(SdCardUtil.GROUPNOTICE);

        // When CheckUtil.isNull reports the read list as absent, a new list is made only for
        // muting; unmuting then has nothing to remove.
        if (!CheckUtil.isNull(saveNotices)) {
            if (isChecked) {
                if (!saveNotices.contains(groupHid)) {
                    saveNotices.add(groupHid);
                    saveNotice();
                }
            } else {
                if (saveNotices.contains(groupHid)) {
                    saveNotices.remove(groupHid);
                    saveNotice();
                }

            }
        } else {
            if (isChecked) {
                saveNotices = new ArrayList<>();
                saveNotices.add(groupHid);
                saveNotice();

            }
        }
    }

    private void saveNotice() {
        // If the file is written, the whole list is passed to the chat options as the groups not
        // to notify; if writing fails only a toast is shown, although the preference was already
        // changed.
        if (!FileUtil.saveFile(SdCardUtil.GROUPNOTICE, saveNotices)) {
            Toast.makeText(context,"操作失败",Toast.LENGTH_SHORT).show();
        } else {
            EMChatManager.getInstance().getChatOptions().setReceiveNotNoifyGroup(saveNotices);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setToubleFree(isChecked);
    }

}
