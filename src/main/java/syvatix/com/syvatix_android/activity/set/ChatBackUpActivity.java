/*
 * Lists every chat conversation held by EMChatManager for backup, and first fills in missing
 * contact and group details for them. loadUsersWithRecentChat collects the ids of conversations
 * with messages whose user or group is not cached locally. Then updateUserData fetches the users
 * and unpdateGroupData fetches the groups, and the last step of that chain hides the loading
 * dialog and refreshes the adapter. The shared data list is filled before the requests start, so
 * the conversations are already in it and only their details arrive later.
 */
package syvatix.com.syvatix_android.activity.set;

import android.view.View;

import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.swipelistview.SwipeListView;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.GroupManager;
import com.zenlelin.opp.im.tool.chart.Group;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.zenlelin.opp.im.tool.chart.User;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import syvatix.com.chart.contact.adapter.ChatBackupAdapter;
import syvatix.com.chart.group.bean.GroupDetail;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.utils.Contants;

/**
 * 聊天备份界面
 */
public class ChatBackUpActivity extends FrameActivity {
    @InjectView(R.id.list)
    SwipeListView listview;
    /**
     * Shared with the adapter, which was given this same list; it is cleared and refilled in place
     * rather than replaced.
     */
    private List<EMConversation> data;
    private ChatBackupAdapter adapter;
    /**
     * Comma-separated ids of users to fetch, rebuilt on each load.
     */
    private StringBuilder freshData;

    @Override
    protected void receiveDataFromPreActivity() {

    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.activity_chat_backup);
    }

    @Override
    protected void initData() {
        data=new ArrayList<>();
        adapter=new ChatBackupAdapter(context,data,listview);
        listview.setAdapter(adapter);
        loadUsersWithRecentChat();
    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.back)
    void onClicks(View view){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when the static Contants.updateMessage flag is set, then resets the flag so
        // the next resume skips the reload.
        if(Contants.updateMessage){
            data.clear();
            loadUsersWithRecentChat();
            Contants.updateMessage=false;
        }
    }

    private void loadUsersWithRecentChat() {
        data.clear();
        freshData = new StringBuilder();
        // Takes every conversation, including ones with no messages; only the lookups below skip
        // the empty ones.
        Collection<EMConversation> temp = EMChatManager.getInstance().getAllConversations().values();
        // f counts the appended user ids, so a comma goes before every id except the first:
        // conversations a and b with unknown users give "a,b".
        int f=0;
        String unLoadGroups="";
        for (EMConversation item: temp){
            if(item.getMsgCount()>0){
                if(item.isGroup()){
                    Group group=GroupManager.getInstance(context).getById(item.getUserName());
                    if(group==null){
                        if(CheckUtil.isNull(unLoadGroups)){
                            unLoadGroups=item.getUserName();
                        }else
                            unLoadGroups=unLoadGroups+","+item.getUserName();
                    }
                }else {
                    User user = ChartManager.getInstance().getKey(item.getUserName());
                    if (user == null) {
                        if (f != 0)
                            freshData.append(",");
                        f++;
                        freshData.append(item.getUserName());
                    }
                }
            }
        }
        data.addAll(temp);
        updateUserData(unLoadGroups);
    }

    private void updateUserData(final String unLoadGroups){
        // Chain order is users first, then groups, then the adapter refresh. Both success and
        // failure move on to the next step, so one failed request does not stop the list from
        // redrawing.
        if(!CheckUtil.isNull(freshData)){
            showLoadingDialog();
            ReleationApi.getInstance().getInfoByHid(freshData.toString(), new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse result) {
                    List<User> userList = result.getData(new TypeToken<List<User>>() {
                    });
                    ChartManager.getInstance().loadUserInfo(userList);
                    if(!CheckUtil.isNull(unLoadGroups)){
                        unpdateGroupData(unLoadGroups);
                    }else{
                        hideLoadingDialog();
                        adapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailResponse(JsonResponse result) {
                    showRequestToast(result.getStatus());
                    if(!CheckUtil.isNull(unLoadGroups)){
                        unpdateGroupData(unLoadGroups);
                    }else{
                        hideLoadingDialog();
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }else {
            // With no user ids, the group request runs directly. With neither list, the adapter
            // refreshes at once and no loading dialog is shown.
            if(!CheckUtil.isNull(unLoadGroups)){
                unpdateGroupData(unLoadGroups);
            }else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Hides the loading dialog on both outcomes, which ends the chain started in updateUserData.
     */
    private void unpdateGroupData(String groupIds) {
        ReleationApi.getInstance().getInfoByGroupHid(groupIds, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse result) {
                List<GroupDetail> group = result.getData(new TypeToken<List<GroupDetail>>() {
                });
                saveGroupData(group);
                hideLoadingDialog();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailResponse(JsonResponse result) {
                showRequestToast(result.getStatus());
                hideLoadingDialog();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void saveGroupData(List<GroupDetail> groupList) {
        // Each group's member avatar URLs are joined with commas in member order, so members with
        // avatars A and B give "A,B"; the group is then stored in GroupManager.
        for (GroupDetail groupDetail : groupList) {
            String url = "";
            for (ReleationUser releationUser : groupDetail.getMembers()) {
                if (CheckUtil.isNull(url))
                    url = releationUser.avatarUrl;
                else
                    url = url + "," + releationUser.avatarUrl;
            }
            Group group = new Group(groupDetail.getId(), groupDetail.getHid(), groupDetail.getName(), url, groupDetail.getType());
            GroupManager.getInstance(context).addGroup(group);
        }
    }
}
