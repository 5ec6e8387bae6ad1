/*
 * Renders search-result rows. Each row gets a ViewHolder once in newView, kept as the view's tag,
 * and holderView reuses it on every bind to show the avatar, the nickname and up to three mark
 * tabs. setTab splits the comma-separated marks and fills the tabs from the last mark backwards.
 * Each tab gets a random text colour from the one shared Random. The attend button is hidden on
 * every bind.
 */
package syvatix.com.chart.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlelin.library.util.CheckUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Random;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import syvatix.com.syvatix_android.bean.chart.SearchResult;
import syvatix.com.syvatix_android.utils.UniversalImageLoaderUtil;

public class LocationContactsAdapter extends MBaseAdapter {

    /**
     * One generator is shared by all rows, so a tab's colour changes each time its row is bound
     * again.
     */
    private Random random = new Random();

    public LocationContactsAdapter(Context context, List<?> data, int layoutID) {
        super(context, data, layoutID);
    }

    @Override
    protected void newView(View view) {
        ViewHolder holder = new ViewHolder(view);
        // Keeping the holder as the tag lets holderView skip the view lookups when a row is
        // reused.
        view.setTag(holder);
    }

    @Override
    protected void holderView(View view, Object itemObject, int position) {
        ViewHolder holder = (ViewHolder) view.getTag();
        SearchResult dto = (SearchResult) itemObject;
        ImageLoader.getInstance().displayImage(dto.avatarUrl, holder.icon, UniversalImageLoaderUtil.getInstance());
        holder.name.setText(dto.nickname);
        setTab(holder, dto);
        holder.attend.setVisibility(View.GONE);
    }

    /**
     * All three tabs are hidden first, so a reused row shows no tabs left over from its previous
     * item. For marks "a,b,c,d" the loop sets tab1 to "d", tab2 to "c" and tab3 to "b", and "a" is
     * never shown. For "x" only tab1 appears.
     */
    private void setTab(ViewHolder holder, SearchResult dto) {
        holder.tab1.setVisibility(View.GONE);
        holder.tab2.setVisibility(View.GONE);
        holder.tab3.setVisibility(View.GONE);
        if (CheckUtil.isNull(dto.marks))
            return;
        String[] marks = dto.marks.split(",");
        for (int i = marks.length - 1; i >= 0; i--) {
            if (i == marks.length - 1) {
                holder.tab1.setVisibility(View.VISIBLE);
                holder.tab1.setText(marks[i]);
                // nextInt(0x0077FFFF) yields 0 to 0x0077FFFE, which keeps the red byte at 0x77 or
                // less. OR-ing with 0xFF000000 sets the alpha byte, so the text is always opaque.
                holder.tab1.setTextColor(0xFF000000 | random.nextInt(0x0077FFFF));
            } else if (i == marks.length - 2) {
                holder.tab2.setVisibility(View.VISIBLE);
                holder.tab2.setText(marks[i]);
                holder.tab2.setTextColor(0xFF000000 | random.nextInt(0x0077FFFF));
            } else if (i == marks.length - 3) {
                holder.tab3.setVisibility(View.VISIBLE);
                holder.tab3.setText(marks[i]);
                holder.tab3.setTextColor(0xFF000000 | random.nextInt(0x0077FFFF));
            }
        }
    }

    class ViewHolder {
        @InjectView(R.id.nameTv)
        TextView name;
        @InjectView(R.id.tab1)
        TextView tab1;
        @InjectView(R.id.tab2)
        TextView tab2;
        @InjectView(R.id.tab3)
        TextView tab3;
        @InjectView(R.id.attend)
        ImageButton attend;
        @InjectView(R.id.head)
        ImageView icon;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
