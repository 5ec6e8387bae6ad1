/*
 * Shows text tags, each in a random color, plus a special ADD item drawn as an add button. Delete
 * icons appear on tags while delete mode is on. setDeleteState switches the mode, and the change
 * shows on rows bound afterwards.
 */
package syvatix.com.syvatix_android.adapter.mine;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlelin.library.util.CheckUtil;

import java.util.List;
import java.util.Random;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;

public class CloudTagAdapter extends MBaseAdapter{

    /**
     * One generator is shared by all rows, so a tag gets a new color each time it is bound again.
     */
    private Random random;
    private boolean isDelete;

    /**
     * isDelete sets the starting delete mode.
     */
    public CloudTagAdapter(Context context, List<?> datas, boolean isDelete) {
        super(context, datas, R.layout.item_colud_tag);
        random = new Random();
        this.isDelete = isDelete;
    }

    @Override
    protected void newView(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void holderView(View view, Object object, int position) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        String content = (String) object;
        // This is set for every row first, then overridden for the ADD item below.
        if (isDelete)
            viewHolder.delete.setVisibility(View.VISIBLE);
        else
            viewHolder.delete.setVisibility(View.GONE);
        // The ADD item clears its text, uses the add background and always hides the delete icon,
        // whatever the mode.
        if (CheckUtil.checkEquels("ADD", content))
        {
            viewHolder.cloudView.setText("");
            viewHolder.cloudView.setBackgroundResource(R.drawable.add_tags);
            viewHolder.delete.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.cloudView.setText(content);
            viewHolder.cloudView.setBackgroundResource(R.drawable.shake_tab_shape);
            // ORing with 0xff000000 makes the color opaque. nextInt(0x0077ffff) keeps the value
            // below 0x77ffff, so red is at most 0x77; for example, 0x3a10c4 gives 0xff3a10c4.
            viewHolder.cloudView.setTextColor(0xff000000 | random.nextInt(0x0077ffff));
        }
    }

    /**
     * Items must be bound again before rows show the new mode.
     */
    public void setDeleteState(boolean isDelete) {
        this.isDelete = isDelete;
    }

    class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

        @InjectView(R.id.cloudview)
        TextView cloudView;
        @InjectView(R.id.cloudview_delete)
        ImageView delete;
    }
}
