/*
 * Binds contact rows from ReleationUser items, showing an avatar, a note or nickname, up to three
 * randomly colored mark tags and an optional checkbox. The type value chooses which User of each
 * item is used: userOfUid when it is 3, user otherwise; holderView and both section methods apply
 * the same rule. Section numbers are the character codes of the uppercased first letter of the
 * chosen user's first spell, and getPositionForSection scans for the first item with that code.
 */
package syvatix.com.chart.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.LogUtil;
import com.zenlelin.opp.im.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import com.zenlelin.opp.im.tool.chart.ReleationUser;
import com.zenlelin.opp.im.tool.chart.User;
import com.zenlelin.library.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

public class ContactsAdapter extends MBaseAdapter implements SectionIndexer {
    /**
     * After each bind, cur holds the uppercase first letter of that item's pinyin, or "#" when
     * there is none, and pre is set to the same value.
     */
    private String pre = "";
    private String cur = "";
    private DisplayImageOptions options;
    /**
     * Changed by setCheckBoxVisible; the change only shows once rows are bound again.
     */
    private boolean visibleCheckBox;
    /**
     * Picks a fresh color for every tag on every bind, so tag colors change whenever a row is
     * rebound.
     */
    private Random random;
    /**
     * A value of 3 selects userOfUid as the displayed user; any other value selects user.
     */
    private int type = 0;

    public ContactsAdapter(Context context, List<ReleationUser> data, boolean visibleCheckBox, int type) {
        super(context, data, syvatix.com.syvatix_android.R.layout.item_contacts_info);
        this.visibleCheckBox = visibleCheckBox;
        this.type = type;
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.im_syvatix_head)
                .showImageForEmptyUri(R.drawable.im_syvatix_head)
                .showImageOnLoading(R.drawable.im_syvatix_head).showImageOnFail(R.drawable.im_syvatix_head)
                .cacheInMemory(true).cacheOnDisc(true).build();
        random = new Random();
    }

    /**
     * Finds the row's views once, using ids from three different R classes, so every id must exist
     * in item_contacts_info.
     */
    @Override
    protected void newView(View itemview) {
        ViewHolder holder = new ViewHolder();
        holder.name = (TextView) itemview.findViewById(R.id.applicant_name);
        holder.icon = (CircleImageView) itemview.findViewById(com.zenlelin.library.R.id.icon);
        holder.title = (TextView) itemview.findViewById(R.id.catalog);
        holder.msgCount = (TextView) itemview.findViewById(R.id.msg_count);
        holder.check = (CheckBox) itemview.findViewById(R.id.whether_selected);
        holder.tab1 = (TextView) itemview.findViewById(syvatix.com.syvatix_android.R.id.tab1);
        holder.tab2 = (TextView) itemview.findViewById(syvatix.com.syvatix_android.R.id.tab2);
        holder.tab3 = (TextView) itemview.findViewById(syvatix.com.syvatix_android.R.id.tab3);
        itemview.setTag(holder);
    }

    @Override
    protected void holderView(View itemview, Object itemObject, int position) {
        ReleationUser releationUser = (ReleationUser) itemObject;
        User itemData;
        if (type == 3){
            itemData = releationUser.userOfUid;
        }else {
            itemData = releationUser.user;
        }
        String destHid = releationUser.destHid;
        ViewHolder holder = (ViewHolder) itemview.getTag();
        // A note replaces the nickname unless CheckUtil.isNull reports it empty.
        holder.name.setText(CheckUtil.isNull(releationUser.note) ? itemData.getNickname() : releationUser.note);
        holder.icon.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(itemData.getAvatar(), holder.icon, options);
        holder.title.setVisibility(View.VISIBLE);
        setTab(holder,releationUser);
        if (visibleCheckBox) {
            holder.check.setVisibility(View.VISIBLE);
            // The checked state is set explicitly both ways so a recycled row does not keep the
            // previous item's check.
            if (releationUser.isCheck) {
                holder.check.setChecked(true);
            } else {
                holder.check.setChecked(false);
            }
        } else {
            holder.check.setVisibility(View.GONE);
        }
        // For example, a pinyin of "zhang" gives "Z", while a null or empty pinyin gives "#".
        cur = itemData.getPingYing() != null ? itemData.getPingYing() : "";
        if (cur.length() > 0)
            cur = cur.substring(0, 1).toUpperCase();
        else
            cur = "#";
        // The catalog header shown earlier in the bind is hidden again here, so it ends up hidden
        // for every row.
        holder.title.setVisibility(View.GONE);
        pre = cur;
    }

    public void setCheckBoxVisible(boolean isVisible) {
        this.visibleCheckBox = isVisible;
    }

    /**
     * Hides all three tags and then fills them from the end of the comma list: for "a,b,c,d", tab1
     * shows "d", tab2 "c" and tab3 "b", and "a" is not shown. An empty marks value leaves all
     * three hidden.
     */
    private void setTab(ViewHolder holder,ReleationUser releationUser) {
        holder.tab1.setVisibility(View.GONE);
        holder.tab2.setVisibility(View.GONE);
        holder.tab3.setVisibility(View.GONE);
        if (!CheckUtil.isNull(releationUser.marks)) {
            LogUtil.d("msg","releationUser.marks------------"+releationUser.marks);
            String[] marks = releationUser.marks.split(",");
            int len = marks.length;
            for (int i = len - 1; i >= 0; i--) {
                if (i == len - 1) {
                    holder.tab1.setVisibility(View.VISIBLE);
                    holder.tab1.setText(marks[i]);
                    // Full alpha OR a random value below 0x0077ffff keeps the color opaque, with
                    // the red byte at most 0x77 and green and blue free.
                    holder.tab1.setTextColor(0xff000000 | random.nextInt(0x0077ffff));
                } else if (i == len - 2){
                    holder.tab2.setVisibility(View.VISIBLE);
                    holder.tab2.setText(marks[i]);
                    holder.tab2.setTextColor(0xff000000 | random.nextInt(0x0077ffff));
                }else if (i == len - 3){
                    holder.tab3.setVisibility(View.VISIBLE);
                    holder.tab3.setText(marks[i]);
                    holder.tab3.setTextColor(0xff000000 | random.nextInt(0x0077ffff));
                }
            }
        }
    }

    /**
     * Uses the same type rule as holderView; a null first spell maps to -1, which matches no
     * letter section.
     */
    @Override
    public int getSectionForPosition(int position) {
        ReleationUser itemData = (ReleationUser) data.get(position);
        User itemUser = null;
        if (this.type == 3){
            itemUser = itemData.userOfUid;
        }else {
            itemUser = itemData.user;
        }
        String sortStr = itemUser.getFirstSpell();
        if (sortStr == null) {
            return -1;
        }
        // Returns the code of the uppercased first character, e.g. 'z' gives 90.
        return sortStr.toUpperCase().charAt(0);
    }

    /**
     * Linear scan from the top that returns the first item whose uppercased first-spell character
     * code equals section, or -1 when none does. For example, section 90 returns the first item
     * starting with "z" or "Z".
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            ReleationUser itemData = (ReleationUser) data.get(i);
            User itemUser = null;
            if (this.type == 3){
                itemUser = itemData.userOfUid;
            }else {
                itemUser = itemData.user;
            }
            String sortStr = itemUser.getFirstSpell();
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

    /**
     * Filled once per row view by newView and stored as the row tag, so holderView reuses these
     * references instead of searching the view tree.
     */
    public class ViewHolder {
        CircleImageView icon;
        TextView name;
        TextView tab1;
        TextView tab2;
        TextView tab3;
        TextView title;
        TextView msgCount;
        public CheckBox check;
    }

}
