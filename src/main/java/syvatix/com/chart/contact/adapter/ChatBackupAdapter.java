/*
 * Adapter for a swipeable list of chat conversations. Each row shows a name and either one avatar
 * or a group avatar grid of up to four images. newView attaches a ViewHolder as the row's tag, and
 * holderView reads it back to fill the row from the EMConversation. The row's remove button writes
 * the conversation's text messages to a file named after the conversation, records that name in a
 * comma-separated preference list, and closes the swiped row.
 */
package syvatix.com.chart.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zenlelin.library.swipelistview.SwipeListView;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.FileUtil;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.library.util.Preference;
import com.zenlelin.library.util.SdCardUtil;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.GroupManager;
import com.zenlelin.opp.im.tool.chart.Group;
import com.zenlelin.opp.im.tool.chart.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.bean.chart.ChatBackUp;

/**
 * 会话备份适配器
 */
public class ChatBackupAdapter extends MBaseAdapter{

    /**
     * Every fallback slot uses app_icon, and images are cached in memory and on disk.
     */
    private DisplayImageOptions options; // 配置图片加载及显示选项
    /**
     * Kept only so the remove handler can close the opened swipe item after a backup attempt.
     */
    private SwipeListView mSwipeListView;


    public ChatBackupAdapter(Context context, List<?> data, SwipeListView swipeListView) {
        // Rows are inflated from item_contacts_backup.
        super(context, data, R.layout.item_contacts_backup);
        mSwipeListView = swipeListView;
        options = new DisplayImageOptions.Builder()
                .showStubImage(com.zenlelin.opp.im.R.mipmap.app_icon)
                .showImageForEmptyUri(com.zenlelin.opp.im.R.mipmap.app_icon).showImageOnLoading(com.zenlelin.opp.im.R.mipmap.app_icon)
                .showImageOnFail(com.zenlelin.opp.im.R.mipmap.app_icon).cacheInMemory(true).cacheOnDisc(true).build();
    }

    @Override
    protected void newView(View convertView) {
        // Stored as the tag so holderView can reuse the looked-up views for recycled rows.
        ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
    }

    @Override
    protected void holderView(View convertView, Object itemObject, int position) {
        // Depends on newView having tagged this view with a ViewHolder.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final EMConversation conversation = (EMConversation) itemObject;

        final List<EMMessage> messages = conversation.getAllMessages();
        //当前数据是个人还是群
        Group group = GroupManager.getInstance(context).getById(conversation.getUserName());
        User user = ChartManager.getInstance().getKey(conversation.getUserName());
        // Defaults first: the username and a single avatar with a null URL, so the empty-uri
        // option shows app_icon and a recycled row does not keep old data.
        holder.nameView.setText(conversation.getUserName());
        setHeadTypeVisible(holder, holder.headOne);
        ImageLoader.getInstance().displayImage(null, holder.oneImageOne, options);
        // A group or user missing from the local managers keeps the defaults above.
        if (conversation.isGroup()){//群
            if (group != null){
                holder.nameView.setText(group.name);
                setGroupAvatar(holder, group);
            }
        }else {//单聊
            if (user != null){
                holder.nameView.setText(user.getNickname());
                setHeadTypeVisible(holder, holder.headOne);
                ImageLoader.getInstance().displayImage(user.getAvatar(), holder.oneImageOne, options);
            }
        }

        // The handler captures this binding's message list and conversation, so it backs up the
        // conversation the row showed when it was bound.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ChatBackUp> saveData = new ArrayList<>();
                // Only TXT messages are saved; messages of every other type are skipped.
                for (EMMessage message : messages){
                    if (message.getType() == EMMessage.Type.TXT){
                        // 文本消息
                        TextMessageBody txtBody = (TextMessageBody) message.getBody();
                        // 获取消息内容
                        String digest = txtBody.getMessage();

                        ChatBackUp bu = new ChatBackUp();
                        bu.setFrom(message.getFrom());
                        bu.setMessageBody(digest);
                        // Stored as the millisecond time converted to a string.
                        bu.setMessageTime("" + message.getMsgTime());
                        bu.setTo(message.getTo());
                        saveData.add(bu);
                        LogUtil.d("msg", "save message to ------" + message.getTo());
                    }
                }
                // With no text messages, no file is written and the preference is left alone.
                if (saveData.size() < 1){
                    Toast.makeText(context, "没有消息可以备份", Toast.LENGTH_SHORT).show();
                }else {
                    boolean isSaveKey = false;
                    // The file path is PROJECT_FILE_PATH plus the username plus ".txt", so backing
                    // up again replaces the earlier file for that conversation.
                    boolean isSucc = FileUtil.saveFile(SdCardUtil.PROJECT_FILE_PATH + conversation.getUserName() + ".txt", saveData);
                    if (isSucc){//保存成功记录备份文件
                        // "备份HID" holds backed-up usernames joined by commas; with "a,b" stored,
                        // backing up "a" keeps "a,b", and backing up "c" gives "a,b,c".
                        String backHids = Preference.getInstance().getString("备份HID");
                        if (CheckUtil.isNull(backHids)){
                            backHids = conversation.getUserName();
                        }else {
                            //去除已经保存的为key
                            String[] hids = backHids.split(",");
                            for (String hid : hids){
                                if (CheckUtil.checkEquels(hid, conversation.getUserName())){
                                    isSaveKey = true;
                                }
                            }
                            if (!isSaveKey){
                                backHids = backHids + "," + conversation.getUserName();
                            }
                        }
                        Preference.getInstance().putString("备份HID", backHids);
                        Toast.makeText(context, "备份成功", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(context, "备份失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // Runs on success, on failure and on empty input, so the swiped row always closes.
                mSwipeListView.closeOpenedItems();
            }
        });
    }

    /**
     * 设置群头像
     * @param holder
     */
    private void setGroupAvatar(ViewHolder holder, Group group) {
        // String.split drops trailing empty strings, so "" yields one empty entry that shows
        // app_icon through the empty-uri option; length 0 happens only for commas alone, and any
        // URLs past the fourth are ignored.
        String[] avatars = group.avatar.split(",");
        if (avatars != null){
            if (avatars.length == 0){
                setHeadTypeVisible(holder, holder.headOne);
                holder.oneImageOne.setImageResource(com.zenlelin.opp.im.R.mipmap.app_icon);
            }else if (avatars.length == 1){
                setHeadTypeVisible(holder, holder.headOne);
                ImageLoader.getInstance().displayImage(avatars[0], holder.oneImageOne, options);
            }else if (avatars.length == 2){
                setHeadTypeVisible(holder, holder.headTwo);
                ImageLoader.getInstance().displayImage(avatars[0], holder.twoImageOne, options);
                ImageLoader.getInstance().displayImage(avatars[1], holder.twoImageTwo, options);
            }else if (avatars.length == 3){
                setHeadTypeVisible(holder, holder.headThree);
                ImageLoader.getInstance().displayImage(avatars[0], holder.threeImageOne, options);
                ImageLoader.getInstance().displayImage(avatars[1], holder.threeImageTwo, options);
                ImageLoader.getInstance().displayImage(avatars[2], holder.threeImageThree, options);
            }else if (avatars.length >= 4){
                setHeadTypeVisible(holder, holder.headFour);
                ImageLoader.getInstance().displayImage(avatars[0], holder.fourImageOne, options);
                ImageLoader.getInstance().displayImage(avatars[1], holder.fourImageTwo, options);
                ImageLoader.getInstance().displayImage(avatars[2], holder.fourImageThree, options);
                ImageLoader.getInstance().displayImage(avatars[3], holder.fourImageFour, options);
            }
        }
    }

    /**
     * 设置头像类型显示
     */
    private void setHeadTypeVisible(ViewHolder holder, View v) {
        // Hides all four layouts before showing the chosen one, so a recycled row never shows two
        // grids at once.
        holder.headOne.setVisibility(View.GONE);
        holder.headTwo.setVisibility(View.GONE);
        holder.headThree.setVisibility(View.GONE);
        holder.headFour.setVisibility(View.GONE);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * Filled by ButterKnife.inject. title comes from syvatix_android's R, and the other ids come
     * from the im module's R.
     */
    class ViewHolder{
        @InjectView(R.id.title)
        TextView nameView;
        @InjectView(com.zenlelin.opp.im.R.id.head_one)
        LinearLayout headOne;
        @InjectView(com.zenlelin.opp.im.R.id.one_image_one)
        ImageView oneImageOne;
        @InjectView(com.zenlelin.opp.im.R.id.head_three)
        LinearLayout headThree;
        @InjectView(com.zenlelin.opp.im.R.id.three_image_one)
        ImageView threeImageOne;
        @InjectView(com.zenlelin.opp.im.R.id.three_image_two)
        ImageView threeImageTwo;
        @InjectView(com.zenlelin.opp.im.R.id.three_image_three)
        ImageView threeImageThree;
        @InjectView(com.zenlelin.opp.im.R.id.head_four)
        LinearLayout headFour;
        @InjectView(com.zenlelin.opp.im.R.id.four_image_one)
        ImageView fourImageOne;
        @InjectView(com.zenlelin.opp.im.R.id.four_image_two)
        ImageView fourImageTwo;
        @InjectView(com.zenlelin.opp.im.R.id.four_image_three)
        ImageView fourImageThree;
        @InjectView(com.zenlelin.opp.im.R.id.four_image_four)
        ImageView fourImageFour;
        @InjectView(com.zenlelin.opp.im.R.id.head_two)
        LinearLayout headTwo;
        @InjectView(com.zenlelin.opp.im.R.id.two_image_one)
        ImageView twoImageOne;
        @InjectView(com.zenlelin.opp.im.R.id.two_image_two)
        ImageView twoImageTwo;
        @InjectView(com.zenlelin.opp.im.R.id.remove)
        TextView remove;

        /**
         * Fills every annotated field from v through the generated injector.
         */
        public ViewHolder(View v){
            ButterKnife.inject(this, v);
        }
    }

}
