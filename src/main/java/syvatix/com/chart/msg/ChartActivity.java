/*
 * Runs one chat screen over an EMConversation, either one-to-one or group, as chosen by chartType
 * from the launch extras. initData opens the conversation keyed by the partner or group id, and
 * refreshMessages copies its messages into the list the inner adapter renders. Text from the input
 * box or from a picked quick answer goes through sendText, and the list is reloaded only after the
 * send succeeds. The static showText and cardOf helpers are also used by the conversation list to
 * render a last message, turning contact-card text into a short label.
 */
package syvatix.com.chart.msg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.DateUtil;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.chart.User;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.chart.bottom.function.QuickAnswerActivity;
import syvatix.com.chart.bottom.function.UserInfoActivity;
import syvatix.com.chart.group.GroupDetailActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.FrameActivity;
import syvatix.com.syvatix_android.bean.QuickAnswer;

/**
 * 聊天界面：chartType 1 单聊（username 为对方 hid，nickname/avatar 为对方资料），
 * 2 群聊（groupId 为群 hid，serverId 为群 id，groupType，groupName 为标题）。显示会话中的消息，发送文本消息，进入即标为已读。
 * 群聊标题栏的详情按钮打开 GroupDetailActivity，快捷回复按钮打开 QuickAnswerActivity，选中的回复作为文本发送。
 */
public class ChartActivity extends FrameActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /** 通知会话列表刷新（ThreadContactsFragment 接收） */
    public static final String ACTION_REFRESH = "send_new_message";
    /**
     * Request codes that onActivityResult uses to tell a group-detail result from a quick-answer
     * result.
     */
    private static final int REQUEST_DETAIL = 1;
    private static final int REQUEST_QUICK = 2;

    /**
     * Launch state read once in receiveDataFromPreActivity. The single-chat fields mean something
     * only when chartType is 1, and the group fields only when it is 2.
     */
    private int chartType;
    private String username;
    private String nickname;
    private String avatar;
    private String groupId;
    private String groupName;
    private long serverId;
    private int groupType;

    private TextView title;
    private ListView listView;
    private EditText input;

    private EMConversation conversation;
    /**
     * Snapshot of the conversation's messages that the adapter reads. refreshMessages replaces its
     * whole contents, so it stays final and is filled in place.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * Own chat id from preferences. It is compared case-insensitively with each message's sender
     * to decide which side the bubble goes on.
     */
    private String mineHid;
    private DisplayImageOptions options;

    @Override
    protected void receiveDataFromPreActivity() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing chartType defaults to single chat, and a missing serverId or groupType
            // reads as 0.
            chartType = bundle.getInt("chartType", 1);
            username = bundle.getString("username");
            nickname = bundle.getString("nickname");
            avatar = bundle.getString("avatar");
            groupId = bundle.getString("groupId");
            groupName = bundle.getString("groupName");
            serverId = bundle.getLong("serverId");
            groupType = bundle.getInt("groupType");
        }
    }

    @Override
    protected void initComponent() {
        setContentView(R.layout.chart_activity_chat);
        title = (TextView) findViewById(R.id.chart_title);
        listView = (ListView) findViewById(R.id.chart_list);
        input = (EditText) findViewById(R.id.chart_input);
    }

    @Override
    protected void initData() {
        // The app icon stands in while an avatar loads, when loading fails, or when there is no
        // URL. Images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(com.zenlelin.opp.im.R.mipmap.app_icon)
                .showImageOnLoading(com.zenlelin.opp.im.R.mipmap.app_icon)
                .showImageOnFail(com.zenlelin.opp.im.R.mipmap.app_icon)
                .cacheInMemory(true).cacheOnDisc(true).build();
        mineHid = preference.getString("hid");
        // Uses title and listView, so initComponent must already have run.
        title.setText(isGroup() ? groupName : nickname);
        findViewById(R.id.chart_detail).setVisibility(isGroup() ? View.VISIBLE : View.GONE);
        // Group chats key the conversation by the group hid, and single chats key it by the
        // partner's hid.
        conversation = EMChatManager.getInstance().getConversation(conversationId());
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        refreshMessages();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.chart_back).setOnClickListener(this);
        findViewById(R.id.chart_send).setOnClickListener(this);
        findViewById(R.id.chart_detail).setOnClickListener(this);
        findViewById(R.id.chart_quick).setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    private boolean isGroup() {
        return chartType == 2;
    }

    private String conversationId() {
        return isGroup() ? groupId : username;
    }

    /**
     * Reloads the conversation's messages, marks them read and tells the conversation list.
     */
    private void refreshMessages() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        // Because the count is cleared on every reload, it stays at zero while this screen is
        // open, including after each successful send.
        conversation.resetUnreadMsgCount();
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message, which is the last index.
        listView.setSelection(messages.size() - 1);
        // The broadcast lets the conversation list re-read unread counts and last messages.
        sendBroadcast(new Intent(ACTION_REFRESH));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chart_back:
                finish();
                break;
            case R.id.chart_send:
                sendText(input.getText().toString());
                break;
            case R.id.chart_detail:
                // The group detail screen receives the chat hid, the server id and the group type,
                // and its result may carry a new title.
                Bundle bundle = new Bundle();
                bundle.putString("groupId", groupId);
                bundle.putLong("serverId", serverId);
                bundle.putInt("groupType", groupType);
                startForResult(bundle, REQUEST_DETAIL, GroupDetailActivity.class);
                break;
            case R.id.chart_quick:
                startForResult(null, REQUEST_QUICK, QuickAnswerActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_DETAIL) {
            title.setText(data.getStringExtra("title"));
        } else if (requestCode == REQUEST_QUICK) {
            // The quick-answer screen returns a QuickAnswer under "message", and its content is
            // sent the same way as typed text.
            sendText(((QuickAnswer) data.getSerializableExtra("message")).getContent());
        }
    }

    private void sendText(String text) {
        // Blank or whitespace-only text is rejected with a toast and nothing is sent; for example,
        // "   " trims to empty.
        if (CheckUtil.isNull(text.trim())) {
            showToast(R.string.chart_empty_message);
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        // The receiver is the same id the conversation is keyed by, so the sent message lands in
        // this conversation.
        message.setReceipt(conversationId());
        message.setChatType(isGroup() ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        // The input is cleared and the list reloaded only on success, so after a failure the typed
        // text stays for another try.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                // UI work is posted to the main thread, whatever thread the SDK calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        input.setText("");
                        refreshMessages();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(R.string.chart_send_failed);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * 名片消息（send_type,avatar,nickname,uid）点开名片上的用户资料
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only contact-card messages react. For text such as "<send_type>,a.png,Tom,42", uid 42
        // opens that user's profile.
        String[] card = cardOf(context, messages.get(position));
        if (card != null) {
            Bundle bundle = new Bundle();
            // cardOf has already checked that the fourth field is all digits.
            bundle.putLong("uid", Long.valueOf(card[3]));
            openActivityNotClose(UserInfoActivity.class, bundle);
        }
    }

    /**
     * The four fields of a contact-card message, or null for any other message.
     */
    private static String[] cardOf(Context context, EMMessage message) {
        if (message == null || message.getType() != EMMessage.Type.TXT) {
            return null;
        }
        // A limit of -1 keeps trailing empty fields, so "x,a.png,Tom," splits into four fields and
        // then fails the digit check, instead of splitting into three.
        String[] fields = ((TextMessageBody) message.getBody()).getMessage().split(",", -1);
        // A card needs exactly four fields: the first equal to the send_type string and the last a
        // non-empty run of digits.
        if (fields.length == 4 && CheckUtil.checkEquels(fields[0], context.getString(R.string.send_type))
                && fields[3].matches("\\d+")) {
            return fields;
        }
        return null;
    }

    /**
     * 消息的显示文字：文本原样，名片显示为"[名片] 昵称"
     */
    public static String showText(Context context, EMMessage message) {
        // A null message or a non-text message renders as an empty string.
        if (message == null || message.getType() != EMMessage.Type.TXT) {
            return "";
        }
        String[] card = cardOf(context, message);
        if (card != null) {
            // Shows the card's nickname, the third field, through the chart_card format string.
            return context.getString(R.string.chart_card, card[2]);
        }
        return ((TextMessageBody) message.getBody()).getMessage();
    }

    private boolean isMine(EMMessage message) {
        // A null sender is never counted as mine, and the comparison ignores case.
        return message.getFrom() != null && message.getFrom().equalsIgnoreCase(mineHid);
    }

    /**
     * Sender's avatar: mine, the single-chat partner's, or a group member's from the contact cache.
     */
    private String avatarOf(EMMessage message) {
        if (isMine(message)) {
            // The own avatar comes from ChartManager's avatart field.
            return ChartManager.getInstance().avatart;
        }
        if (!isGroup()) {
            return avatar;
        }
        // Group senders are looked up in the contact cache by their lower-cased id. An unknown
        // sender gives null, so the image loader shows the app icon.
        User user = message.getFrom() == null ? null : ChartManager.getInstance().getKey(message.getFrom().toLowerCase());
        return user == null ? null : user.getAvatar();
    }

    /**
     * Renders each message with the left half (others) or the right half (own) of one shared row
     * layout, hiding the other half.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.chart_item_message, parent, false);
            }
            EMMessage message = messages.get(position);
            boolean mine = isMine(message);
            TextView time = (TextView) convertView.findViewById(R.id.chart_msg_time);
            time.setText(DateUtil.getTimeDistance(message.getMsgTime()));
            // Both halves are set on every bind, because rows are recycled between own messages
            // and others' messages.
            convertView.findViewById(R.id.chart_msg_left).setVisibility(mine ? View.GONE : View.VISIBLE);
            convertView.findViewById(R.id.chart_msg_right).setVisibility(mine ? View.VISIBLE : View.GONE);
            TextView text = (TextView) convertView.findViewById(mine ? R.id.chart_msg_right_text : R.id.chart_msg_left_text);
            text.setText(showText(context, message));
            ImageView head = (ImageView) convertView.findViewById(mine ? R.id.chart_msg_right_avatar : R.id.chart_msg_left_avatar);
            // A null avatar falls back to the app icon set in options.
            ImageLoader.getInstance().displayImage(avatarOf(message), head, options);
            return convertView;
        }
    }
}
