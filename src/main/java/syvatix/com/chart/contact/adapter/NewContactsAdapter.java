/*
 * Adapter for an expandable contact list whose groups are GroupListDto entries and whose children
 * are ReleationUser entries. Group and child rows share one layout and one ViewHolder: newGroup
 * just calls newChild. holderGroup and holderChild then show either the group section or the child
 * section of that shared layout. visibleCheckBox is fixed in the constructor and decides whether
 * child rows show a checkbox mirroring each user's isCheck flag.
 */
package syvatix.com.chart.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.opp.im.activity.MExpandAdapter;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.zenlelin.library.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.bean.chart.GroupListDto;

public class NewContactsAdapter extends MExpandAdapter<ReleationUser> {

    private boolean visibleCheckBox = false;
    /**
     * The same default head image covers the stub, empty-URI, loading and failure cases. Loaded
     * avatars are cached both in memory and on disc.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.syvatix_head)
            .showImageForEmptyUri(R.drawable.syvatix_head)
            .showImageOnLoading(R.drawable.syvatix_head)
            .showImageOnFail(R.drawable.syvatix_head)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    public NewContactsAdapter(Context context, List<GroupListDto> mGroup, List<List<ReleationUser>> mItem, boolean visibleCheckBox) {
        // The same layout is passed for groups and children, so any recycled view holds both
        // sections and can serve either role.
        super(context, mGroup, mItem, com.zenlelin.opp.im.R.layout.item_user_group, com.zenlelin.opp.im.R.layout.item_user_group);
        this.visibleCheckBox = visibleCheckBox;
    }

    @Override
    protected void newGroup(View view) {
        // Group rows need exactly the lookups a child row does, since the layout is the same.
        newChild(view);
    }

    @Override
    protected void newChild(View view) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.icon = (CircleImageView) view.findViewById(com.zenlelin.library.R.id.icon);
        viewHolder.name = (TextView) view.findViewById(com.zenlelin.opp.im.R.id.name);
        viewHolder.countView = (TextView) view.findViewById(com.zenlelin.opp.im.R.id.count_bg);
        viewHolder.expand = (ImageView) view.findViewById(com.zenlelin.opp.im.R.id.groupIcon);
        viewHolder.groupName = (TextView) view.findViewById(com.zenlelin.opp.im.R.id.groupto);
        viewHolder.check = (CheckBox) view.findViewById(com.zenlelin.opp.im.R.id.whether_selected);
        viewHolder.group = (LinearLayout) view.findViewById(com.zenlelin.opp.im.R.id.group);
        viewHolder.child = (LinearLayout) view.findViewById(com.zenlelin.opp.im.R.id.child);
        view.setTag(viewHolder);
    }

    @Override
    protected void holderGroup(View view, Object user, boolean expand, int groupPosition) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        GroupListDto listDto = ((GroupListDto) user);
        // A group named "Friends" with count 5 shows as "Friends(5)".
        viewHolder.groupName.setText(listDto.name + "("+listDto.count + ")");
        viewHolder.group.setVisibility(View.VISIBLE);
        // The child section must be hidden explicitly, because this view may last have been bound
        // as a child.
        viewHolder.child.setVisibility(View.GONE);

    }

    @Override
    protected void holderChild(View view, ReleationUser itemObject) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Both branches set the checked state explicitly, so a recycled row never keeps the
        // previous user's selection.
        if (visibleCheckBox) {
            viewHolder.check.setVisibility(View.VISIBLE);
            if (itemObject.isCheck) {
                viewHolder.check.setChecked(true);
            } else {
                viewHolder.check.setChecked(false);
            }
        } else {
            viewHolder.check.setVisibility(View.GONE);
        }
        viewHolder.group.setVisibility(View.GONE);
        viewHolder.child.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the count badge's space in the row layout.
        viewHolder.countView.setVisibility(View.INVISIBLE);

        // Name and avatar are only set when both the entry and its user are present.
        if (itemObject != null && itemObject.user != null) {
            // A note takes the place of the nickname unless CheckUtil.isNull reports it empty.
            viewHolder.name.setText(CheckUtil.isNull(itemObject.note) ? itemObject.user.getNickname(): itemObject.note);
            ImageLoader.getInstance().displayImage(itemObject.user.getAvatar(), viewHolder.icon, options);
        }
    }


    /**
     * check and group are public, unlike the other fields.
     */
    public class ViewHolder {
        CircleImageView icon;
        TextView name;
        TextView countView;
        TextView groupName;
        ImageView expand;
        public CheckBox check;
        public LinearLayout group;
        LinearLayout child;
    }
}
