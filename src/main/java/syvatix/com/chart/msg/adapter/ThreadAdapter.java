/*
 * Renders the recent-conversation list from EMConversation objects inside a SwipeListView. Each
 * row resolves its title and avatar from the group cache or the contact cache. It also builds the
 * extras bundle that ChartActivity reads when the row is tapped. The swipe-revealed remove button
 * deletes the conversation from the chat SDK and from the list, then asks MainActivity to recount
 * messages.
 */
package syvatix.com.chart.msg.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlelin.library.swipelistview.SwipeListView;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.DateUtil;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.GroupManager;
import com.zenlelin.opp.im.tool.chart.Group;
import com.zenlelin.opp.im.tool.chart.User;

import java.util.List;

import syvatix.com.chart.msg.ChartActivity;
import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.activity.MainActivity;

/**
 * 最近会话列表：头像、名称、最后一条消息、时间、未读数；点击进入聊天，侧滑删除会话
 */
public class ThreadAdapter extends BaseAdapter {

    private Context context;
    private List<EMConversation> data;
    /**
     * Held so that a removal can close the swiped-open row.
     */
    private SwipeListView listView;
    private DisplayImageOptions options;

    public ThreadAdapter(Context context, List<EMConversation> data, SwipeListView listView) {
        this.context = context;
        this.data = data;
        this.listView = listView;
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(com.zenlelin.opp.im.R.mipmap.app_icon)
                .showImageOnLoading(com.zenlelin.opp.im.R.mipmap.app_icon)
                .showImageOnFail(com.zenlelin.opp.im.R.mipmap.app_icon)
                .cacheInMemory(true).cacheOnDisc(true).build();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chart_item_thread, parent, false);
        }
        final EMConversation conversation = data.get(position);
        // For group conversations this name is the group hid, otherwise the partner's hid, and
        // both caches are keyed by its lower-case form.
        final String name = conversation.getUserName();
        final Bundle bundle = new Bundle();
        // Falls back to the raw id as title and a null avatar when nothing in the caches matches.
        String title = name;
        String avatar = null;
        if (conversation.isGroup()) {
            Group group = GroupManager.getInstance(context).getById(name.toLowerCase());
            bundle.putString("groupId", name);
            bundle.putInt("chartType", 2);
            if (group != null) {
                title = group.name;
                // A group avatar may hold several comma-separated URLs, and only the first is
                // shown; for example, "a.png,b.png" gives "a.png".
                avatar = CheckUtil.isNull(group.avatar) ? null : group.avatar.split(",")[0];
                // serverId and groupType are put only when the group is cached; otherwise
                // ChartActivity reads them as 0.
                bundle.putLong("serverId", group.id);
                bundle.putInt("groupType", group.type);
            }
            // The group name is put after the lookup, so it is either the cached name or the raw
            // hid.
            bundle.putString("groupName", title);
        } else {
            User user = ChartManager.getInstance().getKey(name.toLowerCase());
            // The "wellcome" conversation is titled as a system notice and gets no avatar, even if
            // a cached user matches.
            if (CheckUtil.checkEquels(name, "wellcome")) {
                title = context.getString(R.string.chart_system_notice);
            } else if (user != null) {
                title = user.getNickname();
                // Prefers avatar, and falls back to avatarUrl when avatar is empty.
                avatar = CheckUtil.isNull(user.getAvatar()) ? user.getAvatarUrl() : user.getAvatar();
                bundle.putLong("uid", Long.valueOf(user.getUid()));
            }
            bundle.putString("username", name);
            bundle.putString("nickname", title);
            bundle.putString("avatar", avatar);
            bundle.putInt("chartType", 1);
        }

        ((TextView) convertView.findViewById(R.id.chart_thread_name)).setText(title);
        // A null avatar shows the app icon.
        ImageLoader.getInstance().displayImage(avatar, (ImageView) convertView.findViewById(R.id.chart_thread_avatar), options);
        EMMessage last = conversation.getLastMessage();
        ((TextView) convertView.findViewById(R.id.chart_thread_message)).setText(ChartActivity.showText(context, last));
        ((TextView) convertView.findViewById(R.id.chart_thread_time)).setText(last == null ? "" : DateUtil.getTimeDistance(last.getMsgTime()));
        TextView unread = (TextView) convertView.findViewById(R.id.chart_thread_unread);
        // The badge is hidden at zero and shows the raw count otherwise.
        int count = conversation.getUnreadMsgCount();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(String.valueOf(count));

        // Listeners are set on every bind because rows are recycled. The final locals tie each
        // click to this row's conversation and bundle.
        convertView.findViewById(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChartActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        convertView.findViewById(R.id.remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EMChatManager.getInstance().deleteConversation(name);
                // Also removes the conversation from the backing list, because the adapter reads
                // that list directly.
                data.remove(conversation);
                // Closes the swiped-open row before the list redraws.
                listView.closeOpenedItems();
                notifyDataSetChanged();
                // The static MainActivity.activity may be null, and in that case the total count
                // is not refreshed.
                if (MainActivity.activity != null) {
                    MainActivity.activity.initMessageCount();
                }
            }
        });
        return convertView;
    }
}
