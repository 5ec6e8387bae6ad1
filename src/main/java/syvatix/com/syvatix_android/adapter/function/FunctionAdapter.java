/*
 * Fills function rows from item labels: newView attaches a ViewHolder as the row's tag, and
 * holderView reads it back to set the icon, caption, drip notice and delete mark. Icons come from
 * the shared Preference store, keyed by the label. The delete mark follows a flag set through
 * setDelete, which only affects rows bound after the call.
 */
package syvatix.com.syvatix_android.adapter.function;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zenlelin.library.util.CheckUtil;
import com.zenlelin.library.util.Preference;

import java.util.List;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.base.MBaseAdapter;
import syvatix.com.syvatix_android.utils.Contants;

public class FunctionAdapter extends MBaseAdapter {

    /**
     * Delete mode; false until setDelete is called.
     */
    private boolean delete;
    private Preference preference;

    /**
     * The flag argument is not stored, and every row uses R.layout.item_function.
     */
    public FunctionAdapter(Context context, List<?> datas, int flag) {
        super(context, datas, R.layout.item_function);
        preference = Preference.getInstance();
    }

    @Override
    protected void newView(View view) {
        ViewHolder viewHolder = new ViewHolder(view);
        view.setTag(viewHolder);
    }

    @Override
    protected void holderView(View view, Object object, int position) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        String name = object.toString();
        String showName = name;
        // Two labels are remapped: name becomes the shorter key used for the icon lookup, and
        // showName becomes the caption shown instead. Every other label uses itself for both.
        if (CheckUtil.checkEquels(name, "我要派活"))
        {
            name = "派活";
            showName = "谁在接活";
        }
        else if (CheckUtil.checkEquels(name, "我要接活"))
        {
            name = "接活";
            showName = "谁在派活";
        }
        // The icon resource id is whatever int Preference holds under name, so each label needs an
        // entry stored there beforehand.
        viewHolder.icon.setImageResource(preference.getInt(name));
        // The add item shows only its icon, with an empty caption. The test uses object.toString()
        // rather than name, so it always sees the original label.
        if (!CheckUtil.checkEquels(object.toString(), "添加"))
            viewHolder.name.setText(showName);
        else
            viewHolder.name.setText("");
        // The drip notice appears only on this one item, and only while either drip update flag in
        // Contants is set. Every other row hides it, because a recycled row may still be showing
        // it.
        if (CheckUtil.checkEquels(object.toString(), "点滴"))
        {
            if (Contants.updateDripInside || Contants.updateDripOut)
                viewHolder.dripNotice.setVisibility(View.VISIBLE);
            else
                viewHolder.dripNotice.setVisibility(View.GONE);
        }
        else
            viewHolder.dripNotice.setVisibility(View.GONE);
        // The delete mark shows on every item except the add entry, and only while delete mode is
        // on.
        if (delete && !CheckUtil.checkEquels(object.toString(), "添加"))
            viewHolder.delete.setVisibility(View.VISIBLE);
        else
            viewHolder.delete.setVisibility(View.GONE);
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    class ViewHolder {

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
        @InjectView(R.id.function_icon)
        ImageView icon;
        @InjectView(R.id.function_name)
        TextView name;
        @InjectView(R.id.drip_notice)
        ImageView dripNotice;
        @InjectView(R.id.check)
        ImageView delete;
    }
}
