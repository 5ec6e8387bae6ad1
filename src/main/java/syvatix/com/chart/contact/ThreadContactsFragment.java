/*
 * Shows the recent-conversation list and fills in missing user and group profiles from the server.
 * loadUsersWithRecentChat does the main work. It refills the data list that is shared with
 * ThreadAdapter using every conversation from EMChatManager, sorts it newest first, and collects
 * comma-separated lowercase ids of single-chat users and of groups that GroupManager does not
 * know. updateUserData then runs a chain: user info first, then the group request, then the
 * adapter refresh. A reload is triggered by the first initListener, by onResume when a Contants
 * flag is set, by notiData, by refresh, and by each "send_new_message" broadcast, whose receiver
 * lives from onCreate to onDestroy.
 */
package syvatix.com.chart.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.zenlelin.library.http.GsonRequest;
import com.zenlelin.library.http.JsonResponse;
import com.zenlelin.library.swipelistview.SwipeListView;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.util.ViewInject;
import com.zenlelin.opp.im.R;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.GroupManager;
import com.zenlelin.opp.im.tool.chart.Group;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.zenlelin.opp.im.tool.chart.User;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import syvatix.com.chart.BaseFragment;
import syvatix.com.chart.group.bean.GroupDetail;
import syvatix.com.chart.msg.adapter.ThreadAdapter;
import syvatix.com.syvatix_android.activity.MainActivity;
import syvatix.com.syvatix_android.activity.search.InputSearchActivity;
import syvatix.com.syvatix_android.api.ReleationApi;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;
import syvatix.com.syvatix_android.utils.Contants;
import syvatix.com.syvatix_android.utils.OpenSearchAnimUtil;

/**
 * 最近会话列表
 */
public class ThreadContactsFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Set by a cast in onCreate, so hosting this fragment outside MainActivity throws
     * ClassCastException; saveGroupData uses it as the GroupManager context.
     */
    private MainActivity activity;
    @ViewInject(id = R.id.list)
    private SwipeListView listview; //侧滑的ListView
    @ViewInject(id = R.id.chat_search)
    private TextView search; //查询
    @ViewInject(id = R.id.main_layout)
    private RelativeLayout mainLayout; //父容器
    /**
     * Stays false until initListener runs the first load; notiData does nothing while it is false.
     */
    private boolean isCreate;  //用于记录创建状态

    /**
     * The same list instance is handed to ThreadAdapter, so reloads clear and refill it in place
     * so that notifyDataSetChanged sees the new rows.
     */
    private List<EMConversation> data;
    private ThreadAdapter adapter;
    @ViewInject(id = R.id.loading)
    private ProgressBar loading;

    private PromptDialog dialog;
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Set to true when the search screen is opened, then passed to the return animation on the
     * next onResume.
     */
    private boolean OPEN_ANIM; //用于判断动画是否开启

    /**
     * Rebuilt on every load as lowercase usernames joined by commas, e.g. "ann,bob";
     * updateUserData sends it as the hid list.
     */
    private StringBuilder freshData;//需要刷新数据的hid

    //创建fragment实例
    public static ThreadContactsFragment getInstance(){
        return new ThreadContactsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainActivity) getActivity();
        receiveBroadCast = new ReceiveBroadCast(); //接受广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("send_new_message");
        // Registered on context and undone in onDestroy; every "send_new_message" broadcast
        // reloads the list through ReceiveBroadCast.
        context.registerReceiver(receiveBroadCast, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_thread_list, container, false);
    }

    //初始化数据
    @Override
    protected void receiveDataFromPreActivity() {
        // The adapter wraps this exact list, and initComponent later attaches that adapter, so
        // this method must run before initComponent.
        data = new ArrayList<>();
        adapter = new ThreadAdapter(context, data, listview);
        isCreate = false;
    }

    //初始化通用组件
    @Override
    protected void initComponent() {
        listview.setAdapter(adapter);
    }

    //初始化监听事件
    @Override
    protected void initListener() {
        search.setOnClickListener(this);
        // Guarded by isCreate so that re-running initListener does not load the list a second
        // time.
        if (!isCreate){ //根据会话记录更新当前界面
            loadUsersWithRecentChat();
            isCreate = true;
        }
    }

    //请求数据
    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays the return animation for search and mainLayout when OPEN_ANIM shows that the
        // search screen was opened.
        OpenSearchAnimUtil.getInstance().returnActivity(OPEN_ANIM, search, mainLayout);//显示动画
        // updateMessage wins over TEMP_MARK; each flag is reset after its reload so the next
        // resume does not reload again.
        if (Contants.updateMessage){//判断是否需要更新当前消息列表
            data.clear();
            loadUsersWithRecentChat();
            Contants.updateMessage = false;
        }else if (!CheckUtil.isNull(Contants.TEMP_MARK)){
            loadUsersWithRecentChat();
            Contants.TEMP_MARK = "";
        }
    }

    //主动刷新数据
    public void notiData(){
        // Reloads only after the first load has happened and only when updateMessage is set, then
        // clears that flag.
        if (isCreate){
            if (Contants.updateMessage){
                data.clear();
                loadUsersWithRecentChat();
                Contants.updateMessage = false;
            }
        }
    }

    /**
     * 读取所有会话，收集需要联网刷新资料的用户hid和本地没有记录的群，
     * 按最后聊天时间排序后联网更新数据。
     */
    public void loadUsersWithRecentChat() {
        // Creates the list if it is missing, otherwise clears it.
        if (data == null){
            data = new ArrayList<>();
        }else {
            // 清空session里面的数据
            data.clear();
        }
        // A fresh builder each call keeps ids from an earlier load out of this request.
        freshData = new StringBuilder();
        //  从datebase获取用户所有回话
        Collection<EMConversation> allConversations = EMChatManager.getInstance().getAllConversations().values();
        //需要刷新数据的群
        int count = 0;
        String freshGroup = "";
        for (EMConversation emConversation : allConversations){
            // Conversations with no messages add no ids here, but they are still added to data by
            // the addAll below.
            if (emConversation.getMsgCount() > 0){//增加数据容错处理
                if (emConversation.isGroup()){
                    // Groups are looked up by lowercase username; each unknown one is appended to
                    // freshGroup, e.g. "g1" then "g1,g2".
                    Group group = GroupManager.getInstance(context).getById(emConversation.getUserName().toLowerCase());
                    if (group == null){//本地没有群数据，记录需要刷新的群
                        if (CheckUtil.isNull(freshGroup)){
                            freshGroup = emConversation.getUserName().toLowerCase();
                        }else {
                            freshGroup = freshGroup + "," + emConversation.getUserName().toLowerCase();
                        }
                    }
                }else {
                    ChartManager.getInstance().getKey(emConversation.getUserName().toLowerCase());

                    // The "wellcome" conversation is left out of the user-info request.
                    if (!CheckUtil.checkEquels(emConversation.getUserName(), "wellcome")){//除去通知消息
                        //拼接需要获取数据的人员hids
                        if (count != 0){
                            freshData.append(",");
                        }
                        count++;
                        freshData .append(emConversation.getUserName().toLowerCase());
                    }
                }
            }
        }
        // Adds every conversation, including empty ones, before sorting.
        data.addAll(allConversations);

        // 排序
        sortUserByLastChatTime(data);//最近聊天时间排序
        // Starts the network chain; the list is shown only when refashAdapter runs at the end of
        // it.
        updateUserData(freshGroup);

    }

    /**
     * 更新用户数据
     */
    private void updateUserData(final String unLoadGroup) {
        // With user ids to fetch, the spinner is shown and the group request runs only after the
        // user request succeeds; on failure the groups are skipped and the list refreshes anyway.
        if (!CheckUtil.isNull(freshData)){
            if (loading != null){
                loading.setVisibility(View.VISIBLE);
            }
            ReleationApi.getInstance().getInfoByHid(freshData.toString(), new GsonRequest.GsonListener<JsonResponse>() {
                @Override
                public void onSuccessResponse(JsonResponse jsonResponse) {
                    LogUtil.d("msg", jsonResponse.toString());
                    // Each hid is lowercased so it matches the lowercase keys this fragment uses
                    // for lookups.
                    List<User> list = jsonResponse.getData(new TypeToken<List<User>>() {
                    });
                    for (User user : list) {
                        user.setHid(user.getHid().toLowerCase());
                    }
                    ChartManager.getInstance().loadUserInfo(list);
                    // With groups pending, the spinner and refresh are left to unpdateGroupData.
                    if (!CheckUtil.isNull(unLoadGroup)){//存在群需要刷新数据
                        unpdateGroupData(unLoadGroup);
                    }else {
                        if (loading != null){
                            loading.setVisibility(View.GONE);
                        }
                        refashAdapter();
                    }
                }

                @Override
                public void onFailResponse(JsonResponse jsonResponse) {
                    showRequestToast(jsonResponse.getStatus());
                    if (loading != null){
                        loading.setVisibility(View.GONE);
                    }
                    refashAdapter();
                }
            });
        }else {
            // With no user ids, the spinner is never shown; groups are fetched directly, or the
            // list just refreshes.
            if (!CheckUtil.isNull(unLoadGroup)){
                unpdateGroupData(unLoadGroup);
            }else {
                refashAdapter();
            }
        }

    }

    //更新适配器
    private void refashAdapter() {
        // Skips the refresh when the list view or adapter has not been set up.
        if (listview != null && adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新群数据
     * @param unLoadGroup
     */
    private void unpdateGroupData(String unLoadGroup) {
        // unLoadGroup is the comma-joined list of group ids built in loadUsersWithRecentChat.
        ReleationApi.getInstance().getInfoByGroupHid(unLoadGroup, new GsonRequest.GsonListener<JsonResponse>() {
            @Override
            public void onSuccessResponse(JsonResponse jsonResponse) {
                List<GroupDetail> groups =  jsonResponse.getData(new TypeToken<List<GroupDetail>>(){});
                LogUtil.d(TAG, jsonResponse.toString());
                for (GroupDetail group : groups){
                    // Lowercased to match the lowercase lookup in loadUsersWithRecentChat, so a
                    // later load finds the group and does not request it again.
                    group.setHid(group.getHid().toLowerCase());
                }
                saveGroupData(groups);
                loading.setVisibility(View.GONE);
                refashAdapter();
            }

            @Override
            public void onFailResponse(JsonResponse jsonResponse) {
                loading.setVisibility(View.GONE);
                showRequestToast(jsonResponse.getStatus());
                refashAdapter();
            }
        });
    }

    /**
     * 保存群数据
     * @param groups
     */
    private void saveGroupData(List<GroupDetail> groups) {
        // Builds one comma-joined avatar string per group, e.g. "u1,u2,u3"; ChatBackupAdapter
        // splits it on commas to pick the 1-to-4 image layout.
        for (GroupDetail group : groups){
            String avatar = "";
            for (ReleationUser user : group.getMembers()){
                if (CheckUtil.isNull(avatar)){
                    avatar = user.avatarUrl;
                }else {
                    avatar = avatar + "," + user.avatarUrl;
                }
            }
            Group g = new Group(group.getId(), group.getHid(), group.getName(), avatar, group.getType());
            GroupManager.getInstance(activity).addGroup(g);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        context.unregisterReceiver(receiveBroadCast);
    }

    //按钮事件监听
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.chat_search://聊天搜索
                // Setting OPEN_ANIM makes the next onResume play the return animation.
                OpenSearchAnimUtil.getInstance().startActivity(search, mainLayout, context, null, InputSearchActivity.class);
                OPEN_ANIM = true;
                break;
        }
    }

    /**
     * 根据最后一条消息的时间排序
     *
     * @param usernames
     */
    protected void sortUserByLastChatTime(List<EMConversation> usernames) {
        // The arguments are read crosswise (user2 against user1), so the list comes out newest
        // last message first; times 200 and 100 put the 200 conversation ahead. A conversation
        // without a last message counts as time 0, and equal times return 0 so their order is kept.
        Collections.sort(usernames, new Comparator<EMConversation>() {

            @Override
            public int compare(final EMConversation user1, final EMConversation user2) {
                EMMessage usernames1_lastMessage = user2.getLastMessage();
                EMMessage usernames2_lastMessage = user1.getLastMessage();
                long time1 = usernames1_lastMessage == null ? 0 : usernames1_lastMessage.getMsgTime();
                long time2 = usernames2_lastMessage == null ? 0 : usernames2_lastMessage.getMsgTime();

                if (time1 == time2) {
                    return 0;
                } else if (time1 > time2) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    /**
     * Unlike notiData, this reloads without checking isCreate or any flag.
     */
    public void refresh(){
        loadUsersWithRecentChat();
    }

    // 广播接收器
    public class ReceiveBroadCast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the list, then updates the unread count through the static MainActivity
            // reference when one exists.
            loadUsersWithRecentChat();//更新消息列表
            if (MainActivity.activity != null){
                MainActivity.activity.initMessageCount();//更新消息数量
            }
        }
    }
}
