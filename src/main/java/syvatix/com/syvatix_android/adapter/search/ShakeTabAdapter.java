/*
 * Lists UserMark titles as tags, each drawn in a random text color, with an optional trailing
 * add-tag cell and optional delete icons. Callers switch the two modes with setAddTag and
 * setDelete, which only store flags; the next getView call reads them, and getCount grows by one
 * while add is on. Rows reuse a ButterKnife-filled ViewHolder kept in the row's tag.
 */
package syvatix.com.syvatix_android.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;
import java.util.Random;

import syvatix.com.syvatix_android.R;
import syvatix.com.syvatix_android.bean.UserMark;

public class ShakeTabAdapter extends BaseAdapter {

    protected Context context;
    protected List<?> data;
    protected LayoutInflater inflater;
    protected int resouceId;
    private boolean delete;
    private Random random;
    private boolean add;

    public ShakeTabAdapter(Context context, List<?> data, int resourceId) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.resouceId = resourceId;
        random = new Random();
    }

    public int getCount() {
        // With add on and 3 titles this reports 4: positions 0 to 2 are titles and position 3 is
        // the add cell.
        return add ? data.size() + 1 : data.size();
    }

    /**
     * Reads the list directly, so it throws for the add cell's position, data.size(); callers must
     * ask only for title positions.
     */
    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so layout params from the row's root element are not
            // applied against the list.
            convertView = inflater.inflate(resouceId, null, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A new color is drawn on every bind, so a title's color changes whenever its row is
        // redrawn. Red stays at or below 0x77 and alpha is forced opaque.
        holder.name.setTextColor(0xff000000 | (random.nextInt(0x0077FFFF)));
        if (add) {
            /**
             * 最后一项展示添加tab 否则展示title
             */
            if (data.size() == position) {
                holder.addTag.setVisibility(View.VISIBLE);
                holder.name.setVisibility(View.GONE);
            } else {
                UserMark dto = (UserMark) data.get(position);
                holder.addTag.setVisibility(View.GONE);
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(dto.title);
            }

        } else {
            if (data.size() != position) {
                UserMark dto = (UserMark) data.get(position);
                holder.addTag.setVisibility(View.GONE);
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(dto.title);
            } else {
                holder.addTag.setVisibility(View.GONE);
                holder.name.setVisibility(View.GONE);
            }
        }

        if (delete) {
            // The add cell never gets a delete icon; only real titles do.
            if (data.size() != position) {
                holder.delete.setVisibility(View.VISIBLE);
            } else {
                holder.delete.setVisibility(View.GONE);
            }
        } else {
            holder.delete.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setAddTag(boolean add) {
        this.add = add;
    }

    class ViewHolder {

        @InjectView(R.id.name)
        TextView name;

        @InjectView(R.id.addTag)
        ImageView addTag;

        @InjectView(R.id.delete)
        ImageView delete;

        @InjectView(R.id.itemLy)
        RelativeLayout itemLy;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public boolean getDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

}
