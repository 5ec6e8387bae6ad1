/*
 * Fills a grid of member avatars from ReleationUser items. Each item shows its avatar, an add icon
 * or a remove icon, chosen by its status. When an item carries a user object, holderView first
 * copies that user's avatar and uid into the item and sets its status to 0. It writes these values
 * into the list item itself, so they remain for later binds. With the delete flag on, every
 * ordinary member except the one matching the uid in Preference shows a check mark.
 */
package syvatix.com.chart.group.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.Preference;
import com.zenlelin.library.view.CircleImageView;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;

public class MemberImgAdapter extends MBaseAdapter {

    /**
     * Shows default_avatar while loading, for an empty URL and on failure, and caches in memory
     * and on disc. It applies no rounding displayer, since rows draw into a CircleImageView.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.default_avatar)
            .showImageForEmptyUri(R.drawable.default_avatar)
            .showImageOnLoading(R.drawable.default_avatar)
            .showImageOnFail(R.drawable.default_avatar)
            .cacheInMemory(true).cacheOnDisc(true).build();

    public MemberImgAdapter(Context context, List<?> dataList) {
        super(context, dataList, com.zenlelin.opp.im.R.layout.item_contact_image);
    }

    /**
     * Defaults to false. setDelete only stores it, so rows reflect a change when they are next
     * bound.
     */
    private boolean delete;

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    @Override
    protected void newView(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.circleImageView = (CircleImageView) convertView.findViewById(com.zenlelin.opp.im.R.id.iv_head);
        holder.check = (ImageView) convertView.findViewById(com.zenlelin.opp.im.R.id.check);
        convertView.setTag(holder);
    }

    @Override
    protected void holderView(View convertView, Object itemObject, int position) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        ReleationUser member = (ReleationUser) itemObject;
        if (!CheckUtil.isNull(member.user)) {

            // These assignments mutate the list item, so an item built from a user always ends
            // with status 0 and is never drawn as an add or remove tile.
            member.avatarUrl = member.user.getAvatar();
            member.status = 0;
            member.uid = Long.valueOf(member.user.getUid());
        }
        // Status -1 marks the add tile and -2 the remove tile. Any other value, such as 0, loads
        // avatarUrl.
        if (member.status == -1) {
            holder.circleImageView.setImageResource(R.drawable.add_item_2);
        } else if (member.status == -2) {
            holder.circleImageView.setImageResource(R.drawable.remove_item_1);
        } else {
            ImageLoader.getInstance().displayImage(member.avatarUrl, holder.circleImageView, options);
        }

        //编辑群聊成员模式显示选择列表
        if (delete && member.status != -1 && member.status != -2) {
            // Compares the member's uid with the long stored under uid in Preference, so the
            // current user never gets a check mark in delete mode.
            if (member.uid == Preference.getInstance().getLong("uid")) {
                holder.check.setVisibility(View.GONE);
            } else holder.check.setVisibility(View.VISIBLE);
        } else holder.check.setVisibility(View.GONE);
    }

    class ViewHolder {
        CircleImageView circleImageView;
        ImageView check;
    }
}
