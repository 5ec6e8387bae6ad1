/*
 * Lists backed-up chats as one row per hid string and restores a chosen backup into the Easemob
 * chat store. On bind, each hid is looked up first as a group and then as a user to fill the name
 * and one of four avatar layouts. Tapping the row button reads a serialized ChatBackUp list from
 * PROJECT_FILE_PATH + hid + ".txt" and turns each entry into a text EMMessage, marked as sent or
 * received by comparing its sender with the current user's hid. Each message is imported and added
 * to one conversation. Long-pressing a row offers to delete that backup file and rewrites the
 * comma-joined hid list kept in preferences.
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

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.zenlelin.library.swipelistview.SwipeListView;
import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.FileUtil;
import com.zenlelin.library.util.Preference;
import com.zenlelin.library.util.SdCardUtil;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import com.zenlelin.opp.im.tool.ChartManager;
import com.zenlelin.opp.im.tool.GroupManager;
import com.zenlelin.opp.im.tool.chart.Group;
import com.zenlelin.opp.im.tool.chart.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.BaseDialog;
import syvatix.com.syvatix_android.bean.chart.ChatBackUp;
import syvatix.com.syvatix_android.dialog.mine.PromptDialog;

/**
 * Every item in data must be a String hid, because both holderView and the delete path cast items
 * to String.
 */
public class ChatRestoreAdapter extends MBaseAdapter {
    /**
     * App-icon placeholder for stub, empty uri, loading and failure, with memory and disk caching;
     * shared by every avatar ImageView in the rows.
     */
    private DisplayImageOptions options;
    /**
     * Used only to close the swiped-open row after a restore attempt, whether it succeeded or
     * failed.
     */
    private SwipeListView mSwipeListView;
    /**
     * The current user's hid, read once from Preference in the constructor; a later change to the
     * stored value is not seen by this adapter instance.
     */
    private String mineHid;
    public ChatRestoreAdapter(Context context, List<?> data,SwipeListView mSwipeListView) {
        super(context, data, R.layout.item_contacts_backup);
        this.mSwipeListView = mSwipeListView;
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.mipmap.app_icon)
                .showImageForEmptyUri(R.mipmap.app_icon)
                .showImageOnLoading(R.mipmap.app_icon).showImageOnFail(R.mipmap.app_icon)
                .cacheInMemory(true).cacheOnDisc(true).build();
        mineHid = Preference.getInstance().getString("hid");
    }

    /**
     * Builds the holder, whose constructor binds all views through ButterKnife, and stores it as
     * the row tag so holderView can fetch it without new lookups.
     */
    @Override
    protected void newView(View view) {
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, Object itemObject, final int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final String hid = (String) itemObject;
        // A group match wins: if the hid resolves to a group, the user lookup on the next line is
        // ignored for display.
        final Group group = GroupManager.getInstance(context).getById(hid);
        User user = ChartManager.getInstance().getKey(hid);
        // Set on every bind, because the button label is fixed for this list.
        holder.remove.setText("恢复");
        if (group != null) {
            holder.nameView.setText(group.name);
            setGroupAvatar(holder, group);
        } else {
            if (user != null) {
                holder.nameView.setText(user.getNickname());
                setHeadTypeVisible(holder, holder.headOne);
                ImageLoader.getInstance().displayImage(user.getAvatar(), holder.oneImageOne, options);
            } else {
                // With neither a group nor a user found, the raw hid is shown as the name.
                holder.nameView.setText(hid);
                setHeadTypeVisible(holder, holder.headOne);
                // Passing a null uri still updates the ImageView, so the options' empty-uri image
                // (app_icon) replaces any avatar left over from a recycled row.
                ImageLoader.getInstance().displayImage(null, holder.oneImageOne, options);
            }
        }
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The backup file is named after the row's hid; the object read back is cast
                // unchecked to a ChatBackUp list, and a null result leads to the failure toast.
                List<ChatBackUp> messages = (List<ChatBackUp>) FileUtil.readObjectFile(SdCardUtil.PROJECT_FILE_PATH + hid + ".txt");
                if (messages != null) {
                    // The partner of the conversation comes from the first message: if its to
                    // equals mineHid, the other party is its from, otherwise its to. For example,
                    // from "a" to mineHid opens conversation "a", and from mineHid to "b" opens
                    // "b".
                    EMConversation conversation = EMChatManager.getInstance().getConversation(CheckUtil.checkEquels(messages.get(0).getTo(),mineHid)?messages.get(0).getFrom():messages.get(0).getTo());
                    for (ChatBackUp message : messages) {
                        // Sent versus received is decided per message by whether its sender equals
                        // mineHid; both branches build the same text body, addresses and time.
                        if (CheckUtil.checkEquels(message.getFrom(), mineHid)) {
                            EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
                            TextMessageBody body = new TextMessageBody(
                                    message.getMessageBody());
                            msg.addBody(body);
                            msg.setTo(message.getTo());
                            msg.setFrom(message.getFrom());
                            // The backup's time is copied onto the message, so restored messages
                            // keep their original timestamps instead of the import time.
                            msg.setMsgTime(Long.valueOf(message
                                    .getMessageTime()));
                            // The chat type follows whether the hid resolved to a group when the
                            // row was bound, not any field of the backed-up message.
                            msg.setChatType(group==null? EMMessage.ChatType.Chat : EMMessage.ChatType.GroupChat);
                            // Each message is imported through the chat manager and also added to
                            // the conversation chosen above.
                            EMChatManager.getInstance().importMessage(msg, false);
                            conversation.addMessage(msg);
                        } else {
                            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                            TextMessageBody body = new TextMessageBody(
                                    message.getMessageBody());
                            msg.addBody(body);
                            msg.setFrom(message.getFrom());
                            msg.setTo(message.getTo());
                            msg.setMsgTime(Long.valueOf(message
                                    .getMessageTime()));
                            msg.setChatType(group==null? EMMessage.ChatType.Chat : EMMessage.ChatType.GroupChat);
                            EMChatManager.getInstance().importMessage(msg, false);
                            conversation.addMessage(msg);
                        }
                    }
                    // Runs once after the loop, clearing the unread count on the restored
                    // conversation.
                    conversation.resetUnreadMsgCount();
                    Toast.makeText(context, "恢复成功", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, "恢复失败", Toast.LENGTH_SHORT).show();
                }
                // Runs on both outcomes so the swiped row closes after a restore attempt.
                mSwipeListView.closeOpenedItems();
            }
        });
        holder.layoutContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // position is the value captured at bind time; notifyDataSetChanged after a delete
                // rebinds the rows, so the listeners get fresh positions.
                openDeleteDialog(position);
                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });
    }

    /**
     * Shows a type-1 prompt with a cancel button. Only a true confirmation leads to deleting the
     * backup file at data.get(position). Only when that delete succeeds is the item removed, the
     * preference list rewritten and the list refreshed. A failed delete leaves everything as it
     * was.
     */
    private void openDeleteDialog(final int position) {
        final PromptDialog dialog = new PromptDialog(context);
        dialog.setDialogType(1);
        dialog.setContent("是否删除当前备份");
        dialog.setCancleVisible(true);
        dialog.setCallBack(new BaseDialog.CallBack() {
            @Override
            public void callBack(Object returnData) {
                // The dialog's callback data is unboxed as a boolean, so it must be a non-null
                // Boolean.
                boolean isSelete = (boolean) returnData;
                if (isSelete){
                    if (FileUtil.deleteFile(SdCardUtil.PROJECT_FILE_PATH+data.get(position)+".txt")) {
                        data.remove(position);
                        // Rebuilds the stored list from the remaining hids: ["a","b"] gives "a,b",
                        // a single "a" gives "a", and an empty list stores "".
                        String saveData = "";
                        for (String hid : (List<String>) (List) data) {
                            if (CheckUtil.isNull(saveData)) {
                                saveData = hid;
                            } else {
                                saveData += ("," + hid);
                            }
                        }
                        // Overwrites the preference entry that lists the backed-up hids, keeping
                        // it in step with the files still on disk.
                        Preference.getInstance().putString("备份HID", saveData);
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void cancel(Object returnData) {
            }
        });
        dialog.show();
    }

    /**
     * Holds one LinearLayout for each avatar grid size (one to four images) plus the name, button
     * and row container; setHeadTypeVisible keeps exactly one grid visible.
     */
    class ViewHolder {
        @InjectView(R.id.title)
        TextView nameView;
        @InjectView(R.id.head_one)
        LinearLayout headOne;
        @InjectView(R.id.one_image_one)
        ImageView oneImageOne;
        @InjectView(R.id.head_two)
        LinearLayout headTwo;
        @InjectView(R.id.two_image_one)
        ImageView twoImageOne;
        @InjectView(R.id.two_image_two)
        ImageView twoImageTwo;
        @InjectView(R.id.head_three)
        LinearLayout headThree;
        @InjectView(R.id.three_image_one)
        ImageView threeImageOne;
        @InjectView(R.id.three_image_two)
        ImageView threeImageTwo;
        @InjectView(R.id.three_image_three)
        ImageView threeImageThree;
        @InjectView(R.id.head_four)
        LinearLayout headFour;
        @InjectView(R.id.four_image_one)
        ImageView fourImageOne;
        @InjectView(R.id.four_image_two)
        ImageView fourImageTwo;
        @InjectView(R.id.four_image_three)
        ImageView fourImageThree;
        @InjectView(R.id.four_image_four)
        ImageView fourImageFour;
        @InjectView(R.id.layout_content)
        LinearLayout layoutContent;
        @InjectView(R.id.remove)
        TextView remove;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
    /**
     * Splits the group's comma-separated avatar list and picks the grid by count; past four, only
     * the first four urls are shown. For example, "u1,u2,u3" gives length 3 and uses headThree. An
     * empty string splits to one empty element, so it takes the single-image branch and the
     * options show app_icon for the empty uri.
     */
    private void setGroupAvatar(ViewHolder holder, Group group) {
        String[] avatars = group.avatar.split(",");
        if (avatars != null) {
            if (avatars.length == 0) {
                setHeadTypeVisible(holder, holder.headOne);
                holder.oneImageOne.setImageResource(R.mipmap.app_icon);
            } else if (avatars.length == 1) {
                setHeadTypeVisible(holder, holder.headOne);
                ImageLoader.getInstance().displayImage(avatars[0], holder.oneImageOne, options);
            } else if (avatars.length == 2) {
                setHeadTypeVisible(holder, holder.headTwo);
                ImageLoader.getInstance().displayImage(avatars[0], holder.twoImageOne, options);
                ImageLoader.getInstance().displayImage(avatars[1], holder.twoImageTwo, options);
            } else if (avatars.length == 3) {
                setHeadTypeVisible(holder, holder.headThree);
                ImageLoader.getInstance().displayImage(avatars[0], holder.threeImageOne, options);
                ImageLoader.getInstance().displayImage(avatars[1], holder.threeImageTwo, options);
                ImageLoader.getInstance().displayImage(avatars[2], holder.threeImageThree, options);
            } else if (avatars.length >= 4) {
                setHeadTypeVisible(holder, holder.headFour);
                ImageLoader.getInstance().displayImage(avatars[0], holder.fourImageOne, options);
                ImageLoader.getInstance().displayImage(avatars[1], holder.fourImageTwo, options);
                ImageLoader.getInstance().displayImage(avatars[2], holder.fourImageThree, options);
                ImageLoader.getInstance().displayImage(avatars[3], holder.fourImageFour, options);
            }
        }
    }

    /**
     * Hides all four grids before showing the chosen one, because a recycled row may still have a
     * different grid visible.
     */
    private void setHeadTypeVisible(ViewHolder holder, View visibleView) {
        holder.headOne.setVisibility(View.GONE);
        holder.headTwo.setVisibility(View.GONE);
        holder.headThree.setVisibility(View.GONE);
        holder.headFour.setVisibility(View.GONE);
        visibleView.setVisibility(View.VISIBLE);
    }

}
