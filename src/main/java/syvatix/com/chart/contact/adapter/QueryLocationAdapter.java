/*
 * Shows User contacts, ordered by pinyin, with a letter header at the start of each initial.
 * holderView fills the nickname and avatar, and shows the catalog header only when the row's
 * initial differs from the previous row's, which headerOf computes. The SectionIndexer methods map
 * between positions and first characters so an index bar can jump to a letter; getSections
 * supplies no section objects. Rows whose hid is "item_new_friends" or "item_groups" are left as
 * the view already stands.
 */
package syvatix.com.chart.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.opp.im.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import com.zenlelin.opp.im.tool.chart.User;
import com.zenlelin.library.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class QueryLocationAdapter extends MBaseAdapter implements
        SectionIndexer {

    /**
     * The default_avg image covers the stub, empty-URI, loading and failure cases. Avatars are
     * cached in memory and on disc.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.default_avg)
            .showImageForEmptyUri(R.drawable.default_avg)
            .showImageOnLoading(R.drawable.default_avg)
            .showImageOnFail(R.drawable.default_avg)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    public QueryLocationAdapter(Context context, List<User> data) {
        super(context, data, R.layout.item_location_contact);
    }

    @Override
    protected void newView(View itemview) {
        ViewHolder viewHolder = new ViewHolder();

        viewHolder.name = (TextView) itemview.findViewById(R.id.applicant_name);
        viewHolder.icon = (CircleImageView) itemview.findViewById(com.zenlelin.library.R.id.icon);
        // shake and teacherMark are looked up here, but holderView never sets them.
        viewHolder.shake = (TextView) itemview.findViewById(R.id.shake);

        viewHolder.teacherMark = (TextView) itemview.findViewById(R.id.teacher_mark);

        viewHolder.title = (TextView) itemview.findViewById(R.id.catalog);
        itemview.setTag(viewHolder);
    }

    @Override
    protected void holderView(View itemview, Object itemObject, int position) {
        final User itemData = (User) itemObject;
        String username = itemData.getHid();

        ViewHolder holder = (ViewHolder) itemview.getTag();

        // The "new friends" and "groups" placeholder entries are not filled in here
        if (!"item_new_friends".equals(username)
                && !"item_groups".equals(username)) {

            holder.name.setText(itemData.getNickname());
            holder.icon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(itemData.getAvatar(), holder.icon, options);

            holder.title.setVisibility(View.VISIBLE);
            String pre = "";
            // The first row compares against "", and cur is never empty, so position 0 always
            // shows its header.
            if (position > 0) {
                pre = headerOf((User) data.get(position - 1));
            }
            // The initial is the upper-cased first pinyin letter, or "#" when the pinyin is null
            // or empty. For a previous row "li" and this row "liu", both give "L" and the header
            // is hidden. For "ma" after "li", "M" is shown.
            String cur = itemData.getPingYing();
            if (cur != null && cur.length() > 0) {
                cur = cur.substring(0, 1).toUpperCase();
            } else {
                cur = "#";
            }
            if (!CheckUtil.checkEquels(pre, cur)) {
                holder.title.setVisibility(View.VISIBLE);
                holder.title.setText(cur);
            } else {
                holder.title.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Uses the same initial rule as holderView applies to the current row, so the two values
     * compare like for like.
     */
    private String headerOf(User user) {
        String pinyin = user.getPingYing();
        if (pinyin != null && pinyin.length() > 0) {
            return pinyin.substring(0, 1).toUpperCase();
        }
        return "#";
    }

    class ViewHolder {
        TextView title;
        TextView name;
        TextView shake;
        CircleImageView icon;

        TextView teacherMark;
    }

    /**
     * Returns the raw code of the first pinyin character without upper-casing it: "zhang" gives
     * 'z' (122). Null or empty pinyin gives '#' (35).
     */
    @Override
    public int getSectionForPosition(int position) {
        User itemData = (User) data.get(position);
        String pinyin = itemData.getPingYing();
        if (pinyin == null || pinyin.length() == 0) {
            return '#';
        }
        return pinyin.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan returns the first index whose upper-cased pinyin initial equals section.
        // For section 'M' (77), the first "ma…" row is returned. Rows with null pinyin are
        // skipped, and -1 means no row matches.
        for (int i = 0; i < getCount(); i++) {
            User itemData = (User) data.get(i);
            String sortStr = itemData.getPingYing();
            if (sortStr != null) {
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
